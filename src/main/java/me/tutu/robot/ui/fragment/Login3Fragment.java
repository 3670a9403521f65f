/*
 * Collects a phone number and an SMS code and submits them to the server to bind the phone.
 * onViewClicked handles two buttons. The code button validates the number, locks itself for a
 * 60-second countdown and asks the server to send a code. The login button validates both fields
 * and submits them. Both requests share one progress dialog and store their subscription in
 * mDisposable, which onDetach disposes along with the timer. A successful bind saves the phone and
 * any new invite code, sends a local broadcast and finishes the host activity.
 */
package me.tutu.robot.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class Login3Fragment extends BaseFragment {

  private static final String TAG = Login3Fragment.class.getSimpleName();

  /**
   * Argument key under which newInstance stores an optional message that initViews shows in a
   * dialog.
   */
  public static final String MESSAGE = "msg";
  @BindView(R.id.login_phone_et)
  ClearEditText phoneEt;
  @BindView(R.id.login_identify_et)
  ClearEditText identifyEt;
  @BindView(R.id.get_identify_btn)
  Button getIdentifyBtn;

  /**
   * Created in initViews, so onViewClicked and onDetach rely on initViews having run first.
   */
  private CountDownTimer countDownTimer = null;

  private ProgressDialogFragment mDialogFragment;
  /**
   * Shared by both requests; each new subscription overwrites the previous one, so only the latest
   * can be disposed in onDetach.
   */
  private Disposable mDisposable;

  public static Login3Fragment newInstance(String msg) {
    Bundle args = new Bundle();
    Login3Fragment fragment = new Login3Fragment();
    // A null or empty message is left out of the arguments, so initViews shows the dialog only for
    // real text.
    if (!TextUtils.isEmpty(msg)) args.putString(MESSAGE, msg);
    fragment.setArguments(args);
    return fragment;
  }

  private void showToast(String text) {
    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_login3;
  }

  public void initEt() {
    phoneEt.setText(PrefsStore.getPhone());
    // When a saved phone fills the field, focus goes straight to the code field.
    if (phoneEt.getText().length() > 0) identifyEt.requestFocus();
  }

  @Override
  protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // One dialog instance serves both requests: it is shown in onStart and dismissed on either
    // success or failure.
    mDialogFragment = ProgressDialogFragment.newInstance("绑定中，请稍候...");
    initEt();
    // Counts down 60 seconds in one-second ticks; onTick truncates the remaining time, so 59,400
    // ms left shows as 59.
    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        String time = String.valueOf((int) (millisUntilFinished / 1000));
        getIdentifyBtn.setText(time + "秒后重新获取");
      }

      @Override
      public void onFinish() {
        // Re-enables the code button, which onViewClicked disabled before starting the timer.
        getIdentifyBtn.setClickable(true);
        getIdentifyBtn.setText(getResources().getString(R.string.btn_get_verify_code));
      }
    };

    // A non-empty message passed to newInstance pops up as a one-button dialog whose button only
    // dismisses it.
    if (getArguments() != null) {
      String msg = getArguments().getString(MESSAGE);
      if (!TextUtils.isEmpty(msg)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder.create().show();
      }
    }
  }

  @Override
  protected void onLazyLoad() {

  }

  @OnClick({R.id.get_identify_btn, R.id.login_btn})
  public void onViewClicked(View view) {
    // The phone is read and trimmed before the switch, so both branches validate the same value.
    final String phone = phoneEt.getText().toString().trim();
    switch (view.getId()) {
      case R.id.get_identify_btn: {
        // An empty or malformed number stops here and sends focus back to the phone field; no
        // request or countdown is started.
        if (TextUtils.isEmpty(phone) || !AppUtil.isPhoneNumber(phone)) {
          phoneEt.requestFocus();
          showToast("请填写正确的手机号！");
        } else {
          identifyEt.requestFocus();
          // The button is disabled and the countdown started before the request goes out, so the
          // 60-second wait applies even if the request then fails.
          getIdentifyBtn.setClickable(false);
          countDownTimer.start();
          ApiClient.getInstance().getService()
              .getPhoneValidCode(ApiService.sendPhoneValidCodeUrl,
                  "android", "me.tutu.robot",
                  PrefsStore.getUuid(),
                  "1.6.2",
                  PrefsStore.getInviteCode(),
                  PrefsStore.getCustomCode(),
                  phone)
              .compose(RxTransformers.applySchedulers())
              .subscribe(new ApiObserver<TAccount>() {
                @Override
                public void onStart(Disposable d) {
                  mDisposable = d;
                  mDialogFragment.show(getFragmentManager(), "绑定对话框");
                }

                @Override
                public void onEnd() {

                }

                @Override
                public void onFailure(int errorCode, Throwable throwable) {
                  // dismissAllowingStateLoss lets the dialog close even if the fragment's state
                  // has already been saved when the response arrives.
                  mDialogFragment.dismissAllowingStateLoss();
                  ToastUtil.showError(TAG, errorCode, throwable);
                }

                @Override
                public void onSucceed(TAccount tAccount) {
                  mDialogFragment.dismissAllowingStateLoss();
                  if (tAccount != null) {
                    // status code 0 carries a message from the server to show
                    if (tAccount.getStatus().getCode() == 0) {
                      showToast(tAccount.getStatus().getMsg());
                    } else {
                      identifyEt.requestFocus();
                    }
                  }
                }
              });
        }
      }
      break;
      case R.id.login_btn: {
        // The code is read only in this branch, and the phone is checked first, so a bad phone is
        // reported even when the code is also empty.
        final String identify = identifyEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !AppUtil.isPhoneNumber(phone)) {
          phoneEt.requestFocus();
          showToast("请填写正确的手机号！");
        } else if (TextUtils.isEmpty(identify)) {
          identifyEt.requestFocus();
          showToast("请填写验证码！");
        } else {
          ApiClient.getInstance().getService()
              .validPhone2(ApiService.phoneValidUrl,
                  "android", "me.tutu.robot",
                  PrefsStore.getUuid(),
                  "1.6.2",
                  PrefsStore.getInviteCode(),
                  PrefsStore.getCustomCode(),
                  phone,identify,false, true)
              .compose(RxTransformers.applySchedulers())
              .subscribe(new ApiObserver<TAccount>() {
                @Override
                public void onStart(Disposable d) {
                  mDisposable = d;
                  mDialogFragment.show(getFragmentManager(), "绑定对话框");
                }

                @Override
                public void onEnd() {
                }

                @Override
                public void onFailure(int errorCode, Throwable throwable) {
                  mDialogFragment.dismissAllowingStateLoss();
                  ToastUtil.showError(TAG, errorCode, throwable);
                }

                @Override
                public void onSucceed(TAccount tAccount) {
                  mDialogFragment.dismissAllowingStateLoss();
                  if (tAccount != null) {
                    // Status code 0 means the bind was refused and the server's message is shown;
                    // any other code is treated as success.
                    if (tAccount.getStatus().getCode() == 0) {
                      showToast(tAccount.getStatus().getMsg());
                    } else {
                      // The phone is written only when it differs from the stored one.
                      if (!phone.equals(PrefsStore.getPhone()))
                        PrefsStore.setPhone(phone);
                      String inviteCode=tAccount.getData().getInviteCode();
                      // A returned invite code replaces the stored one only when it is non-empty
                      // and different; otherwise the saved code is kept.
                      if(!TextUtils.isEmpty(inviteCode)&&!inviteCode.equals(PrefsStore.getInviteCode())){
                        PrefsStore.setInviteCode(inviteCode);
                      }
                      showToast("绑定成功");
                      // Sent through LocalBroadcastManager, so the bind action reaches only
                      // receivers inside this app, and it is sent before the activity finishes.
                      Intent intent = new Intent();
                      intent.setAction("me.tutu.phone.bind");
                      LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                      getActivity().finish();
                    }
                  }
                }
              });
        }
      }
      break;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Disposes the latest request if it is still running, so its callbacks do not touch views
    // after detach.
    if (mDisposable != null && !mDisposable.isDisposed()) {
      mDisposable.dispose();
    }
    // Stops the countdown so onTick and onFinish no longer update the button once the fragment is
    // detached.
    countDownTimer.cancel();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected BasePresenter onCreatePresenter() {
    return null;
  }
}
