/*
 * Lets the user enter an activation code and sends it to the server to fetch a code configuration.
 * The field is refilled from the saved invite code in initViews and again on every resume. On the
 * login button, a non-empty code is submitted under a progress dialog. A positive status with a
 * configuration saves the code, broadcasts the configuration as JSON and finishes the activity.
 * The pending request is disposed in onDestroyView.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.ClearEditText;

public class LoginFragment extends BaseFragment {

  private static final String TAG = LoginFragment.class.getSimpleName();

  @BindView(R.id.login_invite_et)
  ClearEditText inviteEt;
  @BindView(R.id.login_btn)
  Button loginBtn;
  private ProgressDialogFragment mDialogFragment;
  /**
   * Set in the request's onStart and cleared in onDestroyView.
   */
  private Disposable mBindDisposable;

  public static LoginFragment newInstance() {
    Bundle args = new Bundle();
    LoginFragment fragment = new LoginFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void showToast(String text) {
    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_login;
  }

  public void initEt() {
    inviteEt.setText(PrefsStore.getInviteCode());
    // The clear icon is hidden after the field is filled from code.
    inviteEt.setClearIconVisible(false);
    inviteEt.requestFocus();
  }

  @Override
  protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mDialogFragment = ProgressDialogFragment.newInstance("绑定中，请稍候...");
    initEt();
  }

  @Override
  protected void onLazyLoad() {

  }

  @OnClick(R.id.login_btn)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.login_btn: {
        final String invite = inviteEt.getText().toString().trim();
        // A code that is empty after trimming stops with a toast and no request.
        if (TextUtils.isEmpty(invite))
          showToast("请填写激活码！");
        else {
          // The last argument is passed as an empty string.
          ApiClient.getInstance().getService()
              .checkCodeConfig2(ApiService.bindCodeAltUrl,
                  "android", "me.tutu.robot",
                  PrefsStore.getUuid(),
                  "1.6.2",
                  invite,
                  PrefsStore.getCustomCode(),
                  "")
              .compose(RxTransformers.applySchedulers())
              .subscribe(new ApiObserver<CodeConfigBean>() {
                @Override
                public void onStart(Disposable d) {
                  mBindDisposable = d;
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
                public void onSucceed(CodeConfigBean codeConfigBean) {
                  mDialogFragment.dismissAllowingStateLoss();
                  // There are three outcomes: a null body is reported as a server error, a status
                  // code of zero or less shows the server's message, and only a positive code goes
                  // on.
                  if (codeConfigBean == null) {
                    showToast("服务器错误");
                  } else if (codeConfigBean.getStatus().getCode() <= 0) {
                    showToast(codeConfigBean.getStatus().getMsg());
                  } else {
                    clean();
                    // With a positive status but no configuration, nothing is saved or broadcast
                    // and the screen stays open.
                    if (codeConfigBean.getCodeConfig() != null) {
                      PrefsStore.setInviteCode(invite);
                      Intent intent = new Intent();
                      intent.setAction("me.tutu.login");
                      // the config is handed over as JSON
                      intent.putExtra("config", new Gson().toJson(codeConfigBean.getCodeConfig()));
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

  private void clean() {
    inviteEt.requestFocus();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refilling here means any text typed before the fragment paused is replaced by the saved code
    // when it resumes.
    initEt();
  }

  @Override
  public void onDestroyView() {
    // Disposing the request when the view goes away stops its callbacks from touching the dialog
    // and field; nulling it means no stale handle is disposed twice.
    if (mBindDisposable != null) {
      mBindDisposable.dispose();
      mBindDisposable = null;
    }
    super.onDestroyView();
  }

  @Override
  protected BasePresenter onCreatePresenter() {
    return null;
  }
}
