/*
 * Binds ColumnActivity's back button, title, tab strip and pager to its fields and routes
 * back-button clicks to onBackClick; unbind clears these bindings once.
 */
package me.tutu.robot.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  private View viewColumnBackIv;

  public ColumnActivity_ViewBinding(ColumnActivity target) {
    // Searches from the window's decor view, which needs the activity's content already set.
    this(target, target.getWindow().getDecorView());
  }

  public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
    this.target = target;

    View view;
    // The back button serves as both a field and a click target, so it is found once and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.column_back_iv, "field 'mBackIv' and method 'onBackClick'");
    target.mBackIv = Utils.castView(view, R.id.column_back_iv, "field 'mBackIv'", ImageView.class);
    viewColumnBackIv = view;
    // Debounced, so fast repeated taps reach onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mColumnTitle = Utils.findRequiredViewAsType(source, R.id.column_title, "field 'mColumnTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.column_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.column_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ColumnActivity target = this.target;
    // Throws if unbind runs again, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mColumnTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    viewColumnBackIv.setOnClickListener(null);
    viewColumnBackIv = null;
  }
}
