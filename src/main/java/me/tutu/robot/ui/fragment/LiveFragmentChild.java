/*
 * Shows one category of live listings in a pull-to-refresh list and turns a tapped listing into a
 * link or a share page. The category type read from the arguments picks the adapter: types 2 and 3
 * use Live2Adapter with load-more turned off, and every other type uses LiveAdapter. Refresh and
 * load-more both call the presenter's loadLives, whose results come back through onSucceed or
 * onFailure with a mode where 0 is handled as load-more and 1 as refresh. A tap stores the item in
 * detailData, shows the progress dialog and calls transfer; onTransferSucceed or onTransferFailure
 * then dismisses the dialog and routes the result. A local login broadcast forces a fresh refresh.
 */
package me.tutu.robot.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.Live2Adapter;
import me.tutu.robot.adapter.LiveAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.THomeLive;
import me.tutu.robot.bean.TLiveData;
import me.tutu.robot.contract.LiveContract;
import me.tutu.robot.presenter.HomeLivePresenter;
import me.tutu.robot.ui.activity.ProductBrowserActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.TaotokenMapper;
import me.tutu.robot.util.ToastUtil;

public class LiveFragmentChild extends BaseFragment<HomeLivePresenter> implements OnRefreshLoadmoreListener, Live2Adapter.Live2ItemClickListener,
        LiveAdapter.LiveItemClickListener, LiveContract.LiveView {
    public static final String DATA = "data";
    private static final String TYPE_DATA = "type_data";
    private static final String TAG = LiveFragmentChild.class.getSimpleName();
    @BindView(R.id.live_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.live_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv)
    ImageView mToTop;
    private LiveAdapter mAdapter;
    private Live2Adapter mAdapter2;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver receiver;

    /**
     * Starts at -1 and is set to 0 by each refresh. After a refresh, two load-mores request pages
     * 1 and 2. A failed load-more rolls the page back.
     */
    private int page = -1;
    private int type = 0;
    private ProgressDialogFragment mDialogFragment;
    /**
     * Item last tapped; the transfer request reads it, and so does the share branch of
     * onTransferSucceed.
     */
    private TLiveData detailData = null;

    /**
     * The type goes into the arguments bundle so that initViews can read it, including after the
     * system recreates the fragment from its arguments.
     */
    public static LiveFragmentChild newInstance(int type) {
        Bundle args = new Bundle();
        LiveFragmentChild fragment = new LiveFragmentChild();
        args.putInt(TYPE_DATA, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_child;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // Without arguments the type stays 0, which selects LiveAdapter.
        if (data != null) {
            type = data.getInt(TYPE_DATA);
        }
        // Only one of mAdapter and mAdapter2 is ever created, and later code tests mAdapter2 for
        // null to find the active adapter.
        if (type == 3 || type == 2) {
            mAdapter2 = new Live2Adapter(type);
            mAdapter2.setOnItemClickListener(this);
        } else {
            mAdapter = new LiveAdapter(type);
            mAdapter.setOnItemClickListener(this);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        if (mAdapter2 != null)
            mRecyclerView.setAdapter(mAdapter2);
        else
            mRecyclerView.setAdapter(mAdapter);

        com.scwang.smartrefresh.layout.header.ClassicsHeader header = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter footer = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Live2Adapter types can only refresh, so page never goes past 0 for them.
        if (mAdapter2 != null)
            mRefreshLayout.setEnableLoadmore(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Glide requests pause while the finger drags and resume at idle; during the
                // settling phase after a fling they stay paused, because only these two states are
                // handled.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(App.getContext()).resumeRequests();
                        int firstItemCompletelyVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // At rest with the first item fully visible the list is at its top, so the
                        // back-to-top button is hidden.
                        if (firstItemCompletelyVisibleIndex == 0) {
                            hideView(mToTop);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(App.getContext()).pauseRequests();
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up (negative dy) shows the back-to-top button; any other movement,
                // including dy of 0, hides it.
                if (dy < 0) {
                    showView(mToTop);
                } else {
                    hideView(mToTop);
                }
            }
        });
        // One dialog instance is reused for every transfer, and its isAdded state decides whether
        // a new tap may start one.
        mDialogFragment = ProgressDialogFragment.newInstance("处理中，请稍候...");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // A local broadcast with action me.tutu.login calls autoRefresh, which ends in onRefresh
        // and reloads page 0.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LiveFragmentChild.this == null || mRefreshLayout == null) return;
                mRefreshLayout.autoRefresh();
            }
        };
        mLocalBroadcastManager.registerReceiver(receiver,
                new IntentFilter("me.tutu.login"));
    }

    @Override
    protected HomeLivePresenter onCreatePresenter() {
        return new HomeLivePresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in initViews; receiver is null only if initViews never ran.
        if (receiver != null)
            mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh plays the header animation and then calls onRefresh, so the first load takes
        // the same path as a pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request so the presenter gets the new page, e.g. 0 becomes 1; the
        // last argument 0 marks the call as load-more.
        page++;
        mPresenter.loadLives(PrefsStore.getInviteCode(), page, "", type, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Paging restarts; the last argument 1 marks the call as refresh, so onSucceed replaces
        // the rows instead of appending them.
        page = 0;
        mPresenter.loadLives(PrefsStore.getInviteCode(), page, "", type, 1);
    }

    @Override
    public void onFailure(int code, Throwable t, int from, int mPage) {
        Log.w("LFC", type + "无法获取数据");
        ToastUtil.showError(TAG, code, t);
        // Only modes 0 and 1 are handled; any other value shows the error without stopping an
        // indicator.
        switch (mPage) {
            case 0:
                // Rolls back the increment made in onLoadmore: if loading page 2 fails, page
                // returns to 1 and the next load-more asks for 2 again.
                page--;
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                break;
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onSucceed(THomeLive data, int from, int type) {
        // Here the parameter type is the mode (0 load-more, 1 refresh) and hides the category
        // field. A status code of 0 is shown as a message, and only the matching indicator is
        // stopped, leaving the list as it was.
        if (data.getStatus() != null && data.getStatus().getCode() == 0) {
            Toast.makeText(mActivity, data.getStatus().getMsg(), Toast.LENGTH_LONG).show();
            if (type == 0)
                mRefreshLayout.finishLoadmore(300);
            else if (type == 1)
                mRefreshLayout.finishRefresh(300);
        } else {
            // Rows are appended on load-more and replace the list on refresh; when data or rows
            // are missing, only the matching indicator stops.
            if (data.getData() != null && data.getData().getRows() != null) {
                switch (type) {
                    case 0:
                        mRefreshLayout.finishLoadmore(300);
                        if (mAdapter2 != null)
                            mAdapter2.appendItems(data.getData().getRows());
                        else
                            mAdapter.appendItems(data.getData().getRows());
                        break;
                    case 1:
                        mRefreshLayout.finishRefresh(300);
                        if (mAdapter2 != null)
                            mAdapter2.setItems(data.getData().getRows());
                        else
                            mAdapter.setItems(data.getData().getRows());
                        break;
                }
            } else if (type == 0)
                mRefreshLayout.finishLoadmore(300);
            else if (type == 1)
                mRefreshLayout.finishRefresh(300);
        }
    }

    @Override
    public synchronized void onItemClick(View view, int position) {
        if (mAdapter2 != null)
            detailData = mAdapter2.getItems().get(position);
        else
            detailData = mAdapter.getItems().get(position);
        // No new transfer starts while the progress dialog from an earlier one is still added.
        if (!mDialogFragment.isAdded()) {
            doTransfer(PrefsStore.isAgent() ? "share" : "go", PrefsStore.isAgent() ? "share" : "go");
        }
    }

    @OnClick(R.id.to_top_iv)
    public void onToTopClick() {
        mRecyclerView.scrollToPosition(0);
    }

    private void doTransfer(String action, String shareType) {
        _doInnerTransfer(action, PrefsStore.getUuid(), shareType);
    }

    private void _doInnerTransfer(String action, String shareType, String type) {
        // Both transfer callbacks dismiss the dialog shown here.
        mDialogFragment.show(getFragmentManager(), "转链对话框");
        // Sends the tapped item's content and SCache together with the action; the last value
        // passed to transfer comes from doTransfer's shareType.
        mPresenter.transfer(PrefsStore.getInviteCode(), "", action, "", "", detailData.getContent(), detailData.getSCache(), type);
    }

    @Override
    public void onTransferFailure(int code, Throwable t, int mar) {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // when the result arrives after the fragment's state was saved.
        mDialogFragment.dismissAllowingStateLoss();
        ToastUtil.showError(TAG, code, t);
    }

    @Override
    public void onTransferSucceed(FTaotokenBean data, int mar, String action) {
        mDialogFragment.dismissAllowingStateLoss();
        // A status code of 0 means the server sent a message to show instead of a link.
        if (data.getStatus() != null && data.getStatus().getCode() == 0)
            AppUtil.showAlert(mActivity, "错误", data.getStatus().getMsg());
        else {
            if (data.getData() != null) {
                // Data status 1 opens either the link or the share page depending on the action,
                // and status 2 opens the in-app browser; any other status only closes the dialog.
                if (data.getData().getStatus() == 1) {
                    if (action.equals("go")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri url = Uri.parse(data.getData().getUrl());
                            intent.setData(url);
                            // Targets the Taobao app's browser activity by its explicit class
                            // name; if that activity is not installed, startActivity throws
                            // ActivityNotFoundException and the link opens in
                            // ProductBrowserActivity instead.
                            intent.setClassName("com.taobao.taobao",
                                    "com.taobao.browser.BrowserActivity");
                            startActivity(intent);
                        } catch (ActivityNotFoundException e1) {
                            Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                            intent.putExtra("url", data.getData().getUrl());
                            startActivity(intent);
                        }
                    } else {
                        // This local detailData hides the field, so the SCache is copied from the
                        // tapped item through this.detailData.
                        DetailData detailData = TaotokenMapper.toDetailData(data.getData());
                        detailData.setRefSource("");
                        detailData.setSCache(this.detailData.getSCache());
                        Intent intent = new Intent(mActivity, ShareActivity.class);
                        intent.putExtra("data", detailData);
                        startActivity(intent);
                    }
                } else if (data.getData().getStatus() == 2) {
                    Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                    intent.putExtra("url", data.getData().getUrl());
                    startActivity(intent);
                }
            }
        }
    }

    private void hideView(View view) {
        // Checking first skips setVisibility on the many scroll events where the view is already
        // in the right state.
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }
}
