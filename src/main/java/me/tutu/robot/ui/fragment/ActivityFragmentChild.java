/*
 * Shows one category of activity items in a pull-to-refresh list and turns a tapped item into an
 * action. A refresh sets the page to 0 and asks the presenter for mode 1. A load-more raises the
 * page and asks for mode 0. The presenter answers through onSucceed or onFailure, which replace or
 * append the rows and close the matching indicator. A tap stores the item in detailData, shows the
 * progress dialog and requests its result. onResultSucceed then branches on the action: "convert"
 * starts a transfer answered in onTransferSucceed, "share" saves the picture and sends it, and
 * "jump" or "open" start other apps or a web view.
 */
package me.tutu.robot.ui.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.ActivityAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TActivity;
import me.tutu.robot.bean.TActivityList;
import me.tutu.robot.bean.TActivityResult;
import me.tutu.robot.contract.ActivityContract;
import me.tutu.robot.presenter.ActivityPresenter;
import me.tutu.robot.ui.activity.ProductBrowserActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.DownloadUtil;
import me.tutu.robot.util.HashUtils;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.TaotokenMapper;
import me.tutu.robot.util.ToastUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityFragmentChild extends BaseFragment<ActivityPresenter> implements OnRefreshLoadmoreListener, ActivityAdapter.OnItemClickListener, ActivityContract.ActivityView {

    private static final String TAG = ActivityFragmentChild.class.getSimpleName();
    private static final String TYPE_DATA = "type_data";
    public static final String DATA = "data";

    /**
     * Starts at -1 and is set to 0 on every refresh. Each load-more adds 1 before requesting, so a
     * refresh followed by two load-mores requests pages 0, 1 and 2.
     */
    private int page = -1;
    /**
     * Category read from the arguments in initViews, or 0 when there are none. It is given to the
     * adapter and to every loadActivities call.
     */
    private int type = 0;

    @BindView(R.id.live_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.live_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.to_top_iv)
    ImageView mToTop;

    private ActivityAdapter mAdapter;

    /**
     * One instance is reused for every result and transfer request. Every success and failure
     * callback of those requests dismisses it, and onItemClick uses isAdded to tell whether a
     * request is still running.
     */
    private ProgressDialogFragment mDialogFragment;
    /**
     * Used only while the share picture is being saved.
     */
    private ProgressDialog progressDialog = null;

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Registered in initViews and unregistered in onDetach.
     */
    private BroadcastReceiver receiver;

    /**
     * Item last tapped, null until the first tap. onResultSucceed and onTransferSucceed read its
     * cache value and picture URL after the presenter answers.
     */
    private TActivity detailData = null;

    /**
     * The type is stored under TYPE_DATA, and initViews reads it back after the fragment is
     * created.
     */
    public static ActivityFragmentChild newInstance(int data) {
        Bundle bundle = new Bundle();
        ActivityFragmentChild fragment = new ActivityFragmentChild();
        bundle.putInt(TYPE_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ActivityPresenter onCreatePresenter() {
        return new ActivityPresenter(this);
    }

    /**
     * The presenter's answer arrives in onResultSucceed or onResultFailure, and both dismiss this
     * dialog.
     */
    private void _doInnerResult() {
        mDialogFragment.show(getFragmentManager(), "转链对话框");
        mPresenter.loadResult(detailData);
    }

    /**
     * The first, second and fourth arguments are empty strings, and the share type comes from the
     * prefs store. The action string is returned unchanged in onTransferSucceed, where "go" opens
     * a browser and any other value opens the share screen.
     */
    private void _doInnerTransfer(TActivity activity, String action) {
        mDialogFragment.show(getFragmentManager(), "转链对话框");
        mPresenter.transfer("", "", PrefsStore.getShareType(), "", activity.getContent(), activity.getSCache(), action);
    }

    /**
     * autoRefresh ends in onRefresh through the listener set in initViews, so the first load is
     * page 0 in replace mode.
     */
    @Override
    protected void onLazyLoad() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_child;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(mActivity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(TYPE_DATA);
        }
        mAdapter = new ActivityAdapter(type);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        com.scwang.smartrefresh.layout.header.ClassicsHeader header = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter footer = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);

        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Load-more is off here, so the list is filled only by refreshes unless it is switched on
        // again.
        mRefreshLayout.setEnableLoadmore(false);

        // Glide requests are paused while the user drags and resumed when the list stops.
        // Scrolling up (dy < 0) shows the to-top button, and scrolling down hides it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(App.getInstance()).resumeRequests();
                        // This is 0 only when the first row is fully shown, so the button hides
                        // once the list rests at the top.
                        int mVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (mVisibleItemPosition == 0) {
                            hideView(mToTop);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(App.getInstance()).pauseRequests();
                        break;
                    default:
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

        mDialogFragment = ProgressDialogFragment.newInstance("处理中，请稍候...");

        // 1.获取本地广播管理者
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);

        // Any local broadcast matching the filter below refreshes the list from page 0. The null
        // check on mRefreshLayout keeps a broadcast that arrives after the views are unbound from
        // touching a cleared field.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ActivityFragmentChild.this != null && mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }
        };// 广播接收者

        // 2.注册广播接收者,传递2个参数 广播接受者,条件
        mLocalBroadcastManager.registerReceiver(receiver,
                new IntentFilter("me.tutu.login"));
    }

    /**
     * This balances the registration made in initViews, so the manager no longer holds this
     * receiver after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public synchronized void onItemClick(View itemView, int position) {
        detailData = mAdapter.getData().get(position);

        if (!mDialogFragment.isAdded()) {
            _doInnerResult();
        }
    }

    @Override
    public void onSucceed(final TActivityList data, final int requestType, final int mode) {
        if (data.getStatus() != null && data.getStatus().getCode() == 0) {
            Toast.makeText(mActivity, data.getStatus().getMsg(), Toast.LENGTH_LONG).show();
            finishByMode(mode);
        } else {
            if (data.getData() == null) {
                finishByMode(mode);
                return;
            }
            if (data.getData() == null) {
                return;
            }

            // mode 0: load more, mode 1: refresh
            switch (mode) {
                case 0:
                    // The 300 is a delay in milliseconds before the footer closes.
                    mRefreshLayout.finishLoadmore(300);
                    mAdapter.appendData(data.getData());
                    break;
                case 1:
                    mRefreshLayout.finishRefresh(300);
                    mAdapter.setData(data.getData());
                    break;
            }
        }
    }

    @Override
    public void onResultSucceed(final TActivityResult result) {

        mDialogFragment.dismissAllowingStateLoss();

        if (result.getStatus() != null && result.getStatus().getCode() == 0) {
            AppUtil.showAlert(mActivity, "错误", result.getStatus().getMsg());
        } else {
            final TActivity activity = result.getData();
            if (TextUtils.isEmpty(activity.getAction())) {
                Toast.makeText(mActivity, "action参数错误，请重试！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (activity.getAction().equals("convert")) {

                // The tapped item's cache value is kept only when it is non-empty. Otherwise the
                // result's own value passes to the transfer.
                if (!TextUtils.isEmpty(detailData.getSCache())) {
                    activity.setSCache(detailData.getSCache());
                }

                _doInnerTransfer(activity, "");

                return;
            }

            if (TextUtils.isEmpty(activity.getTarget())) {
                Toast.makeText(mActivity, "target参数错误，请重试！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (activity.getAction().equals("share")) {

                progressDialog.setMessage("正在保存1张图片到相册，请稍候...");
                progressDialog.show();
                // Pictures are kept in a "hdk/gallery" folder under the public Downloads
                // directory, which is created on first use.
                final File galleryDir = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        + "/hdk/"), "gallery");

                if (!galleryDir.exists()) {
                    galleryDir.mkdirs();
                }

                // The work runs on the IO scheduler and is observed on the main thread. The file
                // name is the hash of the picture URL plus ".jpg", so a URL already saved is
                // reused without downloading again. An unsuccessful response or a null body leaves
                // the file missing, which leads to the error path.
                Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                        String picUrl = detailData.getPicUrl();

                        final File file = new File(galleryDir, HashUtils.hash(picUrl) + ".jpg");
                        if (!file.exists()) {
                            Call<ResponseBody> call = ApiClient.getInstance().getService().downloadFromUrl(picUrl);
                            // execute() is a blocking call, which is allowed here because the
                            // subscription runs on an IO thread.
                            Response<ResponseBody> response = call.execute();

                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    DownloadUtil.writeBodyToFile(response.body(), file.getAbsolutePath());
                                }
                            }
                        }

                        if (file.exists()) {
                            AppUtil.insertImageToGallery(mActivity, file);

                            emitter.onNext(file);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new IOException("图片暂时无法下载"));
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {

                                // The caption is copied to the clipboard before the share sheet
                                // opens, so the user can paste it next to the image.
                                progressDialog.dismiss();

                                clipContent(activity);

                                Intent intent = new Intent();
                                // The send intent is addressed to one fixed external package and
                                // activity by name, rather than left to the system to resolve.
                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                                intent.setComponent(comp);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // On API level 24 and above, read and write URI grants are added
                                // to the intent.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                                            .FLAG_GRANT_WRITE_URI_PERMISSION);
                                }

                                intent.setAction(Intent.ACTION_SEND);
                                intent.setType("image/*");

                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                startActivity(Intent.createChooser(intent, "来自今挑"));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The message of the Throwable is shown, for example the
                                // IOException raised when the picture could not be saved.
                                progressDialog.dismiss();
                                Toast.makeText(mActivity, "图片保存失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else if (activity.getAction().equals("jump") ||
                    activity.getAction().equals("open")) {
                // For this target, "open" also copies the caption. The app's launch intent is
                // turned into ACTION_VIEW on the item URL. A null launch intent means the package
                // is not installed, and a toast asks the user to install it.
                if (activity.getTarget().equals("alipay")) {
                    if (activity.getAction().equals("open")) {
                        clipContent(activity);
                    }
                    try {
                        Intent intent = App.getInstance().getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg" +
                                ".android.AlipayGphone");
                        if (intent != null) {
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(activity.getUrl());
                            intent.setData(content_url);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mActivity, "请先在手机上安装支付宝！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (activity.getTarget().equals("web")) {
                    // Unlike the sibling branches, this one has no try/catch around startActivity.
                    Uri uri = Uri.parse(activity.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (activity.getAction().equals("jump")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(activity.getUrl());
                        intent.setData(content_url);
                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mActivity, "请先在手机上安装淘宝！", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // For "open" with any other target, the caption is copied and the other app's
                    // main screen is launched without a URL.
                    clipContent(activity);
                    try {
                        Intent intent = App.getInstance().getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.taobao" +
                                ".taobao");
                        if (intent != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(mActivity, "请先在手机上安装淘宝！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(mActivity, "当前版本不支持该操作！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Empty content leaves the clipboard unchanged and only shows a toast. Otherwise the text is
     * set as the primary clip with a fixed label.
     */
    public void clipContent(TActivity activity) {
        if (TextUtils.isEmpty(activity.getContent())) {
            Toast.makeText(mActivity, "文案内容为空！", Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("TUTU_CLIP_KEY_MAIN", activity.getContent());
            cm.setPrimaryClip(mClipData);

            Toast.makeText(mActivity, "文案已经复制到剪贴板！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTransferSucceed(FTaotokenBean result, int requestType, String action) {
        mDialogFragment.dismissAllowingStateLoss();
        if (result.getStatus() != null && result.getStatus().getCode() == 0) {
            AppUtil.showAlert(mActivity, "错误", result.getStatus().getMsg());
        } else {
            if (result.getData().getStatus() == 1) {
                if (action.equals("go")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(result.getData().getUrl());
                        intent.setData(content_url);
                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                        intent.putExtra("url", result.getData().getUrl());
                        startActivity(intent);
                    }
                } else {
                    // This local variable hides the field, so the field is reached through
                    // this.detailData on the lines below.
                    DetailData detailData = TaotokenMapper.toDetailData(result.getData());
                    detailData.setRefSource("");
                    detailData.setSCache(this.detailData.getSCache());
                    Intent intent = new Intent(mActivity, ShareActivity.class);
                    intent.putExtra(DATA, detailData);
                    startActivity(intent);
                }
            } else if (result.getData().getStatus() == 2) {
                Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                intent.putExtra("url", result.getData().getUrl());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onTransferFailure(final int code, final Throwable error, final int requestType) {
        mDialogFragment.dismissAllowingStateLoss();
        ToastUtil.showError(TAG, code, error);
    }

    @Override
    public void onFailure(final int code, final Throwable error, final int requestType, final int mode) {
        // The log tag is a fixed "LFC" rather than TAG, and the message includes the category
        // type.
        Log.w("LFC", type + "无法获取数据");
        ToastUtil.showError(TAG, code, error);
        // The default case comes first but still matches only modes other than 0 and 1.
        switch (mode) {
            default:
                break;
            case 0:
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                break;
        }
    }

    @Override
    public void onResultFailure(final int code, final Throwable error, final int requestType) {

        mDialogFragment.dismissAllowingStateLoss();
        ToastUtil.showError(TAG, code, error);
    }

    /**
     * The generated binding attaches this handler to the to_top_iv view.
     */
    @OnClick
    public void onToTopClick() {
        // The list jumps to the first row without animating.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 0;
        mPresenter.loadActivities(page, "", type, 1);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request. If no refresh has happened yet, it goes from -1
        // to 0.
        page ++;
        mPresenter.loadActivities(page, "", type, 0);
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Visibility is set only when it differs, so repeated calls during a scroll make no redundant
     * changes.
     */
    private void showView(View view){
        if(view.getVisibility() != View.VISIBLE){
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the view from the layout instead of just hiding it.
     */
    private void hideView(View view){
        if(view.getVisibility() != View.GONE){
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 0 closes the load-more footer and mode 1 closes the refresh header, each after 300 ms.
     * Other modes leave both open.
     */
    private void finishByMode(int mode) {
        if (mode == 0) {
            mRefreshLayout.finishLoadmore(300);
        } else if (mode == 1) {
            mRefreshLayout.finishRefresh(300);
        }
    }
}
