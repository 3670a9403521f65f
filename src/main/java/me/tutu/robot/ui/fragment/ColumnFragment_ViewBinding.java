/*
 * Looks up the fragment's list, refresh layout and back-to-top image in an inflated view and
 * assigns them to its fields. It also routes image taps to onToTopClick, and unbind reverses all
 * of it.
 */
package me.tutu.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tutu.robot.R;

public class ColumnFragment_ViewBinding implements Unbinder {
  private ColumnFragment target;

  private View viewToTopIv;

  public ColumnFragment_ViewBinding(final ColumnFragment target, View source) {
    this.target = target;

    View view;
    target.mCheap99RecommendRv = Utils.findRequiredViewAsType(source, R.id.column_rv, "field 'mCheap99RecommendRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The image is also kept in viewToTopIv so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
    target.mToTop = Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
    viewToTopIv = view;
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToTopClick();
      }
    });
  }

  @Override
  public void unbind() {
    ColumnFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheap99RecommendRv = null;
    target.mRefreshLayout = null;
    target.mToTop = null;

    viewToTopIv.setOnClickListener(null);
    viewToTopIv = null;
  }
}
