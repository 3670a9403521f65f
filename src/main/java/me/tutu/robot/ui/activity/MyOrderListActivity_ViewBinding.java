/*
 * Connects MyOrderListActivity's back icon, title and pager fields to the views in its layout, and
 * routes clicks on the back icon to onBackClick through a debouncing listener. Each lookup throws
 * if its id is missing. unbind nulls the three fields and removes the click listener, and it
 * throws if called a second time.
 */
package me.tutu.robot.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  /**
   * Held so unbind can remove the listener from the same view that received it.
   */
  private View viewOrderListBackIv;

  public MyOrderListActivity_ViewBinding(MyOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderListActivity_ViewBinding(final MyOrderListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_list_back_iv, "field 'mBackIv' and method 'onBackClick'");
    // The view found once serves both the field and the click listener, so the id is looked up
    // only once.
    target.mBackIv = Utils.castView(view, R.id.order_list_back_iv, "field 'mBackIv'", ImageView.class);
    viewOrderListBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.mColumnTitle = Utils.findRequiredViewAsType(source, R.id.order_list_title, "field 'mColumnTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.order_list_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderListActivity target = this.target;
    // Clearing target right after this check makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mColumnTitle = null;
    target.mViewPager = null;

    viewOrderListBackIv.setOnClickListener(null);
    viewOrderListBackIv = null;
  }
}
