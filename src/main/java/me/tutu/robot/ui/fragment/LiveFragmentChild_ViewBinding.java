/*
 * Binds LiveFragmentChild's list, refresh layout and back-to-top image from the inflated view and
 * sends clicks on the image to onToTopClick; unbind reverses all of this.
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

public class LiveFragmentChild_ViewBinding implements Unbinder {
    private LiveFragmentChild target;

    private View toTopView;

    public LiveFragmentChild_ViewBinding(final LiveFragmentChild target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.live_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // One lookup serves both the field and the click listener, and the view is kept so unbind
        // can clear its listener.
        toTopView = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
        target.mToTop = Utils.castView(toTopView, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a burst
        // of taps scrolls only once.
        toTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToTopClick();
            }
        });

    }

    @Override
    public void unbind() {
    LiveFragmentChild target = this.target;
    // A second unbind throws; the target reference is cleared before the fields so that this check
    // catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mToTop = null;


    toTopView.setOnClickListener(null);
    toTopView = null;

  
  }
}
