/*
 * Shows one category's products in a two-column grid with pull-to-refresh and load-more. Pages are
 * fetched through HomeRecommendPresenter, and results come back through the onSucceed and
 * onFailure view callbacks. Each request carries a flag: 1 is a refresh that replaces the list,
 * and 0 is a load-more that appends. The callbacks use that flag to stop the right indicator, and
 * the minId returned by each page is kept as the cursor for the next load-more. Sharing an item
 * needs a stored invite code; without one the invite dialog is shown, and a verified code is
 * saved, broadcast locally and then the pending share goes ahead.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.HomeAllAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FHomeHeaderGridHot;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.HomeRecommendContract;
import me.tutu.robot.presenter.HomeRecommendPresenter;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.GridSpacingDecoration;

public class ColumnFragment extends BaseFragment<HomeRecommendPresenter>
        implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener,
        HomeAllAdapter.HomeAllItemClickListener, HomeRecommendContract.HomeRecommendView, InviteCodeDialogFragment.OnResultListener {

    private static final String TAG = ColumnFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in initViews.
     */
    public static final String DATA = "data_";
    public static final String TYPE = "type_";
    /**
     * Passed through unchanged to every loadRecommend call.
     */
    private int mType;
    /**
     * Paging cursor. It is -1 before any page has loaded and is always sent as -1 on refresh;
     * after that it is replaced by each response's getMinId.
     */
    private int minId = -1;

    private FHomeHeaderGridHot mData;
    private HomeAllAdapter mAdapter;
    /**
     * Item whose share button was last tapped, kept so onVerifySucceed can open the share screen
     * once the invite code is accepted.
     */
    private DetailData detailData = null;
    /**
     * Code typed into the invite dialog, held until verification answers so that only a code
     * reported valid is saved.
     */
    private String inviteStr;

    /**
     * Created once in initViews and reused for every share attempt that has no stored invite code.
     */
    private InviteCodeDialogFragment mDialogFragment;

    @BindView(R.id.column_rv)
    RecyclerView mCheap99RecommendRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv)
    ImageView mToTop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are expected from newInstance; onRefresh and onLoadmore dereference mData, so
        // a fragment built without them cannot load.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = bundle.getParcelable(DATA);
            mType = bundle.getInt(TYPE);
        }

        mAdapter = new HomeAllAdapter(false, false);
        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);

        // Span count 2 matches the GridLayoutManager above, so the spacing lines up with the
        // columns.
        GridSpacingDecoration gridSpacingDecoration =
                new GridSpacingDecoration(mActivity, 2, 6, true);

        mCheap99RecommendRv.addItemDecoration(gridSpacingDecoration);
        mCheap99RecommendRv.setItemAnimator(new DefaultItemAnimator());
        mCheap99RecommendRv.setLayoutManager(layoutManager);
        mCheap99RecommendRv.setAdapter(mAdapter);

        //header
        com.scwang.smartrefresh.layout.header.ClassicsHeader classicsHeader = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        //footer
        com.scwang.smartrefresh.layout.footer.ClassicsFooter classicsFooter = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);

        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setRefreshFooter(classicsFooter);

        // This fragment receives both the pull-down refresh callback and the pull-up load-more
        // callback.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        mAdapter.setItemClickListener(this);

        mCheap99RecommendRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests pause while the user drags and resume when scrolling stops; the
                // settling state leaves them as they are.
                switch (newState) {
                    // 闲置时刻
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 恢复加载
                        Glide
                                .with(App.getContext())
                                .resumeRequests();

                        // At the very top the button is hidden even if the last scroll was upward.
                        // For example, a fling up to item 0 shows it in onScrolled because dy < 0,
                        // and this idle check then hides it again.
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (position == 0) {
                            hideView(mToTop);
                        }
                        break;
                    // 正在滚动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide
                                .with(App.getContext())
                                .pauseRequests();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    // 向上滚动显示
                    showView(mToTop);
                } else {
                    // 向下滚动隐藏
                    hideView(mToTop);
                }
            }
        });

        mDialogFragment = InviteCodeDialogFragment.newInstance();
        mDialogFragment.setOnResultListener(this);

    }

    @Override
    protected HomeRecommendPresenter onCreatePresenter() {
        return new HomeRecommendPresenter(this);
    }

    /**
     * flag mirrors the one passed to loadRecommend: 0 ends the load-more footer and 1 ends the
     * refresh header, so the indicator stops after an error.
     */
    @Override
    public void onFailure(int code, Throwable error, int flag) {
        ToastUtil.showError(TAG, code, error);
        switch (flag) {
            case 0:
                mRefreshLayout.finishLoadmore();
                break;
            case 1:
                mRefreshLayout.finishRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos indexes this adapter's current list, so the item opened is the one shown at that
        // grid position.
        DetailData data = mAdapter.getItems().get(pos);
        Intent intent = new Intent(mActivity, ProductDetailActivity.class);
        intent.putExtra("type_pager", ProductDetailActivity.TYPE_PAGER_NORMAL);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh animates the header and fires onRefresh, so the first page is fetched only
        // when the lazy-load hook runs.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The category id is parsed from a string and must be numeric, or parseInt throws. The
        // stored minId asks for the page that follows the last one received.
        mPresenter.loadRecommend(Integer.parseInt(mData.getCategoryId()), mType, minId, 0);
    }

    @Override
    public void onOkClick(String inviteCode) {
        inviteStr = inviteCode;
        mPresenter.verifyCode(inviteStr);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // -1 restarts from the first page, and flag 1 routes the response to setItems in
        // onSucceed.
        mPresenter.loadRecommend(Integer.parseInt(mData.getCategoryId()), mType, -1, 1);
    }

    @Override
    public void onShareClick(View v, int pos) {
        detailData = mAdapter.getItems().get(pos);
        // An empty or missing saved code sends the share through the invite dialog. detailData is
        // set first so the share can resume after verification.
        if (TextUtils.isEmpty(PrefsStore.getInviteCode())) {
            mDialogFragment.show(getFragmentManager(), "invite");
        } else {
            Intent intent = new Intent(mActivity, ShareActivity.class);
            intent.putExtra("data", detailData);
            startActivity(intent);
        }
    }

    @Override
    public void onSucceed(FHomeRecommend hotTab, int flag) {
        switch (flag) {
            case 0:
                mRefreshLayout.finishLoadmore();
                minId = hotTab.getMinId();
                mAdapter.appendItems(hotTab.getData());
                break;
            case 1:
                mRefreshLayout.finishRefresh();
                minId = hotTab.getMinId();
                mAdapter.setItems(hotTab.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void onVerifySucceed(CodeConfigBean config) {
        // Status 0 means the code was rejected and only a toast appears. Status 1 saves the code,
        // broadcasts any code config as JSON under the me.tutu.login action, then continues a
        // pending share. Other codes do nothing.
        switch (config.getStatus().getCode()) {
            case 0:
                Toast.makeText(mActivity, "激活码无效", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                PrefsStore.setInviteCode(inviteStr);
                if (config.getCodeConfig() != null) {
                    Intent intent = new Intent();
                    intent.setAction("me.tutu.login");
                    intent.putExtra("config", new Gson().toJson(config.getCodeConfig()));
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                }

                // Null when no share was tapped in this fragment before verification.
                if (detailData != null) {
                    Intent intent = new Intent(mActivity, ShareActivity.class);
                    intent.putExtra("data", detailData);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.to_top_iv)
    public void onToTopClick() {
        mCheap99RecommendRv.scrollToPosition(0);
    }

    /**
     * Bundles the category data and type that initViews reads back.
     */
    public static ColumnFragment newInstance(FHomeHeaderGridHot data, int type) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DATA, data);
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Visibility is set only when it would change, because onScrolled calls these helpers on every
     * scroll step.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
