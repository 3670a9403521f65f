/*
 * Binds the child fragment's RecyclerView, refresh layout and back-to-top image from the inflated
 * view, and routes clicks on that image to onToTopClick. Each lookup is required, so a missing id
 * throws when binding. unbind clears the fields and the click listener and can run only once.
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

public class SubOrderListFragmentChild_ViewBinding implements Unbinder {
  private SubOrderListFragmentChild target;

  private View toTopView;

  public SubOrderListFragmentChild_ViewBinding(final SubOrderListFragmentChild target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sub_order_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sub_order_list_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View toTop;
    // One lookup serves both the field and the click handler. The view is also kept in toTopView
    // so unbind can remove its listener after the target's fields are nulled.
    toTop = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
    target.mToTop = Utils.castView(toTop, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
    toTopView = toTop;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so a double
    // tap scrolls only once.
    toTop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToTopClick();
      }
    });
  }

  @Override
  public void unbind() {
    SubOrderListFragmentChild target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mToTop = null;

    toTopView.setOnClickListener(null);
    toTopView = null;
  }
}
