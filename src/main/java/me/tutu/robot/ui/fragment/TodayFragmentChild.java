/*
 * Shows one category of recommended items in a two-column pull-to-refresh grid and turns a tapped
 * item into a link to open or to share. A refresh asks the presenter for the first page with mode
 * 1 and min id -1, and load-more sends the stored mMinId with mode 0. onSucceed and onFailure use
 * that mode to decide whether to replace or append items and which spinner to close. A tap stores
 * the item in detailData; when the needed code is missing, the invite dialog opens and
 * reservedAction waits until onVerifySucceed stores the code and resumes the transfer.
 * onTransferSucceed then routes the result by status to an external browser, the in-app browser or
 * the share screen.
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

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.HomeAllAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.contract.TransferContract;
import me.tutu.robot.presenter.HomeTaoPresenter;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.TaotokenMapper;
import me.tutu.robot.widget.GridSpacingDecoration;
import me.tutu.robot.ui.activity.ProductBrowserActivity;
import me.tutu.robot.ui.activity.ShareActivity;

/**
 * Acts as its own refresh listener, adapter click listener, presenter view and invite dialog
 * listener, so every callback lands here and they share the fields below.
 */
public class TodayFragmentChild extends BaseFragment<HomeTaoPresenter> implements
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener,
        HomeAllAdapter.HomeAllItemClickListener,
        TransferContract.TransferView,
        InviteCodeDialogFragment.OnResultListener {

    /**
     * Extra key under which the mapped item is passed to ShareActivity.
     */
    public static final String DATA = "data";
    /**
     * Argument key for the category type, written by newInstance and read in initViews.
     */
    private static final String TYPE_DATA = "type_data";
    private static final String TAG = TodayFragmentChild.class.getSimpleName();
    @BindView(R.id.today_rv) RecyclerView mRecyclerView;
    @BindView(R.id.today_refresh) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv) ImageView mToTop;
    private HomeAllAdapter mAdapter;
    private ProgressDialogFragment mDialogFragment;
    private InviteCodeDialogFragment mInviteDialogFragment;
    /**
     * Load-more cursor: -1 until the first successful response, then the min id of the latest page
     * received.
     */
    private int mMinId = -1;
    /**
     * Category sent with every request; stays 0 when the fragment has no arguments.
     */
    private int type;
    /**
     * Code typed into the invite dialog, kept so onVerifySucceed can store it once the server
     * accepts it.
     */
    private String inviteStr;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver receiver;
    /**
     * Item tapped last, read by _doInnerTransfer and by the share branch of onTransferSucceed; a
     * non-null value lets onVerifySucceed resume a pending transfer.
     */
    private DetailData detailData = null;

    /**
     * Action to resume after a code is verified: "go" after item taps, "share" after share taps.
     */
    private String reservedAction = "go";

    /**
     * The type goes into arguments so it survives the fragment being recreated, which constructor
     * parameters would not.
     */
    public static TodayFragmentChild newInstance(int type) {
        Bundle args = new Bundle();
        TodayFragmentChild fragment = new TodayFragmentChild();
        args.putInt(TYPE_DATA, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_today_child;
    }


    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if(arg != null) {
            type = arg.getInt(TYPE_DATA);
        }

        mAdapter = new HomeAllAdapter(false, false, true);
        mAdapter.setItemClickListener(this);

        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // Two columns, matching the layout manager's span count.
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(mActivity, 2, 6, true));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        com.scwang.smartrefresh.layout.header.ClassicsHeader CH = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter CF = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);
        mRefreshLayout.setRefreshHeader(CH);
        mRefreshLayout.setRefreshFooter(CF);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        // Image loading pauses while the user drags and resumes when scrolling stops; the
        // back-to-top button shows while the list scrolls up.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(App.getContext()).resumeRequests();
                        // Hides the button once the first item is fully visible, for example when
                        // a fling upward ends at the top.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            hideView(mToTop);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(App.getContext()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the list is scrolling up and shows the button; a downward or
                // zero scroll hides it.
                if (dy < 0) {
                    showView(mToTop);
                } else {
                    hideView(mToTop);
                }
            }
        });

        // Both dialogs are created once and reused; the isAdded checks in the tap handlers depend
        // on this single progress instance.
        mDialogFragment = ProgressDialogFragment.newInstance("处理中，请稍候...");
        mInviteDialogFragment = InviteCodeDialogFragment.newInstance();
        mInviteDialogFragment.setOnResultListener(this);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // Any login broadcast, including the one onVerifySucceed sends, starts a refresh so the
        // list reloads under the new code.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mRefreshLayout.autoRefresh();
            }
        };
        mLocalBroadcastManager.registerReceiver(receiver, new IntentFilter("me.tutu.login"));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onLazyLoad() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Mode 0 with the stored cursor requests the next page, which onSucceed appends.
        mPresenter.loadRecommend(PrefsStore.getInviteCode(), type, mMinId, 0);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Mode 1 with -1 requests the first page, which onSucceed uses to replace the list and
        // reset mMinId.
        mPresenter.loadRecommend(PrefsStore.getInviteCode(), type, -1, 1);
    }

    @Override
    public synchronized void onShareClick(View view, int position) {
        detailData = mAdapter.getItems().get(position);
        String inviteCode = PrefsStore.getInviteCode();
        if (TextUtils.isEmpty(inviteCode)) {
            reservedAction = "share";
            mInviteDialogFragment.show(getFragmentManager(), "invite");
        } else {
            if (!mDialogFragment.isAdded()) {
                // An empty ref source together with "share" sends onTransferSucceed down the share
                // branch.
                doTransfter("", "share");
            }
        }
    }

    @Override
    public void onSucceed(FHomeRecommend fHomeRecommend, int mode) {
        switch (mode) {
            case 0:
                mRefreshLayout.finishLoadmore(300);
                mMinId = fHomeRecommend.getMinId();
                mAdapter.appendItems(fHomeRecommend.getData());
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                mMinId = fHomeRecommend.getMinId();
                mAdapter.setItems(fHomeRecommend.getData());
                break;
        }
    }

    @Override
    public void onFailure(int code, Throwable error, int mode) {
        ToastUtil.showError(TAG, code, error);
        switch (mode) {
            case 0:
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
    protected HomeTaoPresenter onCreatePresenter() {
        return new HomeTaoPresenter(this);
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

    @OnClick(R.id.to_top_iv)
    public void onToTopClick() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public synchronized void onItemClick(View view, final int position) {
        detailData = mAdapter.getItems().get(position);
        String inviteCode = PrefsStore.getInviteCode();
        String customCode = PrefsStore.getCustomCode();
        if (TextUtils.isEmpty(customCode) && TextUtils.isEmpty(inviteCode)) {
            reservedAction = "go";
            mInviteDialogFragment.show(getFragmentManager(), "invite");
        } else {
            if (!mDialogFragment.isAdded()) {
                doTransfter("go", "go");
            }
        }
    }

    private void doTransfter(String refSource, String reservedAction) {
        String shareType = PrefsStore.getShareType();
        _doInnerTransfer(refSource, shareType, reservedAction);
    }

    private void _doInnerTransfer(String refSource, String shareType, String reservedAction) {
        // The progress dialog stays up until onTransferSucceed or onTransferFailure dismisses it,
        // and its isAdded state blocks new transfers meanwhile.
        mDialogFragment.show(getFragmentManager(), "转链对话框");
        // reservedAction travels with the request and comes back in onTransferSucceed, which
        // branches on it.
        mPresenter.transfer(PrefsStore.getInviteCode(), "today", refSource, "", "", detailData.getTransferContent(), detailData.getSCache(), reservedAction);
    }

    @Override
    public void onTransferSucceed(FTaotokenBean taotoken, int what, String reservedAction) {
        mDialogFragment.dismissAllowingStateLoss();
        if (taotoken.getStatus() != null && taotoken.getStatus().getCode() == 0) {
            AppUtil.showAlert(mActivity, "错误", taotoken.getStatus().getMsg());
            return;
        }

        if (taotoken.getData() != null) {
            if (taotoken.getData().getStatus() == 1) {
                if (reservedAction.equals("go")) {
                    // Targets another app's browser activity by explicit package and class; when
                    // that app is absent, ActivityNotFoundException falls back to the in-app
                    // browser with the same url.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(taotoken.getData().getUrl());
                        intent.setData(uri);
                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                        intent.putExtra("url", taotoken.getData().getUrl());
                        startActivity(intent);
                    }
                } else {
                    // Any action other than "go" maps the response to a new DetailData, which
                    // shadows the field here, and copies the cache value from the tapped item
                    // before ShareActivity opens.
                    DetailData detailData = TaotokenMapper.toDetailData(taotoken.getData());
                    detailData.setRefSource("");
                    detailData.setSCache(this.detailData.getSCache());
                    Intent intent = new Intent(mActivity, ShareActivity.class);
                    intent.putExtra(DATA, detailData);
                    startActivity(intent);
                }
            } else if (taotoken.getData().getStatus() == 2) {
                // h5页面加载
                Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                intent.putExtra("url", taotoken.getData().getUrl());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onTransferFailure(int code, Throwable throwable, int what) {
        mDialogFragment.dismissAllowingStateLoss();
        ToastUtil.showError(TAG, code, throwable);
    }


    @Override
    public void onOkClick(String inviteStr) {
        this.inviteStr = inviteStr;
        mPresenter.verifyCode(inviteStr);
    }

    @Override
    public void onVerifySucceed(CodeConfigBean codeConfig) {
        switch (codeConfig.getStatus().getCode()) {
            case 0:
                Toast.makeText(mActivity, "激活码无效", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                PrefsStore.setInviteCode(inviteStr);
                if (codeConfig.getCodeConfig() != null) {
                    // 发广播
                    Intent intent = new Intent();
                    intent.setAction("me.tutu.login");
                    intent.putExtra("config", new Gson().toJson(codeConfig.getCodeConfig()));
                    // This fragment's own receiver also gets the broadcast, so the list refreshes.
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                }
                // detailData is null only before the first tap, so entering a code with no pending
                // tap just stores it.
                if (detailData != null) {
                    if (!mDialogFragment.isAdded()) {
                        // Item taps resume with ref source "go" and share taps with an empty one,
                        // matching the direct calls in onItemClick and onShareClick.
                        doTransfter(reservedAction.equals("go") ? "go" : "", reservedAction);
                    }
                }
                break;
        }
    }

}
