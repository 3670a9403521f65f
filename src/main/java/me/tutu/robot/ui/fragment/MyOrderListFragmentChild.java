/*
 * Shows the user's orders in a vertical list with pull-to-refresh and load-more, asking
 * MyOrderPresenter for data and receiving it back through the onSucceed and onFailure view
 * callbacks. Each request passes the invite code from PrefsStore, a page number and a refresh type
 * (1 for refresh, 0 for load more). That type comes back in the callback, which uses it to close
 * the right header or footer animation and to replace or append the lines. A refresh resets the
 * page counter and load more advances it. A to-top button appears while the user scrolls up and
 * hides when scrolling down or when the list rests at its first row.
 */
package me.tutu.robot.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import me.tutu.robot.R;
import me.tutu.robot.adapter.MyOrderLineAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.TMyOrderList;
import me.tutu.robot.contract.MyOrderContract;
import me.tutu.robot.presenter.MyOrderPresenter;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

public class MyOrderListFragmentChild extends BaseFragment<MyOrderPresenter> implements
        OnRefreshLoadmoreListener, MyOrderContract.MyOrderView {

    public final static String DATA = "data";

    private static final String TAG = MyOrderListFragmentChild.class.getSimpleName();

    @BindView(R.id.order_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.order_list_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv)
    ImageView mToTop;

    private MyOrderLineAdapter mAdapter;
    /**
     * Starts below any real page and becomes 1 on the first refresh; if load more ran before any
     * refresh, it would request page 0.
     */
    private int page = -1;

    /**
     * Writes the visibility only when it changes, since onScrolled calls this on every scroll
     * step.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches an empty argument Bundle, so the fragment can be re-created by the system like any
     * other.
     */
    public static MyOrderListFragmentChild newInstance() {
        Bundle args = new Bundle();
        MyOrderListFragmentChild fragment = new MyOrderListFragmentChild();
        fragment.setArguments(args);
        return fragment;
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order_list_child;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        mAdapter = new MyOrderLineAdapter();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes do not change the list view's own size, so it
        // can skip relayout of itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        com.scwang.smartrefresh.layout.header.ClassicsHeader header = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter footer = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);

        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setRefreshFooter(footer);

        // One listener covers both gestures: pull-down calls onRefresh and pull-up calls
        // onLoadmore.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Stopping with the first row fully shown means the list is at the top, so
                        // the to-top button is no longer useful.
                        int firstCompleteVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstCompleteVisiblePos == 0) {
                            hideView(mToTop);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the content moved toward the top (the user scrolled up),
                // which shows the button; any downward or zero step hides it.
                if (dy < 0) {
                    showView(mToTop);
                } else {
                    hideView(mToTop);
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh plays the header animation and calls onRefresh through the listener set in
        // initViews, so the first load runs the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected MyOrderPresenter onCreatePresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFailure(int code, Throwable throwable, int reqId, int refreshType) {
        ToastUtil.showError(TAG, code, throwable);
        // 0：加载更多，1：刷新
        switch (refreshType) {
            case 0:
                // Undoes the increment from onLoadmore: with page 1, load more makes it 2, a
                // failure returns it to 1, and the next load more asks for page 2 again.
                --page;
                // Closes the footer after a 300 ms delay; the refresh case below does the same for
                // the header.
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is advanced before the request is sent, and onFailure steps it back.
        ++page;
        // 请求加载更多
        mPresenter.loadMyOrders(PrefsStore.getInviteCode(), page, "", 0, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 请求刷新
        page = 1;
        // The final 1 marks this as a refresh, and it comes back as refreshType in onSucceed or
        // onFailure.
        mPresenter.loadMyOrders(PrefsStore.getInviteCode(), page, "", 0, 1);
    }

    @Override
    public void onSucceed(TMyOrderList tMyOrderList, int reqId, int refreshType) {
        if (tMyOrderList.getStatus() != null && tMyOrderList.getStatus().getCode() == 0) {
            switch (refreshType) {
                case 0:
                    mRefreshLayout.finishLoadmore(300);
                    break;
                case 1:
                    mRefreshLayout.finishRefresh(300);
                    break;
                // Any refreshType other than 0 or 1 returns here, so no animation is closed and no
                // toast is shown.
                default:
                    return;
            }
            Toast.makeText(mActivity, tMyOrderList.getStatus().getMsg(), Toast.LENGTH_LONG).show();
        } else {
            // Load more (0) appends the returned lines after the current ones, refresh (1)
            // replaces them all, and any other type leaves the list and animations untouched.
            switch (refreshType) {
                case 0:
                    mRefreshLayout.finishLoadmore(300);
                    mAdapter.addLines(tMyOrderList.getData());
                    break;
                case 1:
                    mRefreshLayout.finishRefresh(300);
                    mAdapter.setLines(tMyOrderList.getData());
                    break;
            }
        }

    }

    @OnClick(R.id.to_top_iv)
    public void onToTopClick() {
        // Jumps to the first row at once, without smooth scrolling.
        mRecyclerView.scrollToPosition(0);
    }
}
