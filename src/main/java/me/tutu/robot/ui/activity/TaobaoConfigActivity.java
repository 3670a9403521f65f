/*
 * Shows the authorisation state for the invite code and drives the steps to complete it. initViews
 * fills the stored credentials and PID, hides the account rows, registers a local receiver and
 * asks the server for the access info. showAccessInfo turns each reply into visible rows, a PID
 * and stored sign-in urls. Sign-in runs in MamaBrowserActivity, and its cookie broadcast makes
 * this screen ask the server again. startUse requires a PID, stores it along with the credentials
 * and the account's code, broadcasts, and closes the screen.
 */
package me.tutu.robot.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sevenheaven.iosswitch.ShSwitchView;

import io.reactivex.disposables.Disposable;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.TAccessInfo;
import me.tutu.robot.bean.TTBAccessInfo;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.ClearEditText;

/**
 * Taobao/Alimama authorisation of the invite code (extra "invite_code", else the stored code):
 * shows the authorised account from the server, starts the shop's sign-in in MamaBrowserActivity
 * and, on "start use", stores the PID and sends "me.tutu.tb.activated".
 */
public class TaobaoConfigActivity extends BaseActivity {
    private static final String TAG = TaobaoConfigActivity.class.getSimpleName();

    public static final String DATA_INVITE_CODE = "invite_code";

    @BindView(R.id.tb_account_et)
    ClearEditText tbAccountEt;
    @BindView(R.id.tb_password_et)
    ClearEditText tbPasswordEt;
    @BindView(R.id.check_cb)
    CheckBox checkCb;
    @BindView(R.id.tb_pid_tv)
    TextView tbPidTv;
    @BindView(R.id.tb_pid_label_tv)
    TextView tb_pid_label_tv;
    @BindView(R.id.login_auth_tv)
    TextView loginAuthTv;
    @BindView(R.id.alimama_nickname_ll)
    LinearLayout alimamaNicknameLl;
    @BindView(R.id.alimama_id_ll)
    LinearLayout alimamaIdLl;
    @BindView(R.id.alimama_nickname_tv)
    TextView alimamaNicknameTv;
    @BindView(R.id.alimama_id_tv)
    TextView alimamaIdTv;
    @BindView(R.id.tb_auth_expire_ll)
    LinearLayout tbAuthExpireLl;
    @BindView(R.id.start_use_tv)
    TextView startUseTv;
    @BindView(R.id.tb_auth_expire_tv)
    TextView tbAuthExpireTv;
    @BindView(R.id.re_auth_tv)
    TextView reAuthTv;
    @BindView(R.id.tb_login_debug_onoff_sw)
    ShSwitchView tbLoginDebugOnoffSw;

    /**
     * The code sent with each access-info request. It comes from the intent extra, or from the
     * stored invite code when the extra is missing or empty.
     */
    private String mInviteCode;
    // The account's code as the server names it (a four-digit code stands for an account)
    private String mAccountCode;
    // 当前推广位
    private String mPid;

    /**
     * Handle for the latest access-info request. Each new request disposes the previous one in
     * onStart, so a stale reply cannot overwrite a newer one.
     */
    private Disposable mDisposable;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * The sign-in page answers with the shop's cookie; the server has the new authorisation by
     * then, so it is asked again.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("me.tutu.tb.cookie.got".equals(intent.getAction())) {
                getAccessInfo();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_taobao_config;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mInviteCode = getIntent().getStringExtra(DATA_INVITE_CODE);
        if (TextUtils.isEmpty(mInviteCode)) {
            mInviteCode = PrefsStore.getInviteCode();
        }

        // Shows the stored account and password. saveAccount writes the current inputs back before
        // sign-in and before use.
        tbAccountEt.setText(PrefsStore.getTbAccount());
        tbPasswordEt.setText(PrefsStore.getTbPassword());
        checkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Switches between visible and hidden password input. Afterwards the selection
                    // is set to the text's length, so the cursor sits after the last character.
                    tbPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    tbPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                tbPasswordEt.setSelection(tbPasswordEt.getText().length());
            }
        });

        // The stored PID is shown first. A non-empty PID from a server reply replaces it later.
        setPid(PrefsStore.getTbPid());
        // Until the server answers, the account rows stay hidden and only "login" shows.
        showAccessInfo(null);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The receiver is removed only in onDestroy, so it stays registered while
        // MamaBrowserActivity is in front and catches its cookie broadcast.
        mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter("me.tutu.tb.cookie.got"));

        getAccessInfo();
    }

    private void getAccessInfo() {
        ApiClient.getInstance().getApiService()
                .getTBAccessInfo(ApiService.tbAccessInfoUrl, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", mInviteCode, PrefsStore.getCustomCode())
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<TTBAccessInfo>() {
                    @Override
                    public void onStart(Disposable d) {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSucceed(TTBAccessInfo info) {
                        if (info == null) {
                            return;
                        }
                        // Status code 0 shows the server's message and resets the rows to the
                        // signed-out state. Any other reply is shown as is, and a reply without
                        // data also gives the signed-out state.
                        if (info.getStatus() != null && info.getStatus().getCode() == 0) {
                            showToast(info.getStatus().getMsg());
                            showAccessInfo(null);
                        } else {
                            showAccessInfo(info.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        // A failed request leaves the rows and PID as they were.
                        ToastUtil.showError(TAG, code, throwable);
                    }
                });
    }

    /**
     * Fills the account rows; a row without a value stays hidden. With a member id the shop is
     * authorised, and "re-authorise" replaces "login".
     */
    private void showAccessInfo(TTBAccessInfo.TBAccessInfo data) {
        String nick = data == null ? null : data.getNick();
        String memberId = data == null ? null : data.getMemberId();
        String expire = data == null ? null : data.getAuthExpire();
        showRow(alimamaNicknameLl, alimamaNicknameTv, nick);
        showRow(alimamaIdLl, alimamaIdTv, memberId);
        showRow(tbAuthExpireLl, tbAuthExpireTv, expire);

        // For example, a nickname with no member id shows the nickname row but still offers login
        // instead of re-authorise.
        boolean authorised = !TextUtils.isEmpty(memberId);
        loginAuthTv.setVisibility(authorised ? View.GONE : View.VISIBLE);
        reAuthTv.setVisibility(authorised ? View.VISIBLE : View.GONE);

        if (data != null) {
            // 服务器给出的推广位优先
            if (!TextUtils.isEmpty(data.getPid())) {
                setPid(data.getPid());
            }
            // Like Login2Fragment: only non-empty urls overwrite the stored ones.
            TAccessInfo.AccessInfo urls = data.getUrls();
            if (urls != null) {
                // This is overwritten even with null or empty. startUse then keeps the stored
                // invite code unchanged.
                mAccountCode = urls.getInviteCode();
                if (!TextUtils.isEmpty(urls.getTbLoginUrl())) {
                    PrefsStore.setTbLoginUrl(urls.getTbLoginUrl());
                }
                if (!TextUtils.isEmpty(urls.getTbUserInfoUrl())) {
                    PrefsStore.setTbUserInfoUrl(urls.getTbUserInfoUrl());
                }
                if (!TextUtils.isEmpty(urls.getFetchPidUrl())) {
                    PrefsStore.setFetchPidUrl(urls.getFetchPidUrl());
                }
                if (!TextUtils.isEmpty(urls.getHiAuthUrl())) {
                    PrefsStore.setHiAuthUrl(urls.getHiAuthUrl());
                }
            }
        }
    }

    private void showRow(View row, TextView textView, String value) {
        // The text is set even when the row is hidden, so an empty value also clears an old one.
        textView.setText(value);
        row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    private void setPid(String pid) {
        mPid = pid;
        // An empty PID shows a placeholder in the row, but mPid keeps the empty value, which
        // startUse refuses.
        tbPidTv.setText(TextUtils.isEmpty(pid) ? "请选择" : pid);
    }

    private void saveAccount() {
        PrefsStore.setTbAccount(tbAccountEt.getText().toString().trim());
        // Unlike the account, the password is stored untrimmed, so leading and trailing spaces are
        // kept.
        PrefsStore.setTbPassword(tbPasswordEt.getText().toString());
    }

    /**
     * Opens the shop's sign-in page in cookie mode; its answer comes back to mReceiver.
     */
    private void startAuth() {
        saveAccount();
        // The sign-in url is read from storage, which showAccessInfo fills. If none is stored,
        // nothing opens and a toast asks the user to try later.
        String url = PrefsStore.getTbLoginUrl();
        if (TextUtils.isEmpty(url)) {
            showToast("未获取到授权地址，请稍后再试！");
            return;
        }
        Intent intent = new Intent(this, MamaBrowserActivity.class);
        intent.putExtra("url", url);
        // Cookie mode makes MamaBrowserActivity broadcast the whole cookie once sign-in is done,
        // and mReceiver then refreshes this screen.
        intent.putExtra("mode", "cookie");
        startActivity(intent);
    }

    /**
     * The PID row: the PID can be entered by hand, e.g. mm_123_456_789.
     */
    private void editPid() {
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        // The dialog starts with the current PID. Confirming puts the trimmed text into mPid only
        // (for example "  mm_1_2_3 " becomes "mm_1_2_3"); it is written to storage only in
        // startUse.
        editText.setText(mPid);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("推广位");
        builder.setView(editText);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPid(editText.getText().toString().trim());
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void startUse() {
        // For example, when neither the server nor storage gave a PID, mPid is null or empty and
        // use is refused before anything is stored.
        if (TextUtils.isEmpty(mPid)) {
            showToast("请先授权并设置推广位！");
            return;
        }
        saveAccount();
        PrefsStore.setTbPid(mPid);
        // The code is activated from now on (Login2Fragment's four-digit path has not stored it):
        // the account's own code as the server answered it, never the four-digit code.
        if (!TextUtils.isEmpty(mAccountCode)) {
            PrefsStore.setInviteCode(mAccountCode);
        }
        // The activation broadcast is sent before the screen closes.
        mLocalBroadcastManager.sendBroadcast(new Intent("me.tutu.tb.activated"));
        finish();
    }

    /**
     * Login and re-authorise start the same sign-in. Which of the two is visible depends on the
     * member id.
     */
    @OnClick({R.id.taobao_config_return_iv, R.id.login_auth_tv, R.id.re_auth_tv, R.id.start_use_tv, R.id.tb_pid_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.taobao_config_return_iv:
                finish();
                break;
            case R.id.login_auth_tv:
            case R.id.re_auth_tv:
                startAuth();
                break;
            case R.id.start_use_tv:
                startUse();
                break;
            case R.id.tb_pid_ll:
                editPid();
                break;
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    protected void onDestroy() {
        // The receiver is removed first, so a late cookie broadcast cannot start a new request
        // during teardown.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
        // A pending request must not touch the views that unbind clears.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
