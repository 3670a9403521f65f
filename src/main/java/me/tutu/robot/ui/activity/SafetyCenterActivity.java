/*
 * Lets the user set a password for their phone account after proving ownership with an SMS code.
 * Clicks reach onViewClicked, which takes one of two paths. getSendMsg requests a code and starts
 * a 60-second timer that keeps the code button locked. commitPost checks the form and submits the
 * phone, password and code. Both paths first require the typed number to equal the phone stored in
 * PrefsStore. Both keep their subscription in mDisposable so onDestroy can dispose it along with
 * the timer. The two checkboxes switch their password fields between hidden and plain text.
 */
package me.tutu.robot.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.bean.TAccount;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.ClearEditText;

public class SafetyCenterActivity extends BaseActivity {

    /**
     * Passed to ToastUtil.showError so that request failures are labelled with this class name.
     */
    private static final String TAG = SafetyCenterActivity.class.getSimpleName();


    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.password_re_et)
    EditText passwordReEt;
    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.check_cb)
    CheckBox checkCb;
    @BindView(R.id.check_re_cb)
    CheckBox checkReCb;
    @BindView(R.id.sms_btn)
    TextView getIdentifyBtn;

    @BindView(R.id.sms_et)
    ClearEditText smsEt;
    @BindView(R.id.phone_et)
    ClearEditText phoneEt;
    /**
     * Built once in initViews and reused for every code request; start() runs it again from 60
     * seconds, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Holds only the subscription of the latest request from either getSendMsg or commitPost,
     * because each new request overwrites it in onStart.
     */
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler from the current content view.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        phoneEt.setClearIconVisible(false);
        smsEt.setClearIconVisible(false);
        // Each checkbox controls only its own field: checkCb reveals passwordEt, and checkReCb
        // reveals passwordReEt.
        setListener(checkCb, passwordEt);
        setListener(checkReCb, passwordReEt);
        // 60 second cooldown before another code can be requested
        final CharSequence smsBtnText = getIdentifyBtn.getText();
        // Ticks once per second. For example, with 59,400 ms left the integer division gives 59,
        // so the button shows 59 followed by the wait text.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String msg = String.valueOf((int) (millisUntilFinished / 1000));
                getIdentifyBtn.setText(msg + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that getSendMsg disabled; this is the only place that
                // makes it clickable again.
                getIdentifyBtn.setClickable(true);
                getIdentifyBtn.setText(smsBtnText);
            }
        };

    }


    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @OnClick({R.id.return_iv, R.id.sms_btn, R.id.commit_btn})
    public void onViewClicked(View view) {
        // The three ids match the @OnClick list; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.commit_btn:
                commitPost();
                break;
            case R.id.return_iv:
                finish();
                break;
            case R.id.sms_btn:
                getSendMsg();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps a pending response from showing toasts or touching views after the
        // activity is gone.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        // Stops ticks that would otherwise keep rewriting the button text after destruction.
        countDownTimer.cancel();
    }

    private void getSendMsg() {
        // Trimmed so that surrounding spaces fail neither the format check nor the comparison with
        // the stored phone.
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !AppUtil.isPhoneNumber(phone)) {
            showToast("请填写正确的手机号！");
        } else {
            // A code can be sent only to the phone already saved in PrefsStore; a different but
            // valid number gets a toast and no request is made.
            if (!phone.equals(PrefsStore.getPhone())) {
                showToast("该手机号只能由本人操作！");
                return;
            }
            // Disabled before the request goes out, so repeat taps during the 60 seconds do
            // nothing, even if the request then fails.
            getIdentifyBtn.setClickable(false);
            countDownTimer.start();
            // Sends the platform, the package, the device uuid, the app version string, the invite
            // and custom codes from PrefsStore, and the phone. The call runs on subscribe, which
            // also passes the subscription to onStart.
            ApiClient.getInstance().getApiService().getPhoneValidCode(ApiService.GET_PHONE_VALID_CODE, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), phone).compose(RxTransformers.applySchedulers())
                    .subscribe(new ApiObserver<TAccount>() {
                        @Override
                        public void onStart(Disposable disposable) {
                            mDisposable = disposable;
                        }

                        @Override
                        public void onEnd() {
                        }

                        @Override
                        public void onSucceed(TAccount data) {
                            // A null body is ignored. A status code of 0 shows the server's
                            // message; any other code moves focus to the SMS field so the code can
                            // be typed.
                            if (data != null) {
                                if (data.getStatus().getCode() == 0) {
                                    showToast(data.getStatus().getMsg());
                                } else {
                                    smsEt.requestFocus();
                                }

                            }
                        }

                        @Override
                        public void onFailure(int code, Throwable msg) {
                            // Errors go to ToastUtil under this class's TAG; the timer keeps
                            // running, so the button stays locked until it ends.
                            ToastUtil.showError(TAG, code, msg);
                        }
                    });
        }
    }

    private void commitPost() {
        String phone = phoneEt.getText().toString().trim();
        String pas = passwordEt.getText().toString().trim();
        String rePas = passwordReEt.getText().toString().trim();
        String sms = smsEt.getText().toString().trim();
        // Checks run in a fixed order and only the first failure is shown: phone format, phone
        // ownership, password, repeat, match, then SMS code.
        if (TextUtils.isEmpty(phone) || !AppUtil.isPhoneNumber(phone)) {
            showToast("请填写正确的手机号！");
        } else {
            if (!phone.equals(PrefsStore.getPhone())) {
                showToast("该手机号只能由本人操作！");
                return;
            }
            if (TextUtils.isEmpty(pas)) {
                showToast("请填写密码！");
            } else if (TextUtils.isEmpty(rePas)) {
                showToast("请重复填写密码！");
            } else if (!rePas.equals(pas)) {
                showToast("两次密码输入不一致！");
            } else if (TextUtils.isEmpty(sms)) {
                showToast("请填写验证码！");
            } else {
                // Only pas is sent; the repeated password serves just the match check above.
                ApiClient.getInstance().getApiService().setPhonePassword(ApiService.SET_PHONE_PASSWORD, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(),
                        PrefsStore.getCustomCode(), phone, pas, sms).compose(RxTransformers.applySchedulers())
                        .subscribe(new ApiObserver<TAccount>() {
                            @Override
                            public void onStart(Disposable disposable) {
                                mDisposable = disposable;
                            }

                            @Override
                            public void onEnd() {
                            }

                            @Override
                            public void onSucceed(TAccount data) {
                                if (data != null) {
                                    // Code 0 shows the server's message and keeps the form filled
                                    // in. Any other code clears the fields, shows that the new
                                    // password must be used to log in again, and closes the
                                    // screen.
                                    if (data.getStatus().getCode() == 0) {
                                        showToast(data.getStatus().getMsg());
                                    } else {
                                        clean();
                                        showToast("提交成功，请使用新密码重新登录！");
                                        finish();

                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, Throwable msg) {
                                ToastUtil.showError(TAG, code, msg);
                            }
                        });
            }
        }
    }

    /**
     * Empties all four inputs and puts focus back on the phone field; it is called only on the
     * success path, just before finish.
     */
    private void clean() {
        phoneEt.setText(null);
        smsEt.setText(null);
        passwordEt.setText(null);
        passwordReEt.setText(null);
        phoneEt.requestFocus();
    }

    /**
     * Short toast shown with this activity as context.
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches the input type between visible and hidden password, then puts the cursor after the
     * last character so typing goes on at the end of the text.
     */
    private void setListener(CheckBox checkBox, final EditText editText) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                editText.setSelection(editText.getText().length());
            }
        });
    }
}
