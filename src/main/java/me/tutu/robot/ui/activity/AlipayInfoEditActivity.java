/*
 * Loads the stored payout details when the screen opens, lets the user edit them, checks that all
 * three fields are filled and posts them back. The screen closes when a save is answered without a
 * status code of 0. Both requests follow the same RxJava chain: the service from ApiClient, the
 * shared scheduler transformer, and an ApiObserver whose onStart hands over the Disposable that
 * onDestroy later cancels. A reply with status code 0 only shows the server's message.
 */
package me.tutu.robot.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.AlipayInfo;
import me.tutu.robot.bean.AlipayInfoBean;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

/**
 * Edits the Alipay payout account (account, real name, phone) kept on the server. There is no
 * ViewBinding for this screen, so its views are looked up in initViews.
 */
public class AlipayInfoEditActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AlipayInfoEditActivity.class.getSimpleName();

    EditText mAccountEt;
    EditText mNameEt;
    EditText mPhoneEt;
    Button mSaveBtn;

    /**
     * Handles for the load and save requests, kept so onDestroy can cancel whichever one is still
     * running.
     */
    private Disposable mDisposable;
    private Disposable mSaveDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alipay_info_edit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mAccountEt = (EditText) findViewById(R.id.alipay_account_et);
        mNameEt = (EditText) findViewById(R.id.alipay_name_et);
        mPhoneEt = (EditText) findViewById(R.id.alipay_phone_et);
        mSaveBtn = (Button) findViewById(R.id.alipay_save_btn);
        mSaveBtn.setOnClickListener(this);
        findViewById(R.id.alipay_info_return_iv).setOnClickListener(this);

        // Loading starts right after the views are found. When the reply arrives, it overwrites
        // anything the user typed in the meantime.
        getAlipayInfo();
    }

    private void getAlipayInfo() {
        // Sends the platform, package name, device uuid, a fixed version string and the stored
        // invite and custom codes. The save request sends the same fields plus the three inputs.
        ApiClient.getInstance().getApiService()
                .getAlipayInfo(ApiService.alipayInfoUrl, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode())
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<AlipayInfoBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSucceed(AlipayInfoBean bean) {
                        // A null reply leaves the fields as they are and shows no message.
                        if (bean == null) {
                            return;
                        }
                        // Status code 0 shows the server's message and leaves the fields
                        // untouched. Otherwise the data, if present, fills all three fields.
                        if (bean.getStatus() != null && bean.getStatus().getCode() == 0) {
                            showToast(bean.getStatus().getMsg());
                        } else if (bean.getData() != null) {
                            AlipayInfo info = bean.getData();
                            mAccountEt.setText(info.getAlipayAccount());
                            mNameEt.setText(info.getAlipayName());
                            mPhoneEt.setText(info.getAlipayPhone());
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        ToastUtil.showError(TAG, code, throwable);
                    }
                });
    }

    private void save() {
        // The inputs are trimmed, so a field holding only spaces counts as empty.
        String account = mAccountEt.getText().toString().trim();
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        // 三项都必须填写
        if (TextUtils.isEmpty(account)) {
            mAccountEt.requestFocus();
            showToast("请输入支付宝账号！");
            return;
        }
        // Reached only when the account is filled. For example, with name and phone both empty,
        // focus goes to the name and the phone is not checked.
        if (TextUtils.isEmpty(name)) {
            mNameEt.requestFocus();
            showToast("请输入真实姓名！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            mPhoneEt.requestFocus();
            showToast("请输入手机号！");
            return;
        }
        // Disabled until the answer comes, so one tap sends one request.
        mSaveBtn.setEnabled(false);
        ApiClient.getInstance().getApiService()
                .saveAlipayInfo(ApiService.alipayInfoSaveUrl, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(),
                        account, name, phone)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<AlipayInfoBean>() {
                    @Override
                    public void onStart(Disposable d) {
                        mSaveDisposable = d;
                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSucceed(AlipayInfoBean bean) {
                        // The button is re-enabled on both success and failure, so a rejected save
                        // can be tried again.
                        mSaveBtn.setEnabled(true);
                        // A null reply falls through to the success branch: the saved toast shows
                        // and the screen closes.
                        if (bean != null && bean.getStatus() != null && bean.getStatus().getCode() == 0) {
                            showToast(bean.getStatus().getMsg());
                        } else {
                            showToast("保存成功！");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        // After a network or server failure, the inputs stay as typed and the
                        // screen stays open.
                        mSaveBtn.setEnabled(true);
                        ToastUtil.showError(TAG, code, throwable);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the two views given this listener in initViews lead here. Any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.alipay_info_return_iv:
                finish();
                break;
            case R.id.alipay_save_btn:
                save();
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
        super.onDestroy();
        // Cancels a pending request so it no longer calls back into a closed screen.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mSaveDisposable != null && !mSaveDisposable.isDisposed()) {
            mSaveDisposable.dispose();
        }
    }
}
