/*
 * Assigns MainActivity's tab layout, no-touch pager and floating action button from a root view,
 * which defaults to the window's decor view. The lookups are required, so a missing id or a wrong
 * type fails at construction. unbind nulls all three fields and throws if it is called a second
 * time.
 */
package me.tutu.robot.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;

import me.tutu.robot.R;
import me.tutu.robot.widget.NoTouchViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoTouchViewPager.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.btn_fab, "field 'mFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields, so any repeat call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mFab = null;
  }
}
