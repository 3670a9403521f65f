/*
 * Binds the title text view of a CategoryRightAdapter.TitleViewHolder row and clears it on unbind.
 * A second unbind throws because the first call nulls the holder reference.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class CategoryRightAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private CategoryRightAdapter.TitleViewHolder holder;

  public CategoryRightAdapter$TitleViewHolder_ViewBinding(CategoryRightAdapter.TitleViewHolder holder, View view) {
    this.holder = holder;

    // Throws if the row lacks this id or if the view found is not a TextView.
    holder.tvTitle = Utils.findRequiredViewAsType(view, R.id.item_category_right_tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryRightAdapter.TitleViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTitle = null;
  }
}
