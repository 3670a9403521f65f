/*
 * Fills the image and title fields of a HotCategoryActivity.ViewHolder from its item view, and
 * fails if either id is missing. unbind clears both fields; a second call throws because target is
 * already null.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class HotCategoryActivity$ViewHolder_ViewBinding implements Unbinder {
  private HotCategoryActivity.ViewHolder target;

  public HotCategoryActivity$ViewHolder_ViewBinding(final HotCategoryActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.item_header_grid_cate_img_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_header_grid_cate_title_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HotCategoryActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
