/*
 * Assigns SuperCategoryRightFragment's recycler view from the layout id category_rv_right and
 * clears it on unbind.
 */
package me.tutu.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class SuperCategoryRightFragment_ViewBinding implements Unbinder {
  private SuperCategoryRightFragment target;

  public SuperCategoryRightFragment_ViewBinding(SuperCategoryRightFragment target, View source) {
    this.target = target;

    // Throws with the field named in the message if the view is missing or not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_rv_right, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SuperCategoryRightFragment target = this.target;
    // Only the first unbind succeeds; a repeat throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
