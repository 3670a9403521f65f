/*
 * Binds a FavoriteAdapter row holder to its six display views and its delete and share text views,
 * and routes clicks on those two buttons to onDeleteClick and onShareClick through debouncing
 * listeners. unbind nulls all eight holder fields, removes both listeners, and may run only once.
 * ButterKnife.bind finds this class by the holder's binary name plus _ViewBinding, so renaming
 * either breaks binding.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.DrawableLeftTextView;

public class FavoriteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteAdapter.ViewHolder target;

  /**
   * The two button views are kept here as well as on the holder, because unbind nulls the holder
   * fields before it detaches the listeners.
   */
  private View productDeleteView;

  private View productShareView;

  public FavoriteAdapter$ViewHolder_ViewBinding(final FavoriteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Reused for each clickable view: first the delete button, then the share button.
    View view;
    target.itemAllCountTv = Utils.findRequiredViewAsType(source, R.id.item_all_count_tv, "field 'itemAllCountTv'", TextView.class);
    target.itemAllIv = Utils.findRequiredViewAsType(source, R.id.item_all_iv, "field 'itemAllIv'", ImageView.class);
    target.itemAllPriceTv = Utils.findRequiredViewAsType(source, R.id.item_all_price_tv, "field 'itemAllPriceTv'", TextView.class);
    target.itemAllTitleTv = Utils.findRequiredViewAsType(source, R.id.item_all_title_tv, "field 'itemAllTitleTv'", TextView.class);
    target.itemAllVoucherTv = Utils.findRequiredViewAsType(source, R.id.item_all_voucher_tv, "field 'itemAllVoucherTv'", TextView.class);
    target.itemShopTypeIv = Utils.findRequiredViewAsType(source, R.id.item_shop_type_iv, "field 'itemShopTypeIv'", ImageView.class);
    // Throws if the layout has no view with this id or, in castView, if that view is not a
    // DrawableLeftTextView.
    view = Utils.findRequiredView(source, R.id.product_delete_tv, "field 'productDeleteTv' and method 'onDeleteClick'");
    target.productDeleteTv = Utils.castView(view, R.id.product_delete_tv, "field 'productDeleteTv'", DrawableLeftTextView.class);
    productDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_share_tv, "field 'productShareTv' and method 'onShareClick'");
    target.productShareTv = Utils.castView(view, R.id.product_share_tv, "field 'productShareTv'", DrawableLeftTextView.class);
    productShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FavoriteAdapter.ViewHolder target = this.target;
    // A second call fails here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAllCountTv = null;
    target.itemAllIv = null;
    target.itemAllPriceTv = null;
    target.itemAllTitleTv = null;
    target.itemAllVoucherTv = null;
    target.itemShopTypeIv = null;
    target.productDeleteTv = null;
    target.productShareTv = null;

    // Removing the listeners drops the anonymous classes' hold on the released holder.
    productDeleteView.setOnClickListener(null);
    productDeleteView = null;
    productShareView.setOnClickListener(null);
    productShareView = null;
  }
}
