/*
 * Connects SubOrderListActivity to its layout views. The constructor looks up the back image, the
 * title text and the pager by id in the source view, stores them in the activity's fields, and
 * routes back-image clicks to onBackClick. unbind reverses this once by clearing the fields and
 * the listener, and a second call throws.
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

public class SubOrderListActivity_ViewBinding implements Unbinder {
  private SubOrderListActivity target;

  private View viewSubOrderListBackIv;

  public SubOrderListActivity_ViewBinding(SubOrderListActivity target) {
    // With no explicit source, views are looked up in the activity's whole decor view, so the
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SubOrderListActivity_ViewBinding(final SubOrderListActivity target, View source) {
    this.target = target;

    View view;
    // The back image is both a field and a click target, so it is fetched once untyped, then cast,
    // and also kept in viewSubOrderListBackIv so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.sub_order_list_back_iv, "field 'mBackIv' and method 'onBackClick'");
    target.mBackIv = Utils.castView(view, R.id.sub_order_list_back_iv, "field 'mBackIv'", ImageView.class);
    viewSubOrderListBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mColumnTitle = Utils.findRequiredViewAsType(source, R.id.sub_order_list_title, "field 'mColumnTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sub_order_list_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SubOrderListActivity target = this.target;
    // target doubles as the bound flag, and null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mColumnTitle = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous class's hold on the activity, even if the view
    // outlives it.
    viewSubOrderListBackIv.setOnClickListener(null);
    viewSubOrderListBackIv = null;
  }
}
