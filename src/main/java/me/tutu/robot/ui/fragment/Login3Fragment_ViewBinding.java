/*
 * Binds Login3Fragment's phone field, code field and code button to views in source. It routes
 * clicks on the code button and on login_btn to onViewClicked through debouncing listeners. Both
 * clickable views are kept here so unbind can remove their listeners, and unbind throws if it is
 * called a second time.
 */
package me.tutu.robot.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.ClearEditText;

public class Login3Fragment_ViewBinding implements Unbinder {
  private Login3Fragment target;

  private View getIdentifyBtnView;

  private View loginBtnView;

  public Login3Fragment_ViewBinding(final Login3Fragment target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'phoneEt'", ClearEditText.class);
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
    // login_btn has a click handler but no field in the fragment, so it is not cast.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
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
    Login3Fragment target = this.target;
    // Because target is cleared right after this check, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.identifyEt = null;
    target.getIdentifyBtn = null;

    // Removing the listeners drops the views' references to the fragment.
    getIdentifyBtnView.setOnClickListener(null);
    getIdentifyBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
