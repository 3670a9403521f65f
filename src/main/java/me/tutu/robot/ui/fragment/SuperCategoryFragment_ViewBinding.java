/*
 * Connects SuperCategoryFragment's three @BindView fields to views in its inflated layout and
 * clears them again on unbind.
 */
package me.tutu.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class SuperCategoryFragment_ViewBinding implements Unbinder {
  private SuperCategoryFragment target;

  public SuperCategoryFragment_ViewBinding(SuperCategoryFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field named if the id is absent or the view has another
    // type.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.right_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mRecyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.category_rv_left, "field 'mRecyclerViewLeft'", RecyclerView.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    SuperCategoryFragment target = this.target;
    // A second unbind throws; target is nulled first so the binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mRecyclerViewLeft = null;
    target.mViewStub = null;
  }
}
