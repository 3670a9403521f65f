/*
 * Drives a phone sign-up screen in steps: get an SMS code, validate phone and code, then supply an
 * invite code or set a password. Each step checks the form, stops at the first empty or invalid
 * field with a toast, and otherwise sends a request; every observer shows the shared progress
 * dialog on start, dismisses it on result and keeps the Disposable for onDetach. changeState
 * switches the visible form parts between steps. Local broadcasts announce a finished registration
 * or a login request. initViews must run first, since it creates the dialog, timer and broadcast
 * manager the other methods use.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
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

import io.reactivex.disposables.Disposable;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.TAccount;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.ClearEditText;

public class RegisterFragment extends BaseFragment {
    private static final String TAG = RegisterFragment.class.getSimpleName();

    @BindView(R.id.check_cb)
    CheckBox checkCb;
    @BindView(R.id.identify_ll)
    LinearLayout identifyLl;
    @BindView(R.id.password_ll)
    LinearLayout passwordLl;
    @BindView(R.id.get_identify_tv)
    TextView getIdentifyBtn;
    @BindView(R.id.register_identify_et)
    ClearEditText identifyEt;
    @BindView(R.id.register_invite_et)
    ClearEditText inviteEt;
    @BindView(R.id.invited_btn)
    Button inviteBtn;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.register_password_et)
    ClearEditText passwordEt;
    @BindView(R.id.register_phone_et)
    ClearEditText phoneEt;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.set_password_btn)
    Button setPasswordBtn;
    @BindView(R.id.stroll_tv)
    TextView strollTv;

    /**
     * One dialog instance, created in initViews and shown and dismissed by every request in this
     * class.
     */
    private ProgressDialogFragment mDialogFragment;
    /**
     * Holds only the latest request's Disposable; each onStart overwrites it, so onDetach can
     * dispose only that one.
     */
    private Disposable mDisposable;
    /**
     * Created in initViews and started by getSendMsg, so initViews must run before the first code
     * request; onDetach cancels it.
     */
    private CountDownTimer countDownTimer = null;
    private BroadcastReceiver mReceiver;
    /**
     * Set in initViews; registers the switch-state receiver, sends the completion broadcast and
     * unregisters in onDetach.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    // 1: ask for the invite code, 2: ask for a password
    private void changeState(int state) {
        // Any other value, including 0, leaves every view as it is. State 1 leaves passwordLl
        // untouched; state 2 also hides the invite views, so calling 2 after 1 ends on the
        // password form alone.
        switch (state) {
            case 1:
                phoneEt.setVisibility(View.GONE);
                identifyLl.setVisibility(View.GONE);
                registerBtn.setVisibility(View.GONE);
                inviteEt.setVisibility(View.VISIBLE);
                inviteBtn.setVisibility(View.VISIBLE);
                return;
            case 2:
                phoneEt.setVisibility(View.GONE);
                identifyLl.setVisibility(View.GONE);
                registerBtn.setVisibility(View.GONE);
                inviteEt.setVisibility(View.GONE);
                inviteBtn.setVisibility(View.GONE);
                passwordLl.setVisibility(View.VISIBLE);
                setPasswordBtn.setVisibility(View.VISIBLE);
                return;
            default:
        }
    }

    /**
     * Requests an SMS code for the entered phone. The code button is made unclickable and the
     * 60-second timer started before the request is sent, so the lock holds even when the request
     * fails; only the timer's onFinish makes the button clickable again.
     */
    private void getSendMsg() {
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !AppUtil.isPhoneNumber(phone)) {
            phoneEt.requestFocus();
            showToast("请填写正确的手机号！");
            return;
        }
        identifyEt.requestFocus();
        getIdentifyBtn.setClickable(false);
        countDownTimer.start();
        // The fixed platform, package and version strings travel with the stored device and code
        // values; the other requests in this class send the same set.
        ApiClient.getInstance().getService()
                 .getPhoneValidCode(ApiService.sendPhoneValidCodeUrl, "android", "me.tutu.robot", PrefsStore.getUuid(),
                         "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), phone)
                 .compose(RxTransformers.applySchedulers())
                 .subscribe(new ApiObserver<TAccount>() {
                     @Override
                     public void onEnd() {
                     }

                     @Override
                     public void onFailure(int i, Throwable throwable) {
                         mDialogFragment.dismissAllowingStateLoss();
                         ToastUtil.showError(TAG, i, throwable);
                     }

                     @Override
                     public void onStart(Disposable disposable) {
                         mDisposable = disposable;
                         mDialogFragment.show(getFragmentManager(), "绑定对话框");
                     }

                     @Override
                     public void onSucceed(TAccount tAccount) {
                         mDialogFragment.dismissAllowingStateLoss();
                         if (tAccount != null) {
                             // A status code of 0 means the server returned a message to show; any
                             // other code counts as success and moves focus to the code field for
                             // typing.
                             if (tAccount.getStatus().getCode() == 0) {
                                 showToast(tAccount.getStatus().getMsg());
                             } else {
                                 identifyEt.requestFocus();
                             }
                         }
                     }
                 });
    }

    public static RegisterFragment newInstance() {
        Bundle bundle = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tells local listeners on "me.tutu.phone.bind" (msg 0) that registration finished. The host
     * activity is finished only when finishActivity is true.
     */
    private void registerCompleted(boolean finishActivity) {
        showToast("恭喜您，注册成功！");
        Intent intent = new Intent();
        intent.setAction("me.tutu.phone.bind");
        intent.putExtra("msg", 0);
        mLocalBroadcastManager.sendBroadcast(intent);
        if (finishActivity) {
            getActivity().finish();
        }
    }

    /**
     * Checks phone and code locally, then validates them with the server and routes to the next
     * step from the reply.
     */
    private void registerPost() {
        final String phone = phoneEt.getText().toString().trim();
        String identify = identifyEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !AppUtil.isPhoneNumber(phone)) {
            phoneEt.requestFocus();
            showToast("请填写正确的手机号！");
        } else if (TextUtils.isEmpty(identify)) {
            identifyEt.requestFocus();
            showToast("请填写验证码！");
        } else {
            ApiClient.getInstance().getService()
                     .validPhone(ApiService.phoneValidAltUrl, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2",
                             PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), phone, identify, false)
                     .compose(RxTransformers.applySchedulers())
                     .subscribe(new ApiObserver<TAccount>() {
                         @Override
                         public void onEnd() {
                         }

                         @Override
                         public void onFailure(int i, Throwable throwable) {
                             mDialogFragment.dismissAllowingStateLoss();
                             ToastUtil.showError(TAG, i, throwable);
                         }

                         @Override
                         public void onStart(Disposable disposable) {
                             mDisposable = disposable;
                             mDialogFragment.show(getFragmentManager(), "注册对话框");
                         }

                         @Override
                         public void onSucceed(TAccount tAccount) {
                             mDialogFragment.dismissAllowingStateLoss();
                             if (tAccount != null) {
                                 // As in every request here, status 0 shows the server's message
                                 // and returns before any stored value changes.
                                 if (tAccount.getStatus().getCode() == 0) {
                                     showToast(tAccount.getStatus().getMsg());
                                     return;
                                 }
                                 // The phone is stored only after a non-zero status, and only when
                                 // it differs from the saved one.
                                 if (!phone.equals(PrefsStore.getPhone())) {
                                     PrefsStore.setPhone(phone);
                                 }
                                 String inviteCode = tAccount.getData().getInviteCode();
                                 boolean password_distributed = tAccount.getData().isHasPassword();
                                 // Routing on the reply: an invite code plus an existing password
                                 // completes registration and finishes the activity; an invite
                                 // code without a password moves to step 2; an empty invite code
                                 // moves to step 1. Example: inviteCode "" gives changeState(1),
                                 // which reveals the invite field.
                                 if (!TextUtils.isEmpty(inviteCode)) {
                                     if (!PrefsStore.getInviteCode().equals(inviteCode)) {
                                         PrefsStore.setInviteCode(inviteCode);
                                     }
                                     if (password_distributed) {
                                         registerCompleted(true);
                                     } else
                                         changeState(2);
                                 } else
                                     changeState(1);
                             }
                         }
                     });
        }
    }

    /**
     * Binds the phone using the invite code typed in the form, sent in place of the stored one the
     * other requests pass, together with phone and SMS code.
     */
    private void setInvite() {
        final String phone = phoneEt.getText().toString().trim();
        String identify = identifyEt.getText().toString().trim();
        String code = inviteEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !AppUtil.isPhoneNumber(phone)) {
            phoneEt.requestFocus();
            showToast("请填写正确的手机号！");
        } else if (TextUtils.isEmpty(identify)) {
            identifyEt.requestFocus();
            showToast("请填写验证码！");
        } else if (TextUtils.isEmpty(code)) {
            inviteEt.requestFocus();
            showToast("请填写激活码！");
        } else {
            ApiClient.getInstance().getService()
                     .bindPhoneCode(ApiService.phoneBindCodeUrl, "android", "me.tutu.robot", PrefsStore.getUuid(),
                             "1.6.2", code, PrefsStore.getCustomCode(), phone, identify)
                     .compose(RxTransformers.applySchedulers())
                     .subscribe(new ApiObserver<TAccount>() {
                         @Override
                         public void onEnd() {
                         }

                         @Override
                         public void onFailure(int i, Throwable throwable) {
                             mDialogFragment.dismissAllowingStateLoss();
                             ToastUtil.showError(TAG, i, throwable);
                         }

                         @Override
                         public void onStart(Disposable disposable) {
                             mDisposable = disposable;
                             mDialogFragment.show(getFragmentManager(), "注册对话框");
                         }

                         @Override
                         public void onSucceed(TAccount tAccount) {
                             mDialogFragment.dismissAllowingStateLoss();
                             if (tAccount != null) {
                                 if (tAccount.getStatus().getCode() == 0) {
                                     showToast(tAccount.getStatus().getMsg());
                                     return;
                                 }
                                 String response_invitation_code = tAccount.getData().getInviteCode();
                                 // A non-empty returned code is saved if it changed and
                                 // registration is announced without closing the activity. Whether
                                 // or not a code came back, changeState(2) then runs, so the flow
                                 // always reaches the password step after a non-zero status.
                                 if (!TextUtils.isEmpty(response_invitation_code)) {
                                     if (!response_invitation_code.equals(PrefsStore.getInviteCode())) {
                                         PrefsStore.setInviteCode(response_invitation_code);
                                     }
                                     registerCompleted(false);
                                 }
                                 changeState(2);
                             }
                         }
                     });
        }
    }

    private void setListener() {
        checkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // 145: visible password text, 129: hidden password text
                if (checked) {
                    // 145 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144);
                    // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128).
                    passwordEt.setInputType(145);
                } else {
                    passwordEt.setInputType(129);
                }
                // Puts the cursor back at the end of the text after the input type change.
                passwordEt.setSelection(passwordEt.getText().length());
            }
        });
    }

    /**
     * Final step: sends phone, password and SMS code; any non-zero status completes registration
     * and finishes the host activity.
     */
    private void setPassword() {
        String phone = phoneEt.getText().toString().trim();
        String identify = identifyEt.getText().toString().trim();
        // trim() means leading and trailing spaces are never part of the password that is sent.
        String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !AppUtil.isPhoneNumber(phone)) {
            phoneEt.requestFocus();
            showToast("请填写正确的手机号！");
        } else if (TextUtils.isEmpty(identify)) {
            identifyEt.requestFocus();
            showToast("请填写验证码！");
        } else if (TextUtils.isEmpty(password)) {
            passwordEt.requestFocus();
            showToast("请填写密码！");
        } else {
            ApiClient.getInstance().getService()
                     .setPhonePassword(ApiService.phoneAttachPwdUrl, "android", "me.tutu.robot",
                             PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(),
                             phone, password, identify)
                     .compose(RxTransformers.applySchedulers())
                     .subscribe(new ApiObserver<TAccount>() {
                         @Override
                         public void onEnd() {
                         }

                         @Override
                         public void onFailure(int i, Throwable throwable) {
                             mDialogFragment.dismissAllowingStateLoss();
                             ToastUtil.showError(TAG, i, throwable);
                         }

                         @Override
                         public void onStart(Disposable disposable) {
                             mDisposable = disposable;
                             mDialogFragment.show(getFragmentManager(), "注册对话框");
                         }

                         @Override
                         public void onSucceed(TAccount tAccount) {
                             mDialogFragment.dismissAllowingStateLoss();
                             if (tAccount != null) {
                                 if (tAccount.getStatus().getCode() == 0) {
                                     showToast(tAccount.getStatus().getMsg());
                                     return;
                                 }
                                 registerCompleted(true);
                             }
                         }
                     });
        }
    }

    /**
     * Uses getContext(), so it needs the fragment to be attached.
     */
    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String dialogMsg = "注册中，请稍候...";
        mDialogFragment = ProgressDialogFragment.newInstance(dialogMsg);
        // The clear icon starts hidden on these three fields; the phone field keeps its default.
        passwordEt.setClearIconVisible(false);
        inviteEt.setClearIconVisible(false);
        identifyEt.setClearIconVisible(false);
        setListener();
        // Runs 60 000 ms in total and calls onTick about every 1 000 ms.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                // The clickable state and the button's own text are restored.
                getIdentifyBtn.setClickable(true);
                getIdentifyBtn.setText(getResources().getString(R.string.btn_get_verify_code));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates toward zero: 59 400 ms left shows 59 in the button
                // text.
                String seconds = String.valueOf((int) (millisUntilFinished / 1000L));
                getIdentifyBtn.setText(seconds + "秒后重新获取");
            }
        };
        this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing state extra defaults to 0 and is ignored; only state 1 with both phone
                // and code non-empty fills the form and jumps to the invite step.
                int intExtra = intent.getIntExtra("state", 0);
                if (intExtra == 1) {
                    String stringExtra = intent.getStringExtra("phone");
                    String stringExtra2 = intent.getStringExtra("identify");
                    if (!TextUtils.isEmpty(stringExtra) && !TextUtils.isEmpty(stringExtra2)) {
                        phoneEt.setText(stringExtra);
                        identifyEt.setText(stringExtra2);
                        changeState(1);
                    }
                }
            }
        };
        // Listens only for the "me.tutu.switch.state" action; unregistered again in onDetach.
        mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter("me.tutu.switch.state"));
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter is created; this fragment issues its requests directly through the API
        // client.
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes the most recent request, whose Disposable is kept.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // mReceiver is set in initViews, so this check covers a detach before the views were set
        // up.
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
        // Stops further ticks, so the timer no longer writes to the code button after detach.
        countDownTimer.cancel();
    }

    @Override
    protected void onLazyLoad() {
    }

    @OnClick({R.id.get_identify_tv, R.id.invited_btn, R.id.login_tv, R.id.register_btn, R.id.set_password_btn, R.id.stroll_tv})
    public void onViewClicked(View view) {
        // Every bound clickable view routes here; any other id does nothing.
        switch (view.getId()) {
            case R.id.get_identify_tv:
                getSendMsg();
                return;
            case R.id.register_btn:
                registerPost();
                return;
            case R.id.set_password_btn:
                setPassword();
                return;
            case R.id.invited_btn:
                setInvite();
                return;
            case R.id.login_tv:
                // Sends "me.tutu.switch" with msg 0 to local listeners rather than opening a
                // screen itself.
                Intent intent = new Intent();
                intent.setAction("me.tutu.switch");
                intent.putExtra("msg", 0);
                LocalBroadcastManager.getInstance(mActivity)
                                     .sendBroadcast(intent);
                return;
            case R.id.stroll_tv:
                // Leaves without registering by finishing the host activity.
                getActivity().finish();
                return;
            default:
                return;
        }
    }
}
