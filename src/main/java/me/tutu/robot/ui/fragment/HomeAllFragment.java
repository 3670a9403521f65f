/*
 * Shows the home tab as a two-column grid fed by HomeDataPresenter, with pull-to-refresh and
 * load-more driven by the SmartRefreshLayout callbacks. A refresh requests all home data and
 * replaces the adapter's banners, categories, hot grids and items. A load-more requests further
 * recommendations using the cursor mMinId from the previous response and appends them. Item,
 * category and hot-grid clicks open detail screens. Sharing needs a stored invite code: without
 * one the invite dialog is shown, its OK verifies the code through the presenter, and a valid
 * result saves it and continues to the share screen for the remembered item.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import java.util.ArrayList;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.MainListAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FHomeAllData;
import me.tutu.robot.bean.FHomeHeaderGridCate;
import me.tutu.robot.bean.FHomeHeaderGridHot;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.HomeContract;
import me.tutu.robot.presenter.HomeDataPresenter;
import me.tutu.robot.ui.activity.ColumnActivity;
import me.tutu.robot.ui.activity.HotCategoryActivity;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.SectionGridSpacingDecoration;

public class HomeAllFragment
        extends BaseFragment<HomeDataPresenter>
        implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener,
                   MainListAdapter.OnAdapterClickListener,
                   HomeContract.HomeView,
                   InviteCodeDialogFragment.OnResultListener {

    /**
     * Passed to ToastUtil.showError so failures from this screen are tagged with the class name.
     */
    private static final String TAG = HomeAllFragment.class.getSimpleName();

    @BindView(R.id.home_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv)
    ImageView mToTop;

    private MainListAdapter mMainListAdapter;
    private InviteCodeDialogFragment mInviteDialogFragment;
    /**
     * Set true in onRefresh and false in onLoadmore, so onFailure knows whether to stop the header
     * or the footer animation.
     */
    private boolean isRefresh; //刷新

    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Scrolls back to the top when the reselect broadcast carries position__ equal to 0; a missing
     * extra reads as -1 and is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int position = intent.getIntExtra("position__", -1);
                if (position == 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        }
    };

    /**
     * Cursor from the last recommendation response, sent with load-more requests; -1 until the
     * first response arrives.
     */
    private int mMinId = -1;

    public static HomeAllFragment newInstance() {
        return new HomeAllFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_all;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMainListAdapter = new MainListAdapter();
        // The span lookup makes adapter positions 0, 1 and 2 fill the whole row, while later
        // positions take one column each, so positions 3 and 4 share a row, as do 5 and 6.
        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position <= 2 ? layoutManager.getSpanCount() : 1;
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration is built for the same two columns as the layout manager.
        mRecyclerView.addItemDecoration(new SectionGridSpacingDecoration(mActivity, 2, 6, true));
        mRecyclerView.setAdapter(mMainListAdapter);

        mRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity));
        mRefreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        mMainListAdapter.setListener(this);

        // Image loading is paused while the user drags and resumed when scrolling stops. The
        // to-top button appears on any upward scroll (dy below 0) and hides on downward or zero
        // movement. It also hides once the first item is fully visible at rest.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(App.getContext()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(App.getContext()).resumeRequests();
                        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstCompletelyVisibleItemPosition == 0) {
                            hideView(mToTop);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    showView(mToTop);
                } else {
                    hideView(mToTop);
                }
            }
        });

        // The dialog is created once and reused for every share attempt; its OK result comes back
        // through onOkClick.
        mInviteDialogFragment = InviteCodeDialogFragment.newInstance();
        mInviteDialogFragment.setOnResultListener(this);
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh triggers onRefresh, so the first load takes the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected HomeDataPresenter onCreatePresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // Registered here and unregistered in onDestroyView, so the receiver lives only as long as
        // the view.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
    }

    @Override
    public void onAdClick(View view, int position) {
        // position indexes the hot-grid list, not the adapter.
        FHomeHeaderGridHot hot = mMainListAdapter.getHotGrids().get(position);
        Intent intent = new Intent(mActivity, ColumnActivity.class);
        // The hot-grid entry is passed whole under column_data for ColumnActivity to read.
        intent.putExtra("column_data", hot);
        startActivity(intent);
    }

    @Override
    public void onAllDataSucceed(FHomeAllData data) {
        mRefreshLayout.finishRefresh(300);
        // The cursor is reset from the fresh page, so the next load-more continues after these
        // items, not after earlier pages.
        mMinId = data.getRecommend().getMinId();

        mMainListAdapter.setBanners(data.getBanners());
        mMainListAdapter.setCategories(data.getCates());
        mMainListAdapter.setHotGrids(data.getHots());

        // setItems replaces the recommendation list, while onMoreRecSucceed appends with addItems.
        mMainListAdapter.setItems(data.getRecommend().getData());
    }

    @Override
    public void onBannerClick(int position) {

    }

    @Override
    public void onCategoryClick(View view, int position) {
        FHomeHeaderGridCate cate = mMainListAdapter.getCategories().get(position);
        Intent i = new Intent(mActivity, HotCategoryActivity.class);
        i.putExtra("category_data", cate);
        // The raw cast requires getCategories to return an actual ArrayList; any other List type
        // would throw ClassCastException here.
        i.putParcelableArrayListExtra("category_datas", (ArrayList) mMainListAdapter.getCategories());
        startActivity(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onFailure(int code, Throwable e) {
        ToastUtil.showError(TAG, code, e);
        // isRefresh picks which indicator to stop; each one is closed after a 300 ms delay, as on
        // success.
        if (isRefresh) {
            mRefreshLayout.finishRefresh(300);
        } else {
            mRefreshLayout.finishLoadmore(300);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked item is also stored in detailData, the same field the share flow reads after
        // verification.
        detailData = mMainListAdapter.getItems().get(position);
        Intent intent = new Intent(mActivity, ProductDetailActivity.class);
        intent.putExtra("type_pager", ProductDetailActivity.TYPE_PAGER_NORMAL);
        intent.putExtra("data", detailData);
        startActivity(intent);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        isRefresh = false;
        // Sends the cursor from the last response so the presenter can continue from where the
        // list ends.
        mPresenter.loadMoreRecommend(mMinId);
    }

    @Override
    public void onMoreRecSucceed(FHomeRecommend recommend) {
        mRefreshLayout.finishLoadmore(300);
        mMinId = recommend.getMinId();
        mMainListAdapter.addItems(recommend.getData());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        // Passes -1, the same value mMinId holds before any load, to request the first page.
        mPresenter.loadAllData(-1);
    }

    /**
     * The code typed in the dialog, kept until verification returns so it is saved only when the
     * server accepts it.
     */
    private String inviteStr;

    /**
     * The item most recently clicked or shared; onVerifySucceed opens the share screen for it once
     * a code is accepted.
     */
    private DetailData detailData = null;

    @Override
    public void onOkClick(String str) {
        this.inviteStr = str;
        mPresenter.verifyCode(str);
    }

    /**
     * An empty stored invite code means the dialog is shown and sharing waits for verification;
     * otherwise ShareActivity opens directly with the item.
     */
    @Override
    public void onShareClick(View view, int position) {
        detailData = mMainListAdapter.getItems().get(position);
        if (TextUtils.isEmpty(PrefsStore.getInviteCode())) {
            mInviteDialogFragment.show(getFragmentManager(), "invite");
        } else {
            Intent i = new Intent(mActivity, ShareActivity.class);
            i.putExtra("data", detailData);
            startActivity(i);
        }
    }

    /**
     * The binding class attaches this handler to to_top_iv.
     */
    @OnClick
    public void onToTopClick() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Status 1 saves the pending code and broadcasts any code config as JSON on me.tutu.login. It
     * then opens sharing for the remembered item. Status 0 shows an invalid-code toast, and any
     * other status does nothing.
     */
    @Override
    public void onVerifySucceed(CodeConfigBean bean) {
        switch (bean.getStatus().getCode()) {
            case 1:
                PrefsStore.setInviteCode(inviteStr);
                if (bean.getCodeConfig() != null) {
                    Intent intent = new Intent();
                    intent.setAction("me.tutu.login");
                    intent.putExtra("config", new Gson().toJson(bean.getCodeConfig()));
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                }
                if (detailData != null) {
                    Intent intent = new Intent(mActivity, ShareActivity.class);
                    intent.putExtra("data", detailData);
                    startActivity(intent);
                }
                break;
            case 0:
                Toast.makeText(mActivity, "激活码无效", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Only calls setVisibility when the state actually changes, since onScrolled calls this on
     * every scroll step.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }
}
