/*
 * Shows a paged list of sub-orders in a RecyclerView inside a pull-to-refresh layout, requesting
 * pages through SubOrderPresenter with the stored invite code. A pull-down reloads page 1 and
 * replaces the adapter's lines, and a pull-up asks for the next page and appends to them. The
 * presenter answers through onSucceed or onFailure, passing back the type flag it was given (1 for
 * refresh, 0 for load-more). That flag decides which indicator to finish and whether to set or add
 * lines. Server blocks are flattened into section-header rows followed by item rows. A scroll
 * listener pauses image loading while the list is dragged and toggles a back-to-top button.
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

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.LinkedList;
import java.util.List;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.SubOrderLineAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.TSubOrderBlock;
import me.tutu.robot.bean.TSubOrderLine;
import me.tutu.robot.bean.TSubOrderList;
import me.tutu.robot.contract.SubOrderListContract;
import me.tutu.robot.presenter.SubOrderPresenter;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

public class SubOrderListFragmentChild extends BaseFragment<SubOrderPresenter>
        implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener, SubOrderListContract.SubOrderListView {
    public static final String DATA = "data";
    private static final String TAG = SubOrderListFragmentChild.class.getSimpleName();

    private SubOrderLineAdapter mAdapter;
    /**
     * Page counter. It is -1 before any load; onRefresh resets it to 1, onLoadmore increments it
     * before requesting, and a failed load-more rolls it back.
     */
    private int page = -1;

    @BindView(R.id.sub_order_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.sub_order_list_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv)
    ImageView mToTop;

    /**
     * Flattens the blocks into rows. Each block with a non-empty summary yields one SECTION row
     * carrying the block title, then one ITEM row per summary line copying its title and expense.
     * For example, blocks A with 2 lines, B with an empty summary and C with 1 line give A, a1,
     * a2, C, c1, so B is dropped entirely. Every row is a new object, so the input lines are not
     * modified.
     */
    private List<TSubOrderLine> getDatas(List<TSubOrderBlock> subOrderBlocks) {
        List<TSubOrderLine> result = new LinkedList<>();
        for (int i = 0; i < subOrderBlocks.size(); i++) {
            TSubOrderBlock block = subOrderBlocks.get(i);
            List<TSubOrderLine> summary = block.getSummary();
            if (summary == null || summary.size() == 0) continue;
            TSubOrderLine titleSubOrder = new TSubOrderLine();
            titleSubOrder.setTitle(block.getTitle());
            titleSubOrder.setType(TSubOrderLine.SECTION);
            result.add(titleSubOrder); // 添加 标题 条目
            for (int j = 0; j < summary.size(); j++) {
                TSubOrderLine line = summary.get(j);
                TSubOrderLine subOrder = new TSubOrderLine();
                subOrder.setTitle(line.getTitle());
                subOrder.setExpense(line.getExpense());
                subOrder.setType(TSubOrderLine.ITEM);
                result.add(subOrder); // 添加 普通条目
            }
        }
        return result;
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    /**
     * Attaches an empty arguments bundle; the fragment reads nothing from it.
     */
    public static SubOrderListFragmentChild newInstance() {
        Bundle args = new Bundle();
        SubOrderListFragmentChild fragment = new SubOrderListFragmentChild();
        fragment.setArguments(args);
        return fragment;
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_order_list_child;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAdapter = new SubOrderLineAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // 设置上下拉刷新的header和footer
        com.scwang.smartrefresh.layout.header.ClassicsHeader h = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter f = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);
        mRefreshLayout.setRefreshHeader(h);
        mRefreshLayout.setRefreshFooter(f);
        // One listener handles both pull-down (onRefresh) and pull-up (onLoadmore).
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When scrolling stops, image loads resume, and the back-to-top button hides
                    // once the first row is fully visible.
                    case RecyclerView.SCROLL_STATE_IDLE: // The RecyclerView is not currently scrolling.
                        Glide.with(App.getInstance()).resumeRequests();
                        int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstPos == 0) { // 滑到了顶部
                            hideView(mToTop);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // The RecyclerView is currently being dragged by outside input such as user touch input.
                        // Loads are paused only on drag. The settling state after a fling is not
                        // handled, so loads stay paused until the list goes idle.
                        Glide.with(App.getInstance()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any upward scroll (negative dy) shows the button; a downward or zero-dy scroll
                // hides it.
                if (dy < 0) { // 向上滑动
                    showView(mToTop);
                } else {
                    hideView(mToTop);
                }
            }
        });
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected SubOrderPresenter onCreatePresenter() {
        return new SubOrderPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFailure(int code, Throwable e, int why, int type) {
        ToastUtil.showError(TAG, code, e);
        switch (type) {
            case 0:
                page--;
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh shows the header and calls onRefresh through the listener, so the first page
        // loads when the fragment first becomes visible.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        // The third argument 0 marks a load-more; it comes back as type in onSucceed or onFailure.
        mPresenter.loadSubOrders(PrefsStore.getInviteCode(), page, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // The third argument 1 marks a refresh, so a successful result replaces the list instead
        // of appending to it.
        mPresenter.loadSubOrders(PrefsStore.getInviteCode(), page, 1);
    }

    @Override
    public void onSucceed(TSubOrderList data, int position, int type) {
        // Status code 0 shows its message, finishes the refresh or load-more and returns before
        // the adapter is touched.
        if (data.getStatus() != null && data.getStatus().getCode() == 0) {
            Toast.makeText(mActivity, data.getStatus().getMsg(), Toast.LENGTH_LONG).show();
            if (type == 0) mRefreshLayout.finishLoadmore(300);
            else if (type == 1) mRefreshLayout.finishRefresh(300);
            return;
        }
        // With no data, only the indicator is finished and the current list is left unchanged.
        if (data.getData() == null) {
            if (type == 0) mRefreshLayout.finishLoadmore(300);
            else if (type == 1) mRefreshLayout.finishRefresh(300);
            return;
        }
        // Load-more appends the flattened rows, while refresh replaces the whole list with them.
        List<TSubOrderLine> datas = getDatas(data.getData());
        switch (type) {
            case 0:
                mRefreshLayout.finishLoadmore(300);
                mAdapter.addLines(datas);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                mAdapter.setLines(datas);
                break;
        }
    }

    @OnClick(R.id.to_top_iv)
    public void onToTopClick() {
        // Jumps straight to the first row without animation. The button then hides on the next
        // idle scroll state.
        mRecyclerView.scrollToPosition(0);
    }
}
