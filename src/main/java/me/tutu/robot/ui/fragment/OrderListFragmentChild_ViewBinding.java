/*
 * Connects OrderListFragmentChild's view fields to views found by id in the source view, each one
 * required and cast to its field's type, and gives the to-top image a debounced click listener
 * that calls onToTopClick. unbind clears those fields and the listener, and throws
 * IllegalStateException if called after the bindings were already cleared.
 */
package me.tutu.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tutu.robot.R;

public class OrderListFragmentChild_ViewBinding implements Unbinder {
  private OrderListFragmentChild target;

  private View mToTopView;

  public OrderListFragmentChild_ViewBinding(final OrderListFragmentChild target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.order_list_search_et, "field 'searchEt'", EditText.class);
    target.searchClearTv = Utils.findRequiredViewAsType(source, R.id.order_list_search_clear_tv, "field 'searchClearTv'", TextView.class);
    target.byPidTv = Utils.findRequiredViewAsType(source, R.id.order_by_pid_tv, "field 'byPidTv'", TextView.class);
    target.orderFilterLl = Utils.findRequiredViewAsType(source, R.id.order_filter_ll, "field 'orderFilterLl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_list_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the mToTop field and the click binding; the view is kept so unbind
    // can remove its listener.
    View view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
    target.mToTop= Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
    mToTopView = view;
    // DebouncingOnClickListener drops clicks that come in too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToTopClick();
      }
    });
  }

  @Override public void unbind() {
    OrderListFragmentChild target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchClearTv = null;
    target.byPidTv = null;
    target.orderFilterLl = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mToTop= null;

    // Removing the listener stops the click handler from keeping the fragment reachable through
    // this view.
    mToTopView.setOnClickListener(null);
    mToTopView = null;
  }
}
