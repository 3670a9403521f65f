/*
 * Binds SearchResultActivity's back icon, tab layout, title and pager by id, and sends back-icon
 * clicks to onBackClick. Only the back icon is kept as a clickable view, so unbind nulls all four
 * fields and detaches that one listener.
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

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View backView;

  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the window's decor view as the root for lookups, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.result_back_iv, "field 'mBackIv' and method 'onBackClick'");
    target.mBackIv = Utils.castView(view, R.id.result_back_iv, "field 'mBackIv'", ImageView.class);
    backView = view;
    // The debouncing listener ignores quick repeat taps before calling onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.result_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.result_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTabLayout = null;
    target.mTitle = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
