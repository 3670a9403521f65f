/*
 * Shows one paged feed of timeline entries in a pull-to-refresh list and turns a tapped entry into
 * a share or publish action. Refresh and load-more call the presenter's loadTimeline with mode 1
 * or 0, and onSucceed and onFailure use that same mode to stop the right indicator and to replace
 * or append rows. A share or publish tap stores the entry in timelineData. If no invite code is
 * saved, it opens the invite dialog and keeps the action in reservedAction, and onVerifySucceed
 * replays that action once the code is accepted. With a code, the presenter's transfer reports
 * back to onTransferSucceed, which opens a browser, opens the share screen, or downloads the
 * entry's pictures into selectFileUris and hands them to an external share target.
 */
package me.tutu.robot.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.TimelineAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TTaotoken;
import me.tutu.robot.bean.TTimelineLine;
import me.tutu.robot.bean.TTimelineList;
import me.tutu.robot.contract.TimelineContract;
import me.tutu.robot.presenter.TimelinePresenter;
import me.tutu.robot.snapshot.SnapshotFactory;
import me.tutu.robot.ui.activity.ProductBrowserActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.HashUtils;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.TaotokenMapper;
import me.tutu.robot.util.ToastUtil;

public class TimelineFragmentChild extends BaseFragment<TimelinePresenter> implements OnRefreshLoadmoreListener,
        TimelineAdapter.OnTimelineActionListener, TimelineContract.TimelineView,
        InviteCodeDialogFragment.OnResultListener {
    /**
     * Intent extra key under which onTransferSucceed passes the built DetailData to ShareActivity.
     */
    public static final String DATA = "data";
    private static final String TAG = TimelineFragmentChild.class.getSimpleName();
    /**
     * Argument key for the tab type that newInstance writes and initViews reads back.
     */
    private static final String TYPE_DATA = "type_data";
    private TimelineAdapter mAdapter;

    @BindView(R.id.timeline_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.timeline_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.to_top_iv)
    ImageView mToTop;

    /**
     * Page numbers start at 1. A refresh resets the page to 1, and a load-more asks for the next
     * page and increments it once that page arrives.
     */
    private int page = 1;

    private ProgressDialogFragment mDialogFragment;
    private InviteCodeDialogFragment mInviteDialogFragment;
    /**
     * Absolute paths of the images prepared by share(TTaotoken). Each share or publish tap clears
     * the list, and the three-argument share turns the paths into file URIs in this same order.
     */
    private List<String> selectFileUris = new ArrayList<>();
    /**
     * Entry picked by the last share or publish tap. _doInnerTransfer, onTransferSucceed and share
     * read its content, cache and picture URLs from it, so it must be set before any of them runs.
     * It stays null until the first tap, and onVerifySucceed skips the replay while it is null.
     */
    private TTimelineLine timelineData = null;
    /**
     * Code typed into the invite dialog. It is held here and saved to preferences only after the
     * server accepts it.
     */
    private String inviteStr;
    /**
     * Action put off while the invite dialog is shown: "go", "share" or "publish". onVerifySucceed
     * replays it after a successful check.
     */
    private String reservedAction = "go";
    /**
     * Tab type read from the arguments in initViews. It keeps the default 0 when no arguments are
     * set.
     */
    private int type;
    /**
     * Receiver that refreshes the list on each login broadcast. It is registered in initViews and
     * unregistered in onDetach.
     */
    private BroadcastReceiver receiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Shows the progress dialog and starts the conversion. The dialog stays up until
     * onTransferSucceed or onTransferFailure dismisses it. The saved invite code, the source tag
     * "timeline", and the current entry's content and cache are all sent, so timelineData must not
     * be null here.
     */
    private void _doInnerTransfer(String str, String share_type, String action) {
        mDialogFragment.show(getFragmentManager(), "转链对话框");
        mPresenter.transfer(PrefsStore.getInviteCode(), "timeline", str, share_type, "", timelineData.getContent(),
            timelineData.getSCache(), action);
    }

    /**
     * Takes the share type from preferences instead of from the caller.
     */
    private void doTransfter(String str, String action) {
        _doInnerTransfer(str, PrefsStore.getShareType(), action);
    }

    /**
     * Does nothing when the view is already gone.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the tab type in the arguments bundle so initViews can read it back after the fragment
     * is created.
     */
    public static TimelineFragmentChild newInstance(int type) {
        final Bundle args = new Bundle();
        final TimelineFragmentChild fragment = new TimelineFragmentChild();
        args.putInt(TYPE_DATA, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the entry's text to the clipboard and shows a confirmation toast. The three-argument
     * share calls it right before it opens the chooser.
     */
    public void clipContent(TTaotoken ttao) {
        ClipboardManager cbm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setPrimaryClip(ClipData.newPlainText("TUTU_CLIP_KEY_MAIN", ttao.getContent()));
        Toast.makeText(mActivity, "文案已经复制到剪贴板！", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timeline_child;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(TYPE_DATA);
        }
        mAdapter = new TimelineAdapter();
        mAdapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        com.scwang.smartrefresh.layout.header.ClassicsHeader header = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter footer = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setRefreshFooter(footer);
        // This fragment handles both pull-down refresh and pull-up load-more.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling up (negative dy) shows the back-to-top button. A downward or
                // zero-delta scroll hides it.
                if (dy < 0) {
                    showView(mToTop);
                } else {
                    hideView(mToTop);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while the user drags and resumes once scrolling stops; the
                // settling state leaves it as it is. At idle the button is also hidden when the
                // first row is fully visible.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(App.getContext()).resumeRequests();
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            hideView(mToTop);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(App.getContext()).pauseRequests();
                        break;
                }
            }
        });
        // Both dialogs are created once and reused. Later isAdded checks stop the progress dialog
        // from being shown twice.
        mDialogFragment = ProgressDialogFragment.newInstance("处理中，请稍候...");
        mInviteDialogFragment = InviteCodeDialogFragment.newInstance();
        mInviteDialogFragment.setOnResultListener(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // Any login broadcast, including the one sent from onVerifySucceed, pulls this list to
        // refresh.
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                mRefreshLayout.autoRefresh();
            }
        };
        mLocalBroadcastManager.registerReceiver(receiver, new IntentFilter("me.tutu.login"));
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected TimelinePresenter onCreatePresenter() {
        return new TimelinePresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (receiver != null) {
            // Pairs with the registration in initViews. The receiver is only non-null after
            // initViews has run.
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onFailure(int code, Throwable e, int type) {
        ToastUtil.showError(TAG, code, e);
        switch (type) {
            case 0:
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks for page + 1 in mode 0 without changing page. page only advances in onSucceed, so a
        // failed load-more asks for the same page again. For example, after pages 1 and 2 have
        // loaded, page is 2 and this requests 3.
        mPresenter.loadTimeline("", page + 1, 0);
    }

    @Override
    public void onOkClick(String code) {
        inviteStr = code;
        mPresenter.verifyCode(code);
    }

    @Override
    public void onPublishClick(View view, int position) {
        selectFileUris.clear();
        timelineData = mAdapter.getLines().get(position);
        if (TextUtils.isEmpty(PrefsStore.getInviteCode())) {
            reservedAction = "publish";
            mInviteDialogFragment.show(getFragmentManager(), "invite");
        } else {
            if (!mDialogFragment.isAdded()) {
                doTransfter("", "publish");
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.loadTimeline("", page, 1);
    }

    @Override
    public void onShareClick(View view, int position) {
        selectFileUris.clear();
        timelineData = mAdapter.getLines().get(position);
        if (TextUtils.isEmpty(PrefsStore.getInviteCode())) {
            reservedAction = "share";
            mInviteDialogFragment.show(getFragmentManager(), "invite");
        } else {
            if (!mDialogFragment.isAdded()) {
                doTransfter("", "share");
            }
        }
    }

    @Override
    public void onSucceed(TTimelineList data, int mode) {
        switch (mode) {
            case 0:
                page++;
                mRefreshLayout.finishLoadmore(300);
                mAdapter.addLines(data.getData().getRows());
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                mAdapter.setLines(data.getData().getRows());
                break;
        }
    }

    @OnClick({R.id.to_top_iv})
    public void onToTopClick() {
        // Jumps to the first row without animation.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onTransferFailure(int code, Throwable e, int type) {
        mDialogFragment.dismissAllowingStateLoss();
        ToastUtil.showError(TAG, code, e);
    }

    @Override
    public void onTransferSucceed(FTaotokenBean data, int type, String action) {
        mDialogFragment.dismissAllowingStateLoss();
        if ((data.getStatus() != null) && (data.getStatus().getCode() == 0)) {
            AppUtil.showAlert(mActivity, "错误", data.getStatus().getMsg());
        } else if (data.getData() != null) {
            if (data.getData().getStatus() == 1) {
                // "go" first tries an external app's browser activity by explicit class name. If
                // no such activity is installed, the ActivityNotFoundException falls back to the
                // in-app ProductBrowserActivity.
                if (action.equals("go")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(data.getData().getUrl());
                        intent.setData(content_url);
                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                        intent.putExtra("url", data.getData().getUrl());
                        startActivity(intent);
                    }
                } else {
                    TTaotoken ttao = data.getData();
                    // The detail data comes from the response plus the tapped entry's cache, with
                    // an empty ref source.
                    DetailData detailData = TaotokenMapper.toDetailData(ttao);
                    detailData.setRefSource("");
                    detailData.setSCache(timelineData.getSCache());
                    // "publish" downloads the pictures and shares them. Any other action here
                    // opens ShareActivity with the detail data.
                    if (action.equals("publish")) {
                        share(ttao);
                    } else {
                        Intent intent = new Intent(mActivity, ShareActivity.class);
                        intent.putExtra(DATA, detailData);
                        startActivity(intent);
                    }
                }
            } else if (data.getData().getStatus() == 2) {
                Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                intent.putExtra("url", data.getData().getUrl());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onVerifySucceed(CodeConfigBean data) {
        switch (data.getStatus().getCode()) {
            case 0:
                Toast.makeText(mActivity, "激活码无效", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                PrefsStore.setInviteCode(inviteStr);
                if (data.getCodeConfig() != null) {
                    Intent intent = new Intent();
                    intent.setAction("me.tutu.login");
                    intent.putExtra("config", new Gson().toJson(data.getCodeConfig()));
                    // This fragment's own receiver also gets this broadcast and refreshes the
                    // list.
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                }
                if (timelineData != null) {
                    if (!mDialogFragment.isAdded()) {
                        // The first argument is "go" only for a deferred "go" and empty otherwise.
                        // The action itself is passed on unchanged.
                        doTransfter(reservedAction.equals("go") ? "go" : "", reservedAction);
                    }
                }
                break;
        }
    }

    /**
     * Downloads each picture of the tapped entry on the io scheduler, saves it to a temp file and
     * adds the path to selectFileUris. When the share type is "qrcode", the first picture is
     * replaced by a generated snapshot. Each step emits the count still left, and the main thread
     * opens the share target on 0. For example, 3 URLs emit 2, 1 and 0. With no URLs, 0 is emitted
     * at once and the share goes out with no images.
     */
    public void share(final TTaotoken ttao) {
        mDialogFragment.show(getFragmentManager(), "转链对话框");
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                List<String> urls = timelineData.getPicUrls();
                if (urls != null) {
                    boolean is_qr_code = PrefsStore.getShareType().equals("qrcode");
                    for (int i = 0; i < urls.size(); i++) {
                        String url = urls.get(i);
                        try {
                            // Integer.MIN_VALUE for both sizes asks Glide for the original image
                            // size. get() blocks, which is acceptable only because this runs on
                            // the io thread.
                            Bitmap bitmap = Glide.with(mActivity)
                                .asBitmap()
                                .load(url)
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .get();

                            if (bitmap != null) {
                                // The name combines the URL hash with the index, so the same URL
                                // at two positions gives two files.
                                File file = ShareActivity.saveImageToTempDir(HashUtils.hash(url) + "_" + i, bitmap);
                                // Only the saved file is used from here on, so the bitmap is freed
                                // straight away.
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                if (file != null && file.exists()) {
                                    if (i == 0 && is_qr_code) {
                                        selectFileUris.add(SnapshotFactory.create().createSnapshot(file, ttao));
                                    } else {
                                        selectFileUris.add(file.getAbsolutePath());
                                    }
                                }

                            }
                        } catch (Exception e) {
                            Log.e("downloadPic", e.getMessage(), e);
                        }
                        // number of pictures still left to process
                        emitter.onNext(urls.size() - i - 1);
                    }
                } else {
                    emitter.onNext(0);
                }
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer counter) throws Exception {
                // Only the final emission (0) acts: it closes the dialog and opens the share
                // target.
                if (counter <= 0) {
                    mDialogFragment.dismissAllowingStateLoss();
                    share(ttao, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                }
            }
        });
    }

    public void share(TTaotoken ttao, String app, String path) {
        clipContent(ttao);
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (String item : selectFileUris) {
            Uri uri = Uri.parse("file://" + item);
            imageUris.add(uri);
        }
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(app, path);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 on, a read-URI grant flag is added to the intent.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setType("image/jpg");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(Intent.createChooser(intent, "来自今挑"));
    }
}
