/*
 * Sets ActivityFragmentChild's three view fields by id from the given source view, and sends
 * clicks on the to-top image to onToTopClick. unbind clears the fields and the listener, and it
 * may run only once.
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

public class ActivityFragmentChild_ViewBinding implements Unbinder {
  private ActivityFragmentChild target;

  /**
   * The view is kept so that unbind can remove the click listener it set.
   */
  private View toTopIv;

  public ActivityFragmentChild_ViewBinding(final ActivityFragmentChild target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.live_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
    target.mToTop = Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
    toTopIv = view;
    // The debouncing listener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToTopClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityFragmentChild target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mToTop = null;

    toTopIv.setOnClickListener(null);
    toTopIv = null;
  }
}
