/*
 * Wires HotCategoryActivity's back icon, category strip, tab bar, title and pager to their layout
 * ids, and sends taps on the back icon to onBackClick. unbind clears the five fields and detaches
 * the back icon's listener, and it can run only once per binder.
 */
package me.tutu.robot.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class HotCategoryActivity_ViewBinding implements Unbinder {
  private HotCategoryActivity target;

  private View backView;

  /**
   * Searches from the window's decor view, so the activity's content view has to be in place
   * first.
   */
  public HotCategoryActivity_ViewBinding(HotCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotCategoryActivity_ViewBinding(final HotCategoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.h_back_iv, "field 'mBackIv' and method 'onBackClick'");
    target.mBackIv = Utils.castView(view, R.id.h_back_iv, "field 'mBackIv'", ImageView.class);
    backView = view;
    // The listener holds target, which is why unbind removes it rather than only nulling backView.
    // A tap that arrives before the previous one has been handled is dropped, so a quick double
    // tap runs onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.h_category_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.f_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.h_title_tv, "field 'mTitleTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HotCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mRecyclerView = null;
    target.mTabLayout = null;
    target.mTitleTv = null;
    target.mViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
