/*
 * Connects TodayFragmentChild's annotated view fields and its back-to-top handler to an inflated
 * layout, and undoes that on unbind. The constructor finds each required view by id and casts it,
 * failing when one is missing or has the wrong type. It keeps the back-to-top view so unbind can
 * clear that view's listener.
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

public class TodayFragmentChild_ViewBinding implements Unbinder {
  private TodayFragmentChild target;

  private View toTopView;

  public TodayFragmentChild_ViewBinding(final TodayFragmentChild target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.today_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.today_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
    target.mToTop = Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
    toTopView = view;
    // The debouncing listener drops rapid repeat clicks before calling onToTopClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToTopClick();
      }
    });
  }

  @Override
  public void unbind() {
    TodayFragmentChild target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mToTop = null;

    toTopView.setOnClickListener(null);
    toTopView = null;
  }
}
