/*
 * Connects SafetyCenterActivity's layout to its fields and its click handler. The constructor
 * looks up each view by id, assigns it to the matching field, and wires the commit, return and SMS
 * buttons to onViewClicked. The three clickable views are kept so that unbind can detach their
 * listeners. unbind also nulls every field so the activity no longer holds the views; it can run
 * once, and a second call throws.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.ClearEditText;

public class SafetyCenterActivity_ViewBinding implements Unbinder {
  private SafetyCenterActivity target;

  private View commitBtnView;
  private View returnIvView;
  private View smsBtnView;

  public SafetyCenterActivity_ViewBinding(SafetyCenterActivity target) {
    // Searches the window's decor view, so this form works only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SafetyCenterActivity_ViewBinding(final SafetyCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.checkCb = Utils.findRequiredViewAsType(source, R.id.check_cb, "field 'checkCb'", CheckBox.class);
    target.checkReCb = Utils.findRequiredViewAsType(source, R.id.check_re_cb, "field 'checkReCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
    commitBtnView = view;
    // The debouncing listener drops a rapid repeat click, such as a double tap on commit, before
    // calling onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.passwordReEt = Utils.findRequiredViewAsType(source, R.id.password_re_et, "field 'passwordReEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = Utils.castView(view, R.id.return_iv, "field 'returnIv'", ImageView.class);
    returnIvView = view;
    // Same wiring for the return icon; onViewClicked sends its id to finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_btn, "field 'getIdentifyBtn' and method 'onViewClicked'");
    target.getIdentifyBtn = Utils.castView(view, R.id.sms_btn, "field 'getIdentifyBtn'", TextView.class);
    smsBtnView = view;
    // The SMS view is bound as a TextView but clicks the same way, leading to getSendMsg.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.smsEt = Utils.findRequiredViewAsType(source, R.id.sms_et, "field 'smsEt'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    SafetyCenterActivity target = this.target;
    // Clearing target first marks the bindings as released, so any later call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkCb = null;
    target.checkReCb = null;
    target.commitBtn = null;
    target.passwordEt = null;
    target.passwordReEt = null;
    target.phoneEt = null;
    target.returnIv = null;
    target.getIdentifyBtn = null;
    target.smsEt = null;

    // Listeners are removed so the views stop referring to the activity through the anonymous
    // click classes.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    returnIvView.setOnClickListener(null);
    returnIvView = null;
    smsBtnView.setOnClickListener(null);
    smsBtnView = null;
  }
}
