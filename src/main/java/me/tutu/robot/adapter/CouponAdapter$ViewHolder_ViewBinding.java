/*
 * Binds a CouponAdapter row holder to its container and three text views, sends container clicks
 * to onImageClick through a debouncing listener, and undoes all of it in unbind. ButterKnife.bind
 * finds this class by the holder's binary name plus _ViewBinding.
 */
package me.tutu.robot.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  /**
   * Held here because unbind nulls the holder's container field before it removes the listener.
   */
  private View containerView;

  public CouponAdapter$ViewHolder_ViewBinding(final CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The container is looked up first; a missing id among the four throws, naming the field in
    // the message.
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onImageClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", ConstraintLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_title_tv, "field 'titleTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_info_tv, "field 'infoTv'", TextView.class);
    target.couponPriceTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_price_tv, "field 'couponPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleTv = null;
    target.infoTv = null;
    target.couponPriceTv = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
