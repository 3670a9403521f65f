/*
 * Binds LoginFragment's code field and login button from source and routes the button's clicks,
 * through a debouncing listener, to onViewClicked. unbind nulls both fields and removes the
 * listener. A second unbind call throws IllegalStateException because target is cleared on the
 * first.
 */
package me.tutu.robot.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.ClearEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginBtnView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.inviteEt = Utils.findRequiredViewAsType(source, R.id.login_invite_et, "field 'inviteEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    // The button is fetched once and then cast, so the same view serves as both the field and the
    // click source.
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteEt = null;
    target.loginBtn = null;

    // Clearing the listener drops the view's reference to the fragment.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
