/*
 * Binds one row view to Live2Adapter.ViewHolder. It finds each view the holder's fields name by
 * id, casts it to the field's type and assigns it, and routes clicks on the container to
 * onImageClick. ButterKnife.bind in the holder's constructor creates this object. unbind clears
 * the holder's fields and the container's listener, and a second call throws.
 */
package me.tutu.robot.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class Live2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Live2Adapter.ViewHolder target;

  /**
   * Held only so unbind can remove the container's click listener.
   */
  private View containerView;

  public Live2Adapter$ViewHolder_ViewBinding(final Live2Adapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // If the row layout lacks this id, the lookup throws with this description instead of leaving
    // the field null.
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onImageClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", ConstraintLayout.class);
    containerView = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so a
    // single tap reports the row once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_live_iv, "field 'iv'", ImageView.class);
    target.sequenceTv = Utils.findRequiredViewAsType(source, R.id.item_live_sequence_tv, "field 'sequenceTv'", TextView.class);
    target.shopTypeIv = Utils.findRequiredViewAsType(source, R.id.item_live_shop_type_iv, "field 'shopTypeIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_live_title_tv, "field 'titleTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.item_live_pay_price_tv, "field 'payPriceTv'", TextView.class);
    target.countLabelTv = Utils.findRequiredViewAsType(source, R.id.item_live_count_label_tv, "field 'countLabelTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.item_live_count_tv, "field 'countTv'", TextView.class);
    target.couponPriceTv = Utils.findRequiredViewAsType(source, R.id.item_live_coupon_price_tv, "field 'couponPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    Live2Adapter.ViewHolder target = this.target;
    // target is nulled by the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.iv = null;
    target.sequenceTv = null;
    target.shopTypeIv = null;
    target.titleTv = null;
    target.payPriceTv = null;
    target.countLabelTv = null;
    target.countTv = null;
    target.couponPriceTv = null;

    // Removing the listener releases the anonymous class's hold on the holder.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
