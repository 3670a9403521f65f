/*
 * Binds the image and description views of a CategoryRightAdapter.NormalViewHolder and sends
 * debounced clicks on the row's container to the holder's onItemClick. The container is looked up
 * only for the click and is not stored in the holder. unbind nulls the two fields and removes the
 * listener, and throws if called a second time.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class CategoryRightAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private CategoryRightAdapter.NormalViewHolder holder;

  private View containerView;

  public CategoryRightAdapter$NormalViewHolder_ViewBinding(final CategoryRightAdapter.NormalViewHolder holder,
      View view) {
    this.holder = holder;

    View clickView;
    holder.img = Utils.findRequiredViewAsType(view, R.id.item_category_right_iv_img, "field 'img'", ImageView.class);
    holder.tv = Utils.findRequiredViewAsType(view, R.id.item_category_right_tv_desc, "field 'tv'", TextView.class);
    // The message names only the method because no holder field receives this view.
    clickView = Utils.findRequiredView(view, R.id.container, "method 'onItemClick'");
    // Kept so that unbind can detach the listener from the same container.
    containerView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        holder.onItemClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryRightAdapter.NormalViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeat unbind fails the null check above.
    this.holder = null;

    holder.img = null;
    holder.tv = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
