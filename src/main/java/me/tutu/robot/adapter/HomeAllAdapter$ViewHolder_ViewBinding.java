/*
 * Connects a HomeAllAdapter.ViewHolder to the views of one inflated row. The constructor looks up
 * eight views by id and stores them in the holder's fields. It also attaches debounced click
 * handlers to the play icon, the container and the share view, which call the holder's
 * onPlayClick, onImageClick and onShareClick. The three clicked views are kept in fields so unbind
 * can later detach their listeners, and unbind may run only once.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class HomeAllAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared, so a
   * second unbind throws.
   */
  private HomeAllAdapter.ViewHolder target;

  private View containerView;

  private View shareView;

  private View playView;

  public HomeAllAdapter$ViewHolder_ViewBinding(final HomeAllAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.count = Utils.findRequiredViewAsType(source, R.id.item_all_count_tv, "field 'count'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_all_iv, "field 'iv'", ImageView.class);
    // The play view is both a field and a click target, so it is found untyped once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.item_all_play_iv, "field 'play' and method 'onPlayClick'");
    target.play = Utils.castView(view, R.id.item_all_play_iv, "field 'play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick(v);
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.item_all_price_tv, "field 'price'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_all_title_tv, "field 'title'", TextView.class);
    target.voucher = Utils.findRequiredViewAsType(source, R.id.item_all_voucher_tv, "field 'voucher'", TextView.class);
    target.gross = Utils.findRequiredViewAsType(source, R.id.item_all_gross_tv, "field 'gross'", TextView.class);
    target.grossProfit = Utils.findRequiredViewAsType(source, R.id.item_all_gross_profit_tv, "field 'grossProfit'", TextView.class);
    // The container is only a click target, so no holder field receives it.
    view = Utils.findRequiredView(source, R.id.container, "method 'onImageClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_all_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeAllAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field resets, so any later unbind call throws instead of touching the
    // holder again.
    this.target = null;

    target.count = null;
    target.iv = null;
    target.play = null;
    target.price = null;
    target.title = null;
    target.voucher = null;
    target.gross = null;
    target.grossProfit = null;

    playView.setOnClickListener(null);
    playView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
