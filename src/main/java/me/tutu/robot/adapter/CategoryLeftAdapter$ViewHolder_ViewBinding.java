/*
 * Binds the title text view and the indicator view of one CategoryLeftAdapter.ViewHolder row, and
 * unbind nulls both fields. No click listener is wired here, because the holder sets its own on
 * the row. Calling unbind twice throws.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class CategoryLeftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryLeftAdapter.ViewHolder holder;

  public CategoryLeftAdapter$ViewHolder_ViewBinding(CategoryLeftAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.item_category_tv_title, "field 'tvTitle'", TextView.class);
    // Looked up as a plain View, so no type cast check applies.
    holder.viewDrawable = Utils.findRequiredView(view, R.id.item_category_left_drawable, "field 'viewDrawable'");
  }

  @Override
  public void unbind() {
    CategoryLeftAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeat unbind fails the null check above.
    this.holder = null;

    holder.tvTitle = null;
    holder.viewDrawable = null;
  }
}
