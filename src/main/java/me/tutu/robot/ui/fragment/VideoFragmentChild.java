/*
 * Shows one tab of the video feed as a two-column grid with pull-to-refresh and load-more,
 * fetching pages through HomeRecommendPresenter2 for the type given at creation. A refresh asks
 * for the type with cursor -1 and action 1, load-more passes the cursor mMinId from the last
 * response with action 0, and onSucceed or onFailure receive that action code back to close the
 * matching animation. After results it broadcasts ACTION_VIDEO_EXCEPTION so the parent
 * VideoFragment can show or hide its error panel. Item taps open the product detail or video
 * player screens.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.HomeAllAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.FeedContract;
import me.tutu.robot.presenter.HomeRecommendPresenter2;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.GridSpacingDecoration;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.VideoPlayActivity;

public class VideoFragmentChild extends BaseFragment<HomeRecommendPresenter2> implements HomeAllAdapter.HomeAllItemClickListener, FeedContract.FeedView, HomeAllAdapter.HomeAllPlayClickListener, OnRefreshLoadmoreListener {

    private final static String TAG = VideoFragmentChild.class.getSimpleName();

    @BindView(R.id.video_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.video_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv)
    ImageView mToTop;

    private HomeAllAdapter mAdapter;
    /**
     * Paging cursor from each response's getMinId; refresh sends -1 instead, so load-more uses a
     * value set by an earlier success.
     */
    private int mMinId = -1;
    /**
     * Tab type from the arguments, left at 0 if none were set; it is both the presenter's query
     * type and the EXCEPTION_ID the parent uses to find this page.
     */
    private int type;

    private static final String TYPE_DATA = "type_data";
    private LocalBroadcastManager mLocalBroadcastManager;

    public static VideoFragmentChild newInstance(int type) {
        Bundle args = new Bundle();
        VideoFragmentChild fragment = new VideoFragmentChild();
        // Kept in the arguments so the value survives the framework recreating the fragment
        // through its no-argument constructor.
        args.putInt(TYPE_DATA, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_child;
    }

    @Override
    protected HomeRecommendPresenter2 onCreatePresenter() {
        return new HomeRecommendPresenter2(this);
    }

    @Override
    protected void initViews(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(TYPE_DATA);
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mAdapter = new HomeAllAdapter(false, true);
        mAdapter.setItemClickListener(this);
        mAdapter.setPlayClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(mActivity, 2,
                6, true));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        com.scwang.smartrefresh.layout.header.ClassicsHeader header = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter footer = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setRefreshFooter(footer);
        // Routes pull-down to onRefresh and pull-up to onLoadmore.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Image loads pause while the user drags and resume once scrolling stops,
                        // so decoding does not compete with the scroll.
                        Glide
                                .with(App.getContext())
                                .pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide
                                .with(App.getContext())
                                .resumeRequests();
                        // Back at the top, the to-top button is hidden even if the last scroll was
                        // upward.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            hideView(mToTop);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up (dy below zero) shows the button; scrolling down, or a dy of zero,
                // hides it.
                if (dy < 0) {
                    showView(mToTop);
                } else {
                    hideView(mToTop);
                }
            }
        });
    }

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

    @Override
    protected void onLazyLoad() {
        // autoRefresh plays the header animation and fires onRefresh through the listener set in
        // initViews, so the first fetch takes the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onSucceed(final FHomeRecommend data, int action) {
        switch (action) {
            // Action 0 answers onLoadmore and appends; action 1 answers onRefresh and replaces the
            // list. Both move the cursor to the response's min id, and the 300 is a delay in
            // milliseconds before the footer or header closes.
            case 0:
                // load more
                mRefreshLayout.finishLoadmore(300);
                mMinId = data.getMinId();
                mAdapter.appendItems(data.getData());
                break;
            case 1:
                // refresh
                mRefreshLayout.finishRefresh(300);
                mMinId = data.getMinId();
                mAdapter.setItems(data.getData());
                break;
        }
        // Sent after every success, so a page that recovers tells the parent to hide the error
        // panel and show the pager again.
        Intent exceptionIntent = new Intent(VideoFragment.ACTION_VIDEO_EXCEPTION);
        exceptionIntent.putExtra(VideoFragment.EXCEPTION_ID, type);
        exceptionIntent.putExtra(VideoFragment.EXCEPTION_STATE, VideoFragment.STATE_NORMAL);
        mLocalBroadcastManager.sendBroadcast(exceptionIntent);
    }

    @Override
    public void onFailure(int errorCode, Throwable e, int action) {
        ToastUtil.showError(TAG, errorCode, e);
        // Closes whichever animation the failed request started, so the layout is not left
        // spinning.
        switch (action) {
            case 0:
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                break;
        }
        // Only error code 1 raises the parent's error panel; other failures just show the toast.
        if (errorCode == 1) {
            Intent intent = new Intent(VideoFragment.ACTION_VIDEO_EXCEPTION);
            intent.putExtra(VideoFragment.EXCEPTION_ID, type);
            intent.putExtra(VideoFragment.EXCEPTION_STATE, VideoFragment.STATE_EXCEPTION);
            mLocalBroadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        DetailData data = mAdapter.getItems().get(position);
        Intent intent = new Intent(mActivity, ProductDetailActivity.class);
        intent.putExtra("type_pager", ProductDetailActivity.TYPE_PAGER_VIDEO);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @OnClick(R.id.to_top_iv)
    public void onToTopClick() {
        // Jumps straight to the first item without smooth scrolling.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onPlayClick(View view, int position) {
        DetailData data = mAdapter.getItems().get(position);
        Intent intent = new Intent(mActivity, VideoPlayActivity.class);
        intent.putExtra("video_id", data.getVideoid());
        startActivity(intent);
    }

    @Override
    public void onShareClick(View view, int position) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // 刷新
        mPresenter.loadRecommend(type, -1, 1);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // 加载更多
        mPresenter.loadRecommend(type, mMinId, 0);
    }

    @Override
    public void onCompleted() {

    }
}
