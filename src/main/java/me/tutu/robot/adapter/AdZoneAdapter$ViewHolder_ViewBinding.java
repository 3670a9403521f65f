/*
 * Connects an AdZoneAdapter.ViewHolder to the container and two text views of one row and sends
 * debounced container clicks to the holder's onImageClick. unbind nulls those fields and removes
 * the listener. A second call throws because the first one clears the holder reference.
 */
package me.tutu.robot.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class AdZoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdZoneAdapter.ViewHolder holder;

  private View containerView;

  public AdZoneAdapter$ViewHolder_ViewBinding(final AdZoneAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    View clickView;
    clickView = Utils.findRequiredView(view, R.id.container, "field 'container' and method 'onImageClick'");
    holder.container = Utils.castView(clickView, R.id.container, "field 'container'", ConstraintLayout.class);
    // Held so that unbind can remove the listener from this view.
    containerView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        holder.onImageClick(clicked);
      }
    });
    // Throws if the row has no view with this id or if that view is not a TextView.
    holder.titleTv = Utils.findRequiredViewAsType(view, R.id.item_adzone_title_tv, "field 'titleTv'", TextView.class);
    holder.infoTv = Utils.findRequiredViewAsType(view, R.id.item_adzone_info_tv, "field 'infoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AdZoneAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any repeat unbind fails the null check above.
    this.holder = null;

    holder.container = null;
    holder.titleTv = null;
    holder.infoTv = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
