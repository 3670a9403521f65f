/*
 * Looks up the fragment's RecyclerView and SmartRefreshLayout by id, checks their types and
 * assigns them to the fragment; unbind clears both fields.
 */
package me.tutu.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tutu.robot.R;

public class HotCategoryFragment_ViewBinding implements Unbinder {
  private HotCategoryFragment target;

  public HotCategoryFragment_ViewBinding(HotCategoryFragment target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or has the wrong class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_category_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HotCategoryFragment target = this.target;
    // A second call to unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
