/*
 * Shows a two-column grid of recommended items for one category type, passed in through the
 * fragment arguments. Pull-to-refresh and load-more both call
 * FeedRecommendPresenter.loadRecommend, and a mode argument tells the callbacks which one
 * answered: 1 for refresh, 0 for load-more. Item clicks open the product detail. Share clicks go
 * through the same invite-code check, dialog and verification flow as the home tab, using
 * detailData and inviteStr to carry the pending share across the asynchronous check.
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
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.RecommendContract;
import me.tutu.robot.presenter.FeedRecommendPresenter;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.GridSpacingDecoration;

public class HomeCategoryFragment
        extends BaseFragment<FeedRecommendPresenter>
        implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener,
                   RecommendContract.RecommendView,
                   InviteCodeDialogFragment.OnResultListener {

    /**
     * Argument key under which newInstance stores the category type.
     */
    public static final String TYPE_VALUES = "type_values";
    public static final String DATA = "data";
    private static final String TAG = HomeCategoryFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv)
    ImageView mToTop;

    private HomeAllAdapter mAdapter;
    /**
     * Category type read from the arguments in initViews and sent with every recommendation
     * request; it stays 0 if no arguments were set.
     */
    private int typeValues;
    /**
     * Cursor from the last response, used by load-more; refresh always sends -1 instead.
     */
    private int mMinId = -1;

    private InviteCodeDialogFragment mDialogFragment;

    public static HomeCategoryFragment newInstance(int type) {
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_VALUES, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_category;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeValues = bundle.getInt(TYPE_VALUES);
        }
        mAdapter = new HomeAllAdapter(false, false);

        // No span lookup is set, so every item takes one of the two columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(mActivity, 2, 6, true));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity));
        mRefreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        mAdapter.setItemClickListener(new HomeAllAdapter.HomeAllItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked item is also stored in detailData, the field the share flow reads
                // after code verification.
                detailData = mAdapter.getItems().get(position);
                Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                intent.putExtra("type_pager", ProductDetailActivity.TYPE_PAGER_NORMAL);
                intent.putExtra("data", detailData);
                startActivity(intent);
            }

            @Override
            public void onShareClick(View view, int position) {
                detailData = mAdapter.getItems().get(position);
                // Without a stored invite code, the dialog is shown and the share waits for
                // onVerifySucceed; otherwise ShareActivity opens right away.
                if (TextUtils.isEmpty(PrefsStore.getInviteCode())) {
                    mDialogFragment.show(getFragmentManager(), "invite");
                } else {
                    Intent i = new Intent(mActivity, ShareActivity.class);
                    i.putExtra("data", detailData);
                    startActivity(i);
                }
            }
        });

        // Pauses image loading while dragging and resumes it at rest. The to-top button shows on
        // upward scrolling and hides on downward or zero movement, or when the first item is fully
        // visible at rest.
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
        mDialogFragment = InviteCodeDialogFragment.newInstance();
        mDialogFragment.setOnResultListener(this);
    }

    @Override
    protected FeedRecommendPresenter onCreatePresenter() {
        return new FeedRecommendPresenter(this);
    }

    @Override
    public void onFailure(int code, Throwable e, int mode) {
        ToastUtil.showError(TAG, code, e);
        if (mode == 0) {
            mRefreshLayout.finishLoadmore(300);
        } else if (mode == 1) {
            mRefreshLayout.finishRefresh(300);
        }
    }

    @Override
    protected void onLazyLoad() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Mode 0 marks a load-more, continuing from the saved cursor.
        mPresenter.loadRecommend(typeValues, mMinId, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Mode 1 marks a refresh, starting from -1 to get the first page.
        mPresenter.loadRecommend(typeValues, -1, 1);
    }

    @Override
    public void onSucceed(FHomeRecommend recommend, int mode) {
        // The cursor is updated for both modes before branching, so a refresh also resets where
        // the next load-more starts.
        mMinId = recommend.getMinId();
        switch (mode) {
            case 0:
                mRefreshLayout.finishLoadmore(300);
                mAdapter.appendItems(recommend.getData());
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                mAdapter.setItems(recommend.getData());
                break;
        }
    }

    @OnClick
    public void onToTopClick() {
        mRecyclerView.scrollToPosition(0);
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the dialog's code until verification returns, so it is saved only on success.
     */
    private String inviteStr;
    private DetailData detailData;

    @Override
    public void onOkClick(String str) {
        this.inviteStr = str;
        mPresenter.verifyCode(str);
    }

    @Override
    public void onVerifySucceed(CodeConfigBean bean) {
        // Status 1 saves the pending code, broadcasts any code config as JSON, and then shares the
        // remembered item. Status 0 shows an invalid-code toast, and other statuses are ignored.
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
}
