/*
 * Assigns LoginActivity's four annotated view fields from a root view, and routes return_iv clicks
 * to onViewClicked through a debouncing listener. The one-argument constructor uses the window's
 * decor view as the root. Every lookup is required, so a missing id or a wrong type fails during
 * construction. unbind nulls the fields and detaches the listener, and it clears the target first,
 * so a second call throws.
 */
package me.tutu.robot.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the clicked view so that unbind can remove its listener.
   */
  private View viewReturnIv;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'mRootView'", ConstraintLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.login_pager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the returnIv field and the click handler.
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = Utils.castView(view, R.id.return_iv, "field 'returnIv'", ImageView.class);
    viewReturnIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoIv = null;
    target.mRootView = null;
    target.mViewPager = null;
    target.returnIv = null;

    viewReturnIv.setOnClickListener(null);
    viewReturnIv = null;
  }
}
