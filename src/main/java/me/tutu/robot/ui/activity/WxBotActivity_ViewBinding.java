/*
 * Butter Knife view binding for WxBotActivity. The constructor looks up each required view in the
 * source view, casts it, stores it in the activity's fields and wires the two clickable views to
 * onViewClick. The clickable views are kept in fields so that unbind can remove their listeners.
 * unbind clears the activity's fields, and it throws if it is called a second time.
 */
package me.tutu.robot.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sevenheaven.iosswitch.ShSwitchView;

import me.tutu.robot.R;

public class WxBotActivity_ViewBinding implements Unbinder {
  private WxBotActivity target;

  private View viewServiceContainer;

  private View viewReturnIv;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set, or the
   * required-view lookups fail.
   */
  public WxBotActivity_ViewBinding(WxBotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxBotActivity_ViewBinding(final WxBotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method so the error points to them.
    view = Utils.findRequiredView(source, R.id.service_container, "field 'mAutoContainer' and method 'onViewClick'");
    target.mAutoContainer = Utils.castView(view, R.id.service_container, "field 'mAutoContainer'", ConstraintLayout.class);
    viewServiceContainer = view;
    // Debouncing drops rapid repeat taps, so one burst of taps reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.tips_iv, "field 'mImageView'", ImageView.class);
    target.mPasteSwitchView = Utils.findRequiredViewAsType(source, R.id.auto_paste_switch, "field 'mPasteSwitchView'", ShSwitchView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.service_state_tv, "field 'mStateTv'", TextView.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.auto_send_switch, "field 'mSwitchView'", ShSwitchView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // return_iv has no field in the activity; only its listener is bound, and the view is kept
    // here solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.return_iv, "method 'onViewClick'");
    viewReturnIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WxBotActivity target = this.target;
    // Clearing target first turns a second unbind call into an IllegalStateException and not a
    // silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoContainer = null;
    target.mImageView = null;
    target.mPasteSwitchView = null;
    target.mSpinner = null;
    target.mStateTv = null;
    target.mSwitchView = null;
    target.mTipsTv = null;
    target.mTitleTv = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    viewServiceContainer.setOnClickListener(null);
    viewServiceContainer = null;
    viewReturnIv.setOnClickListener(null);
    viewReturnIv = null;
  }
}
