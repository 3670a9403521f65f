/*
 * Wires a Login2Fragment to its inflated layout. The constructor looks up each view by id in
 * source and stores it in the fragment's field. For eight clickable views it also attaches a
 * listener that forwards to the one target.onViewClicked, which therefore has to branch on the
 * view id. Those clickable views are also kept in this object's own fields so unbind can detach
 * their listeners later. After a single unbind call, all twenty of the fragment's view fields are
 * null; a second call throws.
 */
package me.tutu.robot.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.czy1121.view.SegmentedView;

import me.tutu.robot.R;
import me.tutu.robot.widget.ClearEditText;

public class Login2Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value is what marks the bindings as already released.
   */
  private Login2Fragment target;

  /**
   * Held only so unbind can remove this view's listener; the seven other View fields below exist
   * for the same reason.
   */
  private View loginBtnView;

  private View checkPhoneBtnView;

  private View getIdentifyBtnView;

  private View inviteBtnView;

  private View setPasswordBtnView;

  private View forgetPasswordView;

  private View registerPasswordView;

  private View oldModeView;

  /**
   * Each lookup throws if the id is missing from source, and castView throws if the view is not of
   * the stated class. The quoted description ends up in that error message, so a layout that drops
   * or retypes a view fails here, not later through a null field.
   */
  public Login2Fragment_ViewBinding(final Login2Fragment target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is fetched once with findRequiredView
    // and then cast, rather than looked up and type-checked in one call.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are looked up and type-checked in a single call.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'phoneEt'", ClearEditText.class);
    target.passwordLl = Utils.findRequiredViewAsType(source, R.id.password_ll, "field 'passwordLl'", LinearLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'passwordEt'", ClearEditText.class);
    target.checkCb = Utils.findRequiredViewAsType(source, R.id.check_cb, "field 'checkCb'", CheckBox.class);
    target.passwordIdentifyLl = Utils.findRequiredViewAsType(source, R.id.password_identify_ll, "field 'passwordIdentifyLl'", LinearLayout.class);
    target.forgetPasswordLl = Utils.findRequiredViewAsType(source, R.id.forget_password_ll, "field 'forgetPasswordLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_phone_btn, "field 'checkPhoneBtn' and method 'onViewClicked'");
    target.checkPhoneBtn = Utils.castView(view, R.id.check_phone_btn, "field 'checkPhoneBtn'", Button.class);
    checkPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.identifyLl = Utils.findRequiredViewAsType(source, R.id.identify_ll, "field 'identifyLl'", LinearLayout.class);
    target.identifyEt = Utils.findRequiredViewAsType(source, R.id.login_identify_et, "field 'identifyEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.get_identify_btn, "field 'getIdentifyBtn' and method 'onViewClicked'");
    target.getIdentifyBtn = Utils.castView(view, R.id.get_identify_btn, "field 'getIdentifyBtn'", Button.class);
    getIdentifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inviteEt = Utils.findRequiredViewAsType(source, R.id.register_invite_et, "field 'inviteEt'", ClearEditText.class);
    // The layout id here is invited_btn while the field is inviteBtn; both must match their
    // declarations exactly as written.
    view = Utils.findRequiredView(source, R.id.invited_btn, "field 'inviteBtn' and method 'onViewClicked'");
    target.inviteBtn = Utils.castView(view, R.id.invited_btn, "field 'inviteBtn'", Button.class);
    inviteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.setPasswordLl = Utils.findRequiredViewAsType(source, R.id.set_password_ll, "field 'setPasswordLl'", LinearLayout.class);
    target.setPasswordEt = Utils.findRequiredViewAsType(source, R.id.set_password_et, "field 'setPasswordEt'", ClearEditText.class);
    target.setCheckCb = Utils.findRequiredViewAsType(source, R.id.set_check_cb, "field 'setCheckCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.set_password_btn, "field 'setPasswordBtn' and method 'onViewClicked'");
    target.setPasswordBtn = Utils.castView(view, R.id.set_password_btn, "field 'setPasswordBtn'", Button.class);
    setPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_password, "field 'registerPassword' and method 'onViewClicked'");
    target.registerPassword = Utils.castView(view, R.id.register_password, "field 'registerPassword'", TextView.class);
    registerPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginTypeSv = Utils.findRequiredViewAsType(source, R.id.login_type_sv, "field 'loginTypeSv'", SegmentedView.class);
    // old_mode_tv only gets a click handler and has no field in the fragment, so nothing is cast
    // and unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.old_mode_tv, "method 'onViewClicked'");
    oldModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing this.target first means a second unbind call throws
    // IllegalStateException instead of touching the fragment again.
    Login2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view references lets the old view hierarchy be collected while the
    // fragment object itself lives on.
    target.loginBtn = null;
    target.phoneEt = null;
    target.passwordLl = null;
    target.passwordEt = null;
    target.checkCb = null;
    target.passwordIdentifyLl = null;
    target.forgetPasswordLl = null;
    target.checkPhoneBtn = null;
    target.identifyLl = null;
    target.identifyEt = null;
    target.getIdentifyBtn = null;
    target.inviteEt = null;
    target.inviteBtn = null;
    target.setPasswordLl = null;
    target.setPasswordEt = null;
    target.setCheckCb = null;
    target.setPasswordBtn = null;
    target.forgetPassword = null;
    target.registerPassword = null;
    target.loginTypeSv = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would otherwise keep it reachable from the views.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    checkPhoneBtnView.setOnClickListener(null);
    checkPhoneBtnView = null;
    getIdentifyBtnView.setOnClickListener(null);
    getIdentifyBtnView = null;
    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;
    setPasswordBtnView.setOnClickListener(null);
    setPasswordBtnView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerPasswordView.setOnClickListener(null);
    registerPasswordView = null;
    oldModeView.setOnClickListener(null);
    oldModeView = null;
  }
}
