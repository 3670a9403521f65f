/*
 * Assigns JdOrderListFragmentChild's view fields from an inflated layout and routes clicks on the
 * to-top image to its onToTopClick method; unbind reverses both. Each lookup is required, so a
 * layout lacking one of these ids fails at bind time with a message naming the field. unbind may
 * run only once, because it clears target and a second call throws IllegalStateException.
 */
package me.tutu.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tutu.robot.R;

public class JdOrderListFragmentChild_ViewBinding implements Unbinder {
  private JdOrderListFragmentChild target;

  /**
   * Kept so unbind can remove the click listener after the target fields are cleared.
   */
  private View viewToTopIv;

  public JdOrderListFragmentChild_ViewBinding(final JdOrderListFragmentChild target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.order_list_search_et, "field 'searchEt'", EditText.class);
    target.searchClearTv = Utils.findRequiredViewAsType(source, R.id.order_list_search_clear_tv, "field 'searchClearTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_list_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
    target.mToTop = Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
    viewToTopIv = view;
    // Filters rapid repeat clicks before calling onToTopClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToTopClick();
      }
    });
  }

  @Override
  public void unbind() {
    JdOrderListFragmentChild target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchClearTv = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mToTop = null;

    // Removing the listener keeps the view from holding the fragment after unbinding.
    viewToTopIv.setOnClickListener(null);
    viewToTopIv = null;
  }
}
