/*
 * Attaches a share row's views to its holder. The checkbox and the play icon are found by id. The
 * share image view is stored on the holder and also given a debounced listener that calls
 * onViewClicked. That view is kept here so unbind can remove its listener after nulling the three
 * holder fields; a second unbind throws.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareAdapter.ViewHolder target;

  private View shareImageView;

  public ShareAdapter$ViewHolder_ViewBinding(final ShareAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemShareCb = Utils.findRequiredViewAsType(source, R.id.item_share_cb, "field 'itemShareCb'", CheckBox.class);
    // The view is fetched once and cast separately because it is used both as a holder field and
    // as the click source.
    View view = Utils.findRequiredView(source, R.id.item_share_iv, "field 'itemShareIv' and method 'onViewClicked'");
    target.itemShareIv = Utils.castView(view, R.id.item_share_iv, "field 'itemShareIv'", ImageView.class);
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemPlayIv = Utils.findRequiredViewAsType(source, R.id.item_all_play_iv, "field 'itemPlayIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareAdapter.ViewHolder target = this.target;
    if (target == null)  throw new IllegalStateException("Bindings already cleared.");;
    this.target = null;

    target.itemShareCb = null;
    target.itemShareIv = null;
    target.itemPlayIv = null;

    shareImageView.setOnClickListener(null);
    shareImageView = null;
  }
}
