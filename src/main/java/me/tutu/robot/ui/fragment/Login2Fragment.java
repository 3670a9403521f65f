/*
 * Drives a phone-number sign-in and registration screen. The user enters a phone number,
 * check_phone_btn asks the server about it, and the returned data status is passed to changeState,
 * which shows one of these panels: verification-code login, invite-code entry, password login, or
 * set-password. Login, invite binding and password setting each send one request through ApiClient
 * with the same shape: onStart shows the shared progress dialog and stores the subscription,
 * success or failure dismisses it, and a status code of 0 is treated as a rejection whose message
 * is toasted. A successful bind is announced with a local "me.tutu.phone.bind" broadcast, and a
 * receiver for "me.tutu.tb.activated" finishes the flow after the external activation screen.
 * loginType (0 password, 1 code) is shared state: changeState and the segmented control write it,
 * and the login button reads it.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.czy1121.view.SegmentedView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.TAccessInfo;
import me.tutu.robot.bean.TAccount;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.ui.activity.SafetyCenterActivity;
import me.tutu.robot.ui.activity.TaobaoConfigActivity;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.ClearEditText;

/**
 * Also acts as the listener for the login-type SegmentedView, so segment changes arrive in
 * onSegmentItemSelected.
 */
public class Login2Fragment extends BaseFragment
        implements SegmentedView.OnItemSelectedListener {
    /**
     * Passed to ToastUtil.showError from every request's onFailure.
     */
    private static final String TAG = Login2Fragment.class.getSimpleName();

    @BindView(R.id.check_phone_btn)
    Button checkPhoneBtn;
    @BindView(R.id.phone_et)
    ClearEditText phoneEt;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.password_et)
    ClearEditText passwordEt;
    @BindView(R.id.check_cb)
    CheckBox checkCb;
    @BindView(R.id.login_type_sv)
    SegmentedView loginTypeSv;
    @BindView(R.id.identify_et)
    ClearEditText identifyEt;
    @BindView(R.id.get_identify_btn)
    Button getIdentifyBtn;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.invite_et)
    ClearEditText inviteEt;
    @BindView(R.id.invited_btn)
    Button inviteBtn;
    @BindView(R.id.set_password_et)
    ClearEditText setPasswordEt;
    @BindView(R.id.set_check_cb)
    CheckBox setCheckCb;
    @BindView(R.id.set_password_btn)
    Button setPasswordBtn;
    @BindView(R.id.identify_ll)
    LinearLayout identifyLl;
    @BindView(R.id.password_identify_ll)
    LinearLayout passwordIdentifyLl;
    @BindView(R.id.set_password_ll)
    LinearLayout setPasswordLl;
    @BindView(R.id.password_ll)
    LinearLayout passwordLl;
    @BindView(R.id.forget_password_ll)
    LinearLayout forgetPasswordLl;
    @BindView(R.id.register_password_btn)
    TextView registerPassword;

    /**
     * One dialog instance, created in initViews, is used by every request: onStart shows it and
     * both onSucceed and onFailure dismiss it. dismissAllowingStateLoss lets the dismissal go
     * through even after the host's state has been saved.
     */
    private ProgressDialogFragment mDialogFragment;
    /**
     * 0 selects password login and 1 selects verification-code login. The login button reads it to
     * choose the endpoint, and after a successful login it decides between offering password setup
     * and closing.
     */
    private int loginType = 0;// 密码登录
    /**
     * Assigned only in initViews, and registerCompleted and login success both send through it, so
     * no request callback may run before initViews.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    /**
     * Holds only the most recent stored subscription, so onDetach can dispose that one.
     * Every request stores its subscription here.
     */
    private Disposable mDisposable;
    /**
     * Built in initViews as a 60-second countdown. get_identify_btn starts it and onDetach cancels
     * it.
     */
    private CountDownTimer countDownTimer = null;


    /**
     * Maps a data status from checkPhone, or the internal value 10, to a panel. -1 only moves
     * focus back to the phone field. 0 and 2 show code login, 1 shows invite-code entry, 3 shows
     * password login with the forget-password link, and 10 shows the set-password panel. Every
     * case except -1 disables the phone field, so later requests reuse the number that was
     * checked. Any other value changes nothing. Example: status 3 sets loginType to 0 and shows
     * the password row and the login button.
     */
    private void changeState(int phonePresent) {
        switch (phonePresent) {
            case -1://系统错误
                phoneEt.requestFocus();
                break;
            // Cases 0 and 2 give the same result: code login with the verification-code row
            // visible.
            case 0:
                checkPhoneBtn.setVisibility(View.INVISIBLE);
                phoneEt.setEnabled(false);
                loginType = 1;
                passwordIdentifyLl.setVisibility(View.VISIBLE);
                identifyLl.setVisibility(View.VISIBLE);
                identifyEt.requestFocus();
                loginBtn.setVisibility(View.VISIBLE);
                break;
            // loginType is left as it was. The login button is hidden, so from here only
            // invited_btn moves the flow on, through setInvite(true).
            case 1:
                checkPhoneBtn.setVisibility(View.INVISIBLE);
                phoneEt.setEnabled(false);
                passwordIdentifyLl.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.INVISIBLE);
                inviteEt.setVisibility(View.VISIBLE);
                inviteEt.requestFocus();
                inviteBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                checkPhoneBtn.setVisibility(View.INVISIBLE);
                phoneEt.setEnabled(false);
                loginType = 1;
                passwordIdentifyLl.setVisibility(View.VISIBLE);
                identifyLl.setVisibility(View.VISIBLE);
                identifyEt.requestFocus();
                loginBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                checkPhoneBtn.setVisibility(View.INVISIBLE);
                phoneEt.setEnabled(false);
                loginType = 0;
                passwordIdentifyLl.setVisibility(View.VISIBLE);
                passwordLl.setVisibility(View.VISIBLE);
                passwordEt.requestFocus();
                loginBtn.setVisibility(View.VISIBLE);
                forgetPasswordLl.setVisibility(View.VISIBLE);
                break;
            // setupPasswordUI passes this value. It hides the invite and login controls that
            // earlier states may have shown.
            case 10://设置密码
                inviteEt.setVisibility(View.INVISIBLE);
                inviteBtn.setVisibility(View.INVISIBLE);
                passwordIdentifyLl.setVisibility(View.INVISIBLE);
                loginBtn.setVisibility(View.INVISIBLE);
                phoneEt.setEnabled(false);
                setPasswordLl.setVisibility(View.VISIBLE);
                setPasswordEt.requestFocus();
                setPasswordBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The Bundle is empty, and no argument is read anywhere in this class.
     */
    public static Login2Fragment newInstance() {
        Bundle args = new Bundle();
        Login2Fragment fragment = new Login2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a success toast and broadcasts "me.tutu.phone.bind" with msg 0. Set-password success
     * passes true, which also closes the host activity. The invite paths pass false so the
     * activity stays open for the set-password prompt that follows.
     */
    private void registerCompleted(boolean isFinish) {
        showToast("恭喜您，操作成功！");
        //登陆成功
        Intent intent = new Intent();
        intent.setAction("me.tutu.phone.bind");
        intent.putExtra("msg", 0);
        mLocalBroadcastManager.sendBroadcast(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

    /**
     * Checks the phone number and invite code, then binds through one of two paths. A
     * four-character code that AppUtil.toInt reports as positive goes to setInvite4, but only when
     * isEditInviteCode is true. Any other code goes straight to bindPhoneCode together with the
     * phone number and the text of identifyEt, which may be empty.
     */
    private void setInvite(final boolean isEditInviteCode) {
        String phoneStr = phoneEt.getText().toString().trim();
        String identifyStr = identifyEt.getText().toString().trim();
        //获取激活码
        final String inviteStr = inviteEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr) || !AppUtil.isPhoneNumber(phoneStr)) {
            phoneEt.requestFocus();
            showToast("请填写正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(inviteStr)) {
            inviteEt.requestFocus();
            showToast("请填写激活码！");
            return;
        }
        // 4位数字激活码
        if (isEditInviteCode && inviteStr.length() == 4 && AppUtil.toInt((Object) inviteStr) > 0) {
            setInvite4(phoneStr, inviteStr, identifyStr);
            return;
        }
        ApiClient.getInstance().getApiService().bindPhoneCode(ApiService.BIND_PHONE_CODE,
                "android", "me.tutu.robot",
                PrefsStore.getUuid(), "1.6.2",
                inviteStr, PrefsStore.getCustomCode(), phoneStr, identifyStr)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<TAccount>() {
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        mDialogFragment.dismissAllowingStateLoss();
                        ToastUtil.showError(TAG, code, throwable);
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposable = disposable;
                        mDialogFragment.show(getFragmentManager(), "绑定对话框");
                    }

                    @Override
                    public void onSucceed(TAccount taccount) {
                        mDialogFragment.dismissAllowingStateLoss();
                        if (taccount != null) {
                            if (taccount.getStatus().getCode() == 0) {
                                showToast(taccount.getStatus().getMsg());
                            } else {
                                String inviteCode = taccount.getData().getInviteCode();
                                if (!TextUtils.isEmpty(inviteCode)) {
                                    //保存激活码
                                    if (!inviteCode.equals(PrefsStore.getInviteCode())) {
                                        PrefsStore.setInviteCode(inviteCode);
                                    }
                                    //登陆成功
                                    registerCompleted(false);
                                }
                                setupPasswordUI();
                            }
                        }
                    }
                });
    }

    /**
     * Looks up access info for a short invite code. If the server rejects the lookup with code 0,
     * the code is retried as an ordinary bind through setInvite(false). Otherwise each non-empty
     * URL is stored, an empty one leaves the earlier stored value in place, and
     * TaobaoConfigActivity is opened with the invite code. The flow continues in the receiver set
     * up in initViews.
     */
    private void setInvite4(final String phoneStr, final String inviteStr, final String identifyStr) {
        ApiClient.getInstance().getApiService().getTTAccessInfo(ApiService.GET_TT_ACCESS_INFO,
                "android", "me.tutu.robot",
                PrefsStore.getUuid(), "1.6.2",
                inviteStr, PrefsStore.getCustomCode())
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<TAccessInfo>() {
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        mDialogFragment.dismissAllowingStateLoss();
                        ToastUtil.showError(TAG, code, throwable);
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposable = disposable;
                        mDialogFragment.show(getFragmentManager(), "绑定对话框");
                    }

                    @Override
                    public void onSucceed(TAccessInfo taccessInfo) {
                        mDialogFragment.dismissAllowingStateLoss();
                        // When the response or its data is null, nothing happens, and that
                        // includes the code-0 fallback.
                        if (taccessInfo != null && taccessInfo.getData() != null) {
                            if (taccessInfo.getStatus().getCode() == 0) {
                                setInvite(false);
                            } else {
                                TAccessInfo.AccessInfo info = taccessInfo.getData();
                                if (info != null) {
                                    if (!TextUtils.isEmpty(info.getTbLoginUrl())) {
                                        //保存淘宝数据
                                        PrefsStore.setTbLoginUrl(info.getTbLoginUrl());
                                    }
                                    if (!TextUtils.isEmpty(info.getTbUserInfoUrl())) {
                                        //保存淘宝数据
                                        PrefsStore.setTbUserInfoUrl(info.getTbUserInfoUrl());
                                    }
                                    if (!TextUtils.isEmpty(info.getFetchPidUrl())) {
                                        //保存淘宝数据
                                        PrefsStore.setFetchPidUrl(info.getFetchPidUrl());
                                    }
                                    if (!TextUtils.isEmpty(info.getHiAuthUrl())) {
                                        //保存淘宝数据
                                        PrefsStore.setHiAuthUrl(info.getHiAuthUrl());
                                    }
                                }
                                //激活淘宝账号
                                Intent intent = new Intent(mActivity, TaobaoConfigActivity.class);
                                intent.putExtra("invite_code", inviteStr);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Wires both show-password checkboxes. A checked box switches its field to visible-password
     * input, and unchecking switches it back to hidden. After each switch the cursor is put back
     * at the end of the text.
     */
    private void setListener() {
        checkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordEt.setSelection(passwordEt.getText().length());
            }
        });
        setCheckCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    setPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                setPasswordEt.setSelection(setPasswordEt.getText().length());
            }
        });
    }

    /**
     * Checks the phone number and the new password, then calls setPhonePassword. It sends the
     * stored invite code and the verification code still in identifyEt along with them. Success
     * calls registerCompleted(true), which closes the host activity.
     */
    private void setPassword() {
        String phoneStr = phoneEt.getText().toString().trim();
        String identifyStr = identifyEt.getText().toString().trim();
        //密码
        final String passwordStr = setPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr) || !AppUtil.isPhoneNumber(phoneStr)) {
            phoneEt.requestFocus();
            showToast("请填写正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(passwordStr)) {
            setPasswordEt.requestFocus();
            showToast("请填写密码！");
            return;
        }
        ApiClient.getInstance().getApiService().setPhonePassword(ApiService.SET_PHONE_PASSWORD,
                "android", "me.tutu.robot",
                PrefsStore.getUuid(), "1.6.2",
                PrefsStore.getInviteCode(), PrefsStore.getCustomCode(),
                phoneStr, passwordStr, identifyStr)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<TAccount>() {
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        mDialogFragment.dismissAllowingStateLoss();
                        ToastUtil.showError(TAG, code, throwable);
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        mDisposable = disposable;
                        mDialogFragment.show(getFragmentManager(), "注册对话框");
                    }

                    @Override
                    public void onSucceed(TAccount taccount) {
                        mDialogFragment.dismissAllowingStateLoss();
                        if (taccount != null) {
                            if (taccount.getStatus().getCode() == 0) {
                                showToast(taccount.getStatus().getMsg());
                            } else {
                                //登陆成功
                                registerCompleted(true);
                            }
                        }
                    }
                });
    }

    /**
     * Asks whether to set a login password now. The positive button shows the set-password panel
     * through changeState(10), and the negative button closes the host activity. It is called
     * after an invite bind, after the activation broadcast, and after a code login.
     */
    private void setupPasswordUI() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("确认").setMessage("是否设置登录密码？")
                .setPositiveButton("现在设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeState(10);
                    }
                }).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }).create().show();
    }

    /**
     * Short toast on getContext(). Every validation message and every server rejection message
     * uses it.
     */
    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login2;
    }

    /**
     * Pre-fills the phone number that checkPhone or a successful login last saved, and hides the
     * clear icon on the password field.
     */
    public void initEt() {
        phoneEt.setText(PrefsStore.getPhone());
        passwordEt.setClearIconVisible(false);
    }

    /**
     * Order matters here. The dialog, the timer and the broadcast manager have to exist before any
     * click handler or request callback uses them.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDialogFragment = ProgressDialogFragment.newInstance("处理中，请稍候...");
        initEt();
        setListener();
        // 60,000 ms in total, with one tick every 1,000 ms. get_identify_btn makes the button
        // unclickable, and only onFinish makes it clickable again.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onFinish() {
                // 重新获得验证码
                getIdentifyBtn.setClickable(true);
                getIdentifyBtn.setText(getResources().getString(R.string.btn_get_verify_code));

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds. For example, 59,870 ms left shows as 59.
                String millisUntilFinishedStr = String.valueOf((int) (millisUntilFinished / 1000));
                getIdentifyBtn.setText(millisUntilFinishedStr + "秒后重新获取");
            }

        };
        loginTypeSv.setOnItemSelectedListener(this);
        // Runs the same completion as an invite bind that returned an invite code: a success
        // broadcast without closing, then the set-password prompt.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                registerCompleted(false);
                setupPasswordUI();
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        IntentFilter intentFilter = new IntentFilter("me.tutu.tb.activated");
        // The receiver is unregistered in onDetach.
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Unregisters the activation receiver, disposes the stored subscription if it is still active,
     * and stops the countdown. It relies on initViews having assigned mLocalBroadcastManager and
     * countDownTimer.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        countDownTimer.cancel();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Index 1 selects code login, and every other index selects password login. Unlike
     * changeState, the row that is turned off is set to GONE, so it takes up no space. The
     * visibility checks skip setting a value the view already has.
     */
    @Override
    public void onSegmentItemSelected(int segmentIndex, String text, String value) {
        if (segmentIndex == 1) {//验证码登录
            loginType = 1;
            if (passwordLl.getVisibility() != View.GONE) {
                passwordLl.setVisibility(View.GONE);
            }
            if (identifyLl.getVisibility() != View.VISIBLE) {
                identifyLl.setVisibility(View.VISIBLE);
            }
        } else {//密码登录
            loginType = 0;
            if (identifyLl.getVisibility() != View.GONE) {
                identifyLl.setVisibility(View.GONE);
            }
            if (passwordLl.getVisibility() != View.VISIBLE) {
                passwordLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One handler serves six views. observable is filled only by the login_btn branch. Each branch
     * that sends a request checks the phone number first and returns early with a toast if it is
     * invalid.
     */
    @OnClick({R.id.check_phone_btn,R.id.get_identify_btn, R.id.login_btn, R.id.invited_btn,
            R.id.set_password_btn, R.id.forget_password})
    public void onViewClicked(View view) {
        Observable<TAccount> observable = null;
        final String phoneStr = phoneEt.getText().toString().trim();
        String identifyStr = null;
        String passwordStr = null;
        switch (view.getId()) {
            case R.id.set_password_btn:
                setPassword();
                break;
            case R.id.forget_password:
                startActivity(new Intent(getContext(), SafetyCenterActivity.class));
                break;
            // Asks the server what state the number is in. After a non-zero code, the number is
            // saved locally unless the data status is -1, in which case the server message is
            // shown. The status is then passed to changeState either way.
            case R.id.check_phone_btn:
                if (TextUtils.isEmpty(phoneStr) || !AppUtil.isPhoneNumber(phoneStr)) {
                    phoneEt.requestFocus();
                    showToast("请填写正确的手机号！");
                    return;
                }
                ApiClient.getInstance().getApiService().checkPhone(ApiService.CHECK_PHONE,
                        "android", "me.tutu.robot",
                        PrefsStore.getUuid(), "1.6.2",
                        PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), phoneStr)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ApiObserver<TAccount>() {
                            @Override
                            public void onEnd() {

                            }

                            @Override
                            public void onFailure(int code, Throwable throwable) {
                                mDialogFragment.dismissAllowingStateLoss();
                                ToastUtil.showError(TAG, code, throwable);
                            }

                            @Override
                            public void onStart(Disposable disposable) {
                                mDisposable = disposable;
                                mDialogFragment.show(getFragmentManager(), "绑定对话框");
                            }

                            @Override
                            public void onSucceed(TAccount taccount) {
                                mDialogFragment.dismissAllowingStateLoss();
                                if (taccount != null) {
                                    if (taccount.getStatus().getCode() == 0) {
                                        showToast(taccount.getStatus().getMsg());
                                    } else {
                                        // Status -1 still reaches changeState below, which only
                                        // moves focus back to the phone field.
                                        if (taccount.getData().getStatus() != -1) {//保存手机号到本地
                                            if (!phoneStr.equals(PrefsStore.getPhone())) {
                                                PrefsStore.setPhone(phoneStr);
                                            }
                                        }else{
                                            showToast(taccount.getStatus().getMsg());
                                        }
                                        //调整UI
                                        changeState(taccount.getData().getStatus());

                                    }
                                }
                            }
                        });
                break;
            // The button is disabled and the countdown starts before the request goes out. The
            // countdown therefore runs whether or not the code is sent, and onFinish is what
            // restores the button.
            case R.id.get_identify_btn:
                if (TextUtils.isEmpty(phoneStr) || !AppUtil.isPhoneNumber(phoneStr)) {
                    phoneEt.requestFocus();
                    showToast("请填写正确的手机号！");
                    return;
                }
                identifyEt.requestFocus();
                getIdentifyBtn.setClickable(false);
                countDownTimer.start();
                ApiClient.getInstance().getApiService().getPhoneValidCode(ApiService.GET_PHONE_VALID_CODE,
                        "android", "me.tutu.robot",
                        PrefsStore.getUuid(), "1.6.2",
                        PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), phoneStr)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(new ApiObserver<TAccount>() {
                            @Override
                            public void onEnd() {

                            }

                            @Override
                            public void onFailure(int code, Throwable throwable) {
                                mDialogFragment.dismissAllowingStateLoss();
                                ToastUtil.showError(TAG, code, throwable);
                            }

                            @Override
                            public void onStart(Disposable disposable) {
                                mDisposable = disposable;
                                mDialogFragment.show(getFragmentManager(), "绑定对话框");
                            }

                            @Override
                            public void onSucceed(TAccount taccount) {
                                mDialogFragment.dismissAllowingStateLoss();
                                if (taccount != null) {
                                    if (taccount.getStatus().getCode() == 0) {
                                        showToast(taccount.getStatus().getMsg());
                                    } else {
                                        identifyEt.requestFocus();
                                    }
                                }
                            }
                        });
                break;
            // Sends a code login or a password login depending on loginType. A correct login saves
            // the phone number. If there is no invite code, the invite-entry panel is shown.
            // Otherwise the invite code is saved and a bind broadcast is sent without the msg
            // extra that registerCompleted adds. After that, a code login offers password setup
            // and a password login closes the activity.
            case R.id.login_btn:
                identifyStr = identifyEt.getText().toString().trim();
                passwordStr = passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr) || !AppUtil.isPhoneNumber(phoneStr)) {
                    phoneEt.requestFocus();
                    showToast("请填写正确的手机号！");
                    return;
                }
                if (loginType == 1) {//验证码登录
                    if (TextUtils.isEmpty(identifyStr)) {
                        identifyEt.requestFocus();
                        showToast("请填写验证码！");
                        return;
                    }
                    // Only this branch sends the verification code, along with the extra true
                    // argument.
                    observable = ApiClient.getInstance().getApiService().validPhone(ApiService.VALID_PHONE,
                            "android", "me.tutu.robot",
                            PrefsStore.getUuid(), "1.6.2",
                            PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), phoneStr, identifyStr, true);

                } else {//密码登录
                    if (TextUtils.isEmpty(passwordStr)) {
                        passwordEt.requestFocus();
                        showToast("请填写密码！");
                        return;
                    }
                    observable = ApiClient.getInstance().getApiService().validPhonePassword(ApiService.VALID_PHONE_PASSWORD,
                            "android", "me.tutu.robot",
                            PrefsStore.getUuid(), "1.6.2",
                            PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), phoneStr, passwordStr);
                }
                observable.compose(RxTransformers.applySchedulers())
                        .subscribe(new ApiObserver<TAccount>() {
                            @Override
                            public void onEnd() {

                            }

                            @Override
                            public void onFailure(int code, Throwable throwable) {
                                mDialogFragment.dismissAllowingStateLoss();
                                ToastUtil.showError(TAG, code, throwable);
                            }

                            @Override
                            public void onStart(Disposable disposable) {
                                mDisposable = disposable;
                                mDialogFragment.show(getFragmentManager(), "绑定对话框");
                            }

                            @Override
                            public void onSucceed(TAccount taccount) {
                                mDialogFragment.dismissAllowingStateLoss();
                                if (taccount != null) {
                                    if (taccount.getStatus().getCode() == 0) {
                                        showToast(taccount.getStatus().getMsg());
                                    } else {
                                        if (!phoneStr.equals(PrefsStore.getPhone())) {
                                            //保存用户信息
                                            PrefsStore.setPhone(phoneStr);
                                        }
                                        String inviteCode = taccount.getData().getInviteCode();
                                        if (TextUtils.isEmpty(inviteCode)) {//跳转到绑定激活码
                                            changeState(1);
                                        } else {
                                            //保存激活码
                                            if (!inviteCode.equals(PrefsStore.getInviteCode())) {
                                                PrefsStore.setInviteCode(inviteCode);
                                            }
                                            //登陆成功
                                            Intent intent = new Intent();
                                            intent.setAction("me.tutu.phone.bind");
                                            mLocalBroadcastManager.sendBroadcast(intent);
                                            //是否验证码登录
                                            if (loginType == 1){
                                               setupPasswordUI();
                                            }else {
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                break;
            // Passing true lets a four-character code take the setInvite4 route.
            case R.id.invited_btn:
                setInvite(true);
                break;
            default:
                break;
        }
    }
}
