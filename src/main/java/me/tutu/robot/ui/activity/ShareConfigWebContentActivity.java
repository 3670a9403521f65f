/*
 * Lets the user edit a WebContent taken from the launching intent and returns it as the activity
 * result. initViews fills the switches and fields from it. save validates both links, copies every
 * field back, and sends links longer than 16 characters to the short link service; the service's
 * replies overwrite the matching link before _save returns the result and finishes. The promotion
 * slot row either loads slots from the server into the local TAdZone table and lists them in a
 * dialog, or, on long press, takes typed input. Touches outside the focused EditText hide the soft
 * keyboard.
 */
package me.tutu.robot.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.sevenheaven.iosswitch.ShSwitchView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.TAdZone;
import me.tutu.robot.bean.TAdZoneList2;
import me.tutu.robot.bean.TShortUrl;
import me.tutu.robot.bean.WebContent;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.ui.fragment.AdZoneListDialogFragment;

import org.litepal.crud.DataSupport;

public class ShareConfigWebContentActivity extends BaseActivity implements AdZoneListDialogFragment.OnAdZoneListActionListener {

    /**
     * Key for the WebContent on both the launching intent and the result intent, so the caller
     * reads back the same key it sent.
     */
    public static final String EXTRA_SHARE_WEB_CONTENT = "EXTRA_SHARE_WEB_CONTENT";
    private static final String TAG = ShareConfigWebContentActivity.class.getSimpleName();
    @BindView(R.id.share_use_first_sw)
    ShSwitchView shareUseFirstSw;
    @BindView(R.id.share_page_title_et)
    EditText sharePageTitleEt;
    @BindView(R.id.share_use_today_url_sw)
    ShSwitchView shareUseTodayUrlSw;
    @BindView(R.id.share_today_url_title_et)
    EditText shareTodayUrlTitleEt;
    @BindView(R.id.share_today_url_pid_ll)
    LinearLayout shareTodayUrlPidLl;
    @BindView(R.id.share_today_url_pid_tv)
    TextView shareTodayUrlPidTv;
    @BindView(R.id.share_today_url_pid_title_tv)
    TextView share_today_url_pid_title_tv;
    @BindView(R.id.share_web_et)
    EditText shareWebEt;
    @BindView(R.id.share_web_title_et)
    EditText shareWebTitleEt;
    @BindView(R.id.share_web2_et)
    EditText shareWeb2Et;
    @BindView(R.id.share_web_title2_et)
    EditText shareWebTitle2Et;
    @BindView(R.id.share_intro_et)
    EditText shareIntroEt;

    /**
     * The content being edited. It is null when the intent carried no such extra, and in that case
     * save creates one.
     */
    private WebContent webContent = null;

    /**
     * Created in initViews and shared by the slot request and the short link requests, so it must
     * exist before either request runs.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Subscription of the slot list request, recorded in onStart so onDestroy can dispose it.
     */
    private Disposable mDisposable;

    /**
     * Holds the short link requests, so onDestroy can stop their callbacks from touching a
     * destroyed screen.
     */
    private Disposable mShortUrlDisposable;


    /**
     * Called both after all short link replies and when shortening fails, so the result is
     * returned even if no link was shortened.
     */
    private void _save() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SHARE_WEB_CONTENT, webContent);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void getPids() {
        progressDialog.setMessage("正在获取推广位，请稍候...");
        progressDialog.show();
        ApiClient.getInstance().getService()
                .getTbPids(ApiService.tbPidsUrl, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode())
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<TAdZoneList2>() {

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        progressDialog.dismiss();
                        ToastUtil.showError(TAG, code, throwable);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onSucceed(TAdZoneList2 result) {
                        progressDialog.dismiss();
                        // A status code of 0 is treated here as a message to show, with no list.
                        // Any other code, or no status at all, replaces the stored slots.
                        if (result.getStatus() != null && result.getStatus().getCode() == 0) {
                            Toast.makeText(ShareConfigWebContentActivity.this, result.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                        } else {
                            // Deletes every stored slot before saving the new ones, so the dialog
                            // lists only what this response returned.
                            DataSupport.deleteAll(TAdZone.class, "");
                            for (TAdZone item : result.getData()) {
                                item.save();
                            }
                            // popupTAdZoneList counts the table, so an empty data list ends in the
                            // failure toast rather than an empty dialog.
                            popupTAdZoneList();
                        }
                    }
                });
    }

    /**
     * A null token, as for a view with no window, skips the call.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initData() {
        // With no content passed in, the views keep their layout defaults.
        if (webContent != null) {
            shareUseFirstSw.setOn(webContent.isUseFirst());
            sharePageTitleEt.setText(webContent.getPageTitle());
            shareUseTodayUrlSw.setOn(webContent.isUseTodayUrl());
            shareTodayUrlTitleEt.setText(webContent.getTodayUrlTitle());
            shareTodayUrlPidTv.setText(webContent.getTodayUrlPID());
            shareWebEt.setText(webContent.getWeb());
            shareWebTitleEt.setText(webContent.getWebTitle());
            shareWeb2Et.setText(webContent.getWeb2());
            shareWebTitle2Et.setText(webContent.getWebTitle2());
            shareIntroEt.setText(webContent.getIntro());
        }
    }

    private void inputPid() {
        final EditText input = new EditText(this);
        final AlertDialog ad = new AlertDialog.Builder(this).setTitle("请输入推广位").setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only confirm copies the typed text to the slot label; cancel leaves the
                        // label unchanged.
                        dialog.dismiss();
                        shareTodayUrlPidTv.setText(input.getText().toString());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        // The dialog is shown before the negative button is fetched, because AlertDialog has no
        // buttons to return until it is created. getButton can still give null, hence the check
        // below.
        ad.show();

        // Prefills the input with the current slot, so the user edits it rather than retyping it.
        input.setText(shareTodayUrlPidTv.getText().toString());
        Button negativeButton = ad.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(Color.GRAY);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window box. The bounds are strict. For an EditText at left 100, top 200, 300 wide and 50
     * high, x must lie between 100 and 400 and y between 200 and 250, exclusive, so a touch
     * exactly at x 100 counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // Any other focused view, or none, never hides the keyboard.
        return false;
    }

    private void popupTAdZoneList() {
        // Reads the count from the local table, not from a response.
        if (DataSupport.count(TAdZone.class) == 0) {
            Toast.makeText(this, "推广位获取失败", Toast.LENGTH_SHORT).show();
            return;
        }

        AdZoneListDialogFragment adZoneListDialogFragment = new AdZoneListDialogFragment();
        adZoneListDialogFragment.setOnActionListener(this);
        // show throws IllegalStateException when the fragment manager can no longer commit, for
        // example after the activity's state was saved. The error is logged and no dialog appears.
        try {
            adZoneListDialogFragment.show(getSupportFragmentManager(), "adzoneListDialog");
        } catch (IllegalStateException ex) {
            Log.e("adzone", ex.getMessage(), ex);
        }
    }

    private void save() {
        // When no content was passed in, builds a fresh WebContent through its CREATOR from a
        // newly obtained parcel, then recycles the parcel.
        if (webContent == null) {
            Parcel parcel = Parcel.obtain();
            webContent = me.tutu.robot.bean.WebContent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }

        String web = shareWebEt.getText().toString();
        // An empty link is allowed. A non-empty one must match Patterns.WEB_URL; otherwise the
        // field gets focus and nothing is saved.
        if (!TextUtils.isEmpty(web) && !Patterns.WEB_URL.matcher(web).matches()) {
            Toast.makeText(this, "请输入有效的链接！", Toast.LENGTH_SHORT).show();
            shareWebEt.requestFocus();
            return;
        }
        String web2 = shareWeb2Et.getText().toString();
        if (!TextUtils.isEmpty(web2) && !Patterns.WEB_URL.matcher(web2).matches()) {
            Toast.makeText(this, "请输入有效的链接！", Toast.LENGTH_SHORT).show();
            shareWeb2Et.requestFocus();
            return;
        }

        // webContent gets the long links first. shortUrl later overwrites them with the short ones
        // as replies arrive.
        webContent.setUseFirst(shareUseFirstSw.isOn());
        webContent.setPageTitle(sharePageTitleEt.getText().toString());
        webContent.setUseTodayUrl(shareUseTodayUrlSw.isOn());
        webContent.setTodayUrlTitle(shareTodayUrlTitleEt.getText().toString());
        webContent.setTodayUrlPID(shareTodayUrlPidTv.getText().toString());
        webContent.setWeb(web);
        webContent.setWebTitle(shareWebTitleEt.getText().toString());
        webContent.setWeb2(web2);
        webContent.setWebTitle2(shareWebTitle2Et.getText().toString());
        webContent.setIntro(shareIntroEt.getText().toString());

        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(web) && web.length() > 16) {
            urls.add(web);
        }
        if (!TextUtils.isEmpty(web2) && web2.length() > 16) {
            urls.add(web2);
        }

        // With no link to shorten, the result is returned at once.
        if (urls.size() > 0) {
            shortUrl(urls);
        } else {
            _save();
        }
    }

    private void shortUrl(List<String> urls) {
        progressDialog.setMessage("正在转换成短链接，请稍候...");
        progressDialog.show();
        // flatMap sends one request per link and merges the replies, so the replies may arrive in
        // a different order from the list.
        mShortUrlDisposable = Observable.fromIterable(urls)
                .flatMap(new Function<String, ObservableSource<TShortUrl>>() {
                    @Override
                    public ObservableSource<TShortUrl> apply(String url) throws Exception {
                        return ApiClient.getInstance().getService()
                                .shortUrl(ApiService.shortUrlUrl, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), url, "")
                                .compose(RxTransformers.applySchedulers());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TShortUrl>() {
                    @Override
                    public void accept(TShortUrl tShortUrl) throws Exception {
                        // Dismissing on every reply does no harm for the second one; the dialog
                        // simply stays closed.
                        progressDialog.dismiss();
                        if (tShortUrl != null) {
                            TShortUrl.ShortUrl shortUrl = tShortUrl.getData();
                            if (shortUrl != null) {
                                // Each reply is matched to a field by its original url. If both
                                // fields hold the same link, the first reply changes the first
                                // field, which then no longer matches, so the second reply goes to
                                // the second field.
                                if (shareWebEt.getText().toString().equals(shortUrl.getUrl())) {
                                    // The field and webContent both take the short link.
                                    shareWebEt.setText(shortUrl.getShortUrl());
                                    webContent.setWeb(shortUrl.getShortUrl());
                                } else if (shareWeb2Et.getText().toString().equals(shortUrl.getUrl())) {
                                    shareWeb2Et.setText(shortUrl.getShortUrl());
                                    webContent.setWeb2(shortUrl.getShortUrl());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On failure the content is still saved with whichever links were already
                    // replaced; the rest stay long.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        _save();
                    }
                }, new Action() {
                    // Completion fires after every reply has been handled, so _save sees all the
                    // replacements.
                    @Override
                    public void run() throws Exception {
                        _save();
                    }
                });
    }

    /**
     * Launches for a result, so the caller gets the edited content back under
     * EXTRA_SHARE_WEB_CONTENT with RESULT_OK. If the user leaves with return, the caller gets no
     * data.
     */
    public static void startActivity(Activity activity, int requestCode, me.tutu.robot.bean.WebContent webContent) {
        Intent intent = new Intent(activity, ShareConfigWebContentActivity.class);
        intent.putExtra(EXTRA_SHARE_WEB_CONTENT, webContent);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so a drag that began inside the field does not
        // hide the keyboard partway through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            //判断隐藏输入法
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_config_web_content;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(this);
        // getExtras must not be null; the launching intent is expected to carry extras, as
        // startActivity sets them.
        webContent = getIntent().getExtras().getParcelable(EXTRA_SHARE_WEB_CONTENT);
        initData();
        // The slot row is shown only for agents; otherwise its layout visibility stands.
        if (PrefsStore.isAgent()) {
            shareTodayUrlPidLl.setVisibility(View.VISIBLE);
        }

        // The row's labels take no clicks and mirror the row's pressed state. Taps anywhere on the
        // row therefore reach the row's click and long-click handlers, and the whole row looks
        // pressed.
        shareTodayUrlPidTv.setClickable(false);
        shareTodayUrlPidTv.setDuplicateParentStateEnabled(true);
        share_today_url_pid_title_tv.setClickable(false);
        share_today_url_pid_title_tv.setDuplicateParentStateEnabled(true);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onAdZoneClick(TAdZone adZone) {
        // Only the label changes here; the slot reaches webContent when save reads the label.
        shareTodayUrlPidTv.setText(adZone.getAdzonePid());
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops callbacks that would otherwise touch the destroyed screen's views and
        // dialog.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mShortUrlDisposable != null && !mShortUrlDisposable.isDisposed()) {
            mShortUrlDisposable.dispose();
        }
    }

    @OnLongClick({R.id.share_today_url_pid_ll})
    public boolean onLongClicked(View view) {
        switch (view.getId()) {
            case R.id.share_today_url_pid_ll:
                // Returning true consumes the long press, so the row's short click, which would
                // start a slot download, does not also fire.
                inputPid();
                return true;
        }
        return false;
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @OnClick({R.id.share_today_url_pid_ll, R.id.share_config_return_iv, R.id.share_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_today_url_pid_ll:
                // A short tap downloads slots; a long press goes to onLongClicked for manual entry
                // instead.
                getPids();
                break;
            case R.id.share_config_return_iv:
                finish();
                break;
            case R.id.share_save_tv:
                save();
                break;
        }
    }
}
