/*
 * Binds OrderListActivity's back icon, title, pager and spinner fields from the layout, and sends
 * back-icon clicks to onBackClick through a debouncing listener. All four ids are required, so a
 * layout without the spinner fails at construction even for users who never see the spinner.
 * unbind nulls the four fields and removes the listener, and it throws if called again.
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
import me.tutu.robot.widget.ReSpinner;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  /**
   * Only the back icon gets a listener here, so it is the only view kept for unbind. The spinner's
   * selection listener is set by the activity itself.
   */
  private View viewOrderListBackIv;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Searches from the decor view, so this can run only once the layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_list_back_iv, "field 'mBackIv' and method 'onBackClick'");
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
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_menu, "field 'mSpinner'", ReSpinner.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mColumnTitle = null;
    target.mViewPager = null;
    target.mSpinner = null;

    // Detaching the listener drops the anonymous class, which still refers to the activity through
    // the captured target.
    viewOrderListBackIv.setOnClickListener(null);
    viewOrderListBackIv = null;
  }
}
