/*
 * Binds one row view to LiveAdapter.ViewHolder by finding each required view by id and storing it
 * in the holder's fields. Taps on the container are routed to onImageClick. ButterKnife.bind in
 * the holder's constructor creates this object. unbind nulls the fields and the container's
 * listener, and a second call throws.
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

public class LiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveAdapter.ViewHolder target;

  private View containerView;

  public LiveAdapter$ViewHolder_ViewBinding(final LiveAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this description at bind time.
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onImageClick'");
    target.container = Utils.castView(view, R.id.container, "field 'container'", ConstraintLayout.class);
    containerView = view;
    // A debounced listener, so closely spaced taps report once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    target.count = Utils.findRequiredViewAsType(source, R.id.item_live_count_tv, "field 'count'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_live_iv, "field 'iv'", ImageView.class);
    target.convertRate = Utils.findRequiredViewAsType(source, R.id.item_live_convert_rate_tv, "field 'convertRate'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_live_time_tv, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.item_live_content_tv, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so repeating the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.count = null;
    target.iv = null;
    target.convertRate = null;
    target.time = null;
    target.content = null;

    // Detaching the listener releases the holder from the view.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
