/*
 * Attaches an OrderLineAdapter.ViewHolder to the views of one inflated row and later detaches it.
 * The constructor looks up each view by id in the row passed as source, stores it in the matching
 * holder field and routes the container's click to the holder's onContainerClick. unbind reverses
 * all of that. The holder's own constructor reaches this class through ButterKnife.bind, and
 * unbind may run only once per binding.
 */
package me.tutu.robot.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class OrderLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private OrderLineAdapter.ViewHolder target;

  /**
   * Kept apart from target.container because unbind nulls the holder's fields first and still
   * needs this view to remove its click listener.
   */
  private View containerView;

  public OrderLineAdapter$ViewHolder_ViewBinding(final OrderLineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Looks the view up once for both the field and the click hook. The description string is what
    // Butter Knife puts in the exception if the id is not found in source.
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onContainerClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", ConstraintLayout.class);
    containerView = view;
    // Clicks on the row container reach onContainerClick through Butter Knife's debouncing
    // listener, whose doClick is called in place of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClick(p0);
      }
    });
    // Every remaining view is required and checked against the expected widget class. A layout
    // that lacks one of these ids, or uses another class for it, therefore fails when the holder
    // is created rather than later during binding.
    target.cover = Utils.findRequiredViewAsType(source, R.id.item_order_line_cover_img, "field 'cover'", ImageView.class);
    target.orderNoLabel = Utils.findRequiredViewAsType(source, R.id.item_order_line_order_no_label_tv, "field 'orderNoLabel'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.item_order_line_order_no_tv, "field 'orderNo'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_order_line_title_tv, "field 'title'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.item_order_line_shop_name_tv, "field 'shopName'", TextView.class);
    target.statusName = Utils.findRequiredViewAsType(source, R.id.item_order_line_status_name_tv, "field 'statusName'", TextView.class);
    target.cjTime = Utils.findRequiredViewAsType(source, R.id.item_order_line_cj_time_tv, "field 'cjTime'", TextView.class);
    target.wcTime = Utils.findRequiredViewAsType(source, R.id.item_order_line_wc_time_tv, "field 'wcTime'", TextView.class);
    target.jsTime = Utils.findRequiredViewAsType(source, R.id.item_order_line_js_time_tv, "field 'jsTime'", TextView.class);
    target.payPriceLabel = Utils.findRequiredViewAsType(source, R.id.item_order_line_pay_price_label_tv, "field 'payPriceLabel'", TextView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.item_order_line_pay_price_tv, "field 'payPrice'", TextView.class);
    target.expenseLabel = Utils.findRequiredViewAsType(source, R.id.item_order_line_expense_label_tv, "field 'expenseLabel'", TextView.class);
    target.expense = Utils.findRequiredViewAsType(source, R.id.item_order_line_expense_tv, "field 'expense'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.item_order_line_customer_name_tv, "field 'customerName'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.item_order_summary_ll, "field 'summary'", LinearLayout.class);
    target.stat1Tv = Utils.findRequiredViewAsType(source, R.id.item_order_stat_1_tv, "field 'stat1Tv'", TextView.class);
    target.stat2Tv = Utils.findRequiredViewAsType(source, R.id.item_order_stat_2_tv, "field 'stat2Tv'", TextView.class);
    target.stat3Tv = Utils.findRequiredViewAsType(source, R.id.item_order_stat_3_tv, "field 'stat3Tv'", TextView.class);
    target.stat4Tv = Utils.findRequiredViewAsType(source, R.id.item_order_stat_4_tv, "field 'stat4Tv'", TextView.class);
    target.stat5Tv = Utils.findRequiredViewAsType(source, R.id.item_order_stat_5_tv, "field 'stat5Tv'", TextView.class);
    target.actionLl = Utils.findRequiredViewAsType(source, R.id.item_order_line_action_ll, "field 'actionLl'", LinearLayout.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.copy_btn, "field 'btnCopy'", Button.class);
    target.btnBindCustomer = Utils.findRequiredViewAsType(source, R.id.bind_customer_btn, "field 'btnBindCustomer'", Button.class);
    target.btnGotoTransfer = Utils.findRequiredViewAsType(source, R.id.goto_transfer_btn, "field 'btnGotoTransfer'", Button.class);
  }

  @Override
  public void unbind() {
    OrderLineAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding keeps no reference to the holder once unbind
    // returns.
    this.target = null;

    target.container = null;
    target.cover = null;
    target.orderNoLabel = null;
    target.orderNo = null;
    target.title = null;
    target.shopName = null;
    target.statusName = null;
    target.cjTime = null;
    target.wcTime = null;
    target.jsTime = null;
    target.payPriceLabel = null;
    target.payPrice = null;
    target.expenseLabel = null;
    target.expense = null;
    target.customerName = null;
    target.summary = null;
    target.stat1Tv = null;
    target.stat2Tv = null;
    target.stat3Tv = null;
    target.stat4Tv = null;
    target.stat5Tv = null;
    target.actionLl = null;
    target.btnCopy = null;
    target.btnBindCustomer = null;
    target.btnGotoTransfer = null;

    // The listener is removed last, through the saved view, because the holder's container field
    // has already been nulled above.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
