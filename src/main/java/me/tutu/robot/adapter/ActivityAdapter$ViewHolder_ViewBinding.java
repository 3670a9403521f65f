/*
 * Wires an ActivityAdapter.ViewHolder to the views of one inflated row and later tears that wiring
 * down. The constructor looks up the container, the logo image and two text views by id and stores
 * them in the holder's fields. It also sends debounced container clicks to the holder's
 * onImageClick. unbind reverses both steps and may run only once per binding.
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

public class ActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityAdapter.ViewHolder holder;

  private View containerView;

  public ActivityAdapter$ViewHolder_ViewBinding(final ActivityAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    View clickView;
    // findRequiredView throws if the row has no view with this id, and the description string
    // names the field and method in that error.
    clickView = Utils.findRequiredView(view, R.id.container, "field 'container' and method 'onImageClick'");
    holder.container = Utils.castView(clickView, R.id.container, "field 'container'", ConstraintLayout.class);
    // Kept so that unbind can detach the click listener from this same view.
    containerView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        holder.onImageClick(clicked);
      }
    });
    holder.iv = Utils.findRequiredViewAsType(view, R.id.item_activity_logo_iv, "field 'iv'", ImageView.class);
    holder.titleTv = Utils.findRequiredViewAsType(view, R.id.item_activity_title_tv, "field 'titleTv'", TextView.class);
    holder.introTv = Utils.findRequiredViewAsType(view, R.id.item_activity_intro_tv, "field 'introTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the holder first makes a second unbind call fail the check above and throw.
    this.holder = null;

    holder.container = null;
    holder.iv = null;
    holder.titleTv = null;
    holder.introTv = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
