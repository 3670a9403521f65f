/*
 * Connects a search result row to its holder. Eight views are found by id and stored on the
 * holder's fields. The container and share views get debounced listeners that call onImageClick
 * and onShareClick. Those two views are also kept in fields of this class, so unbind can detach
 * their listeners after nulling the holder's fields. A second unbind call throws, because target
 * is already null.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class SearchSuperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchSuperAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View containerView;

  private View shareView;

  public SearchSuperAdapter$ViewHolder_ViewBinding(final SearchSuperAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.count = Utils.findRequiredViewAsType(source, R.id.item_all_count_tv, "field 'count'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_all_iv, "field 'iv'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.item_all_play_iv, "field 'play'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.item_all_price_tv, "field 'price'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_all_title_tv, "field 'title'", TextView.class);
    target.voucher = Utils.findRequiredViewAsType(source, R.id.item_all_voucher_tv, "field 'voucher'", TextView.class);
    target.gross = Utils.findRequiredViewAsType(source, R.id.item_all_gross_tv, "field 'gross'", TextView.class);
    target.grossProfit = Utils.findRequiredViewAsType(source, R.id.item_all_gross_profit_tv, "field 'grossProfit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onImageClick'");
    containerView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap calls the handler once.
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
    SearchSuperAdapter.ViewHolder target = this.target;
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.count = null;
    target.iv = null;
    target.play = null;
    target.price = null;
    target.title = null;
    target.voucher = null;
    target.gross = null;
    target.grossProfit = null;

    // Removing the listeners stops the row views from calling into the holder after it has been
    // unbound.
    containerView.setOnClickListener(null);
    containerView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
