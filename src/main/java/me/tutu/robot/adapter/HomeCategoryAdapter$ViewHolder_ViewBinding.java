/*
 * Binds a HomeCategoryAdapter.ViewHolder to its row. It finds the category_tv text view for the
 * holder's tv field and routes clicks on the container view to onItemClick. unbind may run only
 * once and detaches that listener.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class HomeCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws IllegalStateException.
   */
  private HomeCategoryAdapter.ViewHolder target;

  private View containerView;

  public HomeCategoryAdapter$ViewHolder_ViewBinding(final HomeCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onItemClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeCategoryAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv = null;

    // The container view is kept only so its listener can be removed here.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
