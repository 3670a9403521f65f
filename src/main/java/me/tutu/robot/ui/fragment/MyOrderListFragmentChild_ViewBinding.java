/*
 * Connects MyOrderListFragmentChild to its layout. The constructor looks up the list, the refresh
 * layout and the to-top image in the given root view and stores them in the fragment's fields. It
 * also routes clicks on the image to onToTopClick through a debouncing listener. unbind clears the
 * fields and the listener, and it can run only once.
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

public class MyOrderListFragmentChild_ViewBinding implements Unbinder {
  private MyOrderListFragmentChild target;

  private View toTopView;

  public MyOrderListFragmentChild_ViewBinding(final MyOrderListFragmentChild target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_list_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
    target.mToTop = Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
    // Kept in its own field so unbind can still remove the click listener after the fragment's
    // mToTop has been cleared.
    toTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToTopClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderListFragmentChild target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of writing to
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mToTop = null;

    toTopView.setOnClickListener(null);
    toTopView = null;
  }
}
