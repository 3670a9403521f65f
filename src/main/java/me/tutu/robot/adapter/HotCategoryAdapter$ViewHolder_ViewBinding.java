/*
 * Binds a HotCategoryAdapter.ViewHolder to its row. The image and title views fill the holder's iv
 * and tv fields, and clicks on the container view call onItemClick. unbind clears those fields and
 * the listener and may run only once.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class HotCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind nulls it first and throws if it is already null.
   */
  private HotCategoryAdapter.ViewHolder target;

  private View containerView;

  public HotCategoryAdapter$ViewHolder_ViewBinding(final HotCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_header_grid_cate_img_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_header_grid_cate_title_tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onItemClick'");
    // Stored so unbind can detach the listener; no holder field receives this view.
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
    HotCategoryAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv = null;
    target.tv = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
