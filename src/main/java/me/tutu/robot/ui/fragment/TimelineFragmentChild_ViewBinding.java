/*
 * Binds the three views of TimelineFragmentChild from the inflated layout and routes clicks on the
 * back-to-top button to onToTopClick. The constructor looks up the required views. unbind clears
 * them along with the click listener, and it may only run once.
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

public class TimelineFragmentChild_ViewBinding implements Unbinder {

    private TimelineFragmentChild target;
    /**
     * Kept so unbind can remove the click listener it sets.
     */
    private View viewToTop;

    public TimelineFragmentChild_ViewBinding(final TimelineFragmentChild target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.timeline_rv, "field 'mRecyclerView'",
            RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.timeline_refresh, "field 'mRefreshLayout'",
            SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
        target.mToTop = Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
        viewToTop = view;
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
        TimelineFragmentChild target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mToTop = null;

        viewToTop.setOnClickListener(null);
        viewToTop = null;
    }
}
