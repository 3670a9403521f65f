/*
 * Connects ShareConfigMoreActivity's annotated fields and click handler to views in its layout, in
 * the form Butter Knife's generated bindings take. The constructors look up each required view by
 * ID, assign it to the activity's fields, and route clicks on the return and save views to
 * onViewClicked through debouncing listeners. unbind reverses this, clearing the fields and
 * listeners, and can run only once.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sevenheaven.iosswitch.ShSwitchView;

import me.tutu.robot.R;

public class ShareConfigMoreActivity_ViewBinding implements Unbinder {
  private ShareConfigMoreActivity target;

  private View shareConfigReturnView;

  private View shareSaveView;

  public ShareConfigMoreActivity_ViewBinding(ShareConfigMoreActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareConfigMoreActivity_ViewBinding(final ShareConfigMoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type; the quoted
    // description names the field in that error.
    target.taopasswordPrefixTv = Utils.findRequiredViewAsType(source, R.id.taopassword_prefix_tv, "field 'taopasswordPrefixTv'", TextView.class);
    target.taopasswordSuffixTv = Utils.findRequiredViewAsType(source, R.id.taopassword_suffix_tv, "field 'taopasswordSuffixTv'", TextView.class);
    target.noEncryptPwdSw = Utils.findRequiredViewAsType(source, R.id.no_encrypt_pwd_sw, "field 'noEncryptPwdSw'", ShSwitchView.class);
    target.qqAppendClickSw = Utils.findRequiredViewAsType(source, R.id.qq_append_click_sw, "field 'qqAppendClickSw'", ShSwitchView.class);
    target.customTklUrlEt = Utils.findRequiredViewAsType(source, R.id.custom_tkl_url_et, "field 'customTklUrlEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.share_config_return_iv, "method 'onViewClicked'");
    shareConfigReturnView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession after one
    // is handled, so a fast double tap on save does not run save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_save_tv, "method 'onViewClicked'");
    shareSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareConfigMoreActivity target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taopasswordPrefixTv = null;
    target.taopasswordSuffixTv = null;
    target.noEncryptPwdSw = null;
    target.qqAppendClickSw = null;
    target.customTklUrlEt = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    shareConfigReturnView.setOnClickListener(null);
    shareConfigReturnView = null;
    shareSaveView.setOnClickListener(null);
    shareSaveView = null;
  }
}
