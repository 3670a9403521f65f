package me.tutu.robot.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tutu.robot.R;

/**
 * Binds RoommateFragment's list, refresh layout and to-top icon from the inflated view and sends
 * clicks on the icon to onToTopClick. Each lookup is required, so a missing id or a view of the
 * wrong type throws an error that names the field. unbind clears the fields and the listener, and
 * a second call throws IllegalStateException.
 */
public class RoommateFragment_ViewBinding implements Unbinder {
    private RoommateFragment target;

    /**
     * The icon view is kept here so unbind can remove the click listener it set.
     */
    private View toTopView;

    public RoommateFragment_ViewBinding(final RoommateFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id
                .live_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id
                .live_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        View view;
        // One lookup serves both the field and the click method, which is why the message names
        // both.
        view = Utils.findRequiredView(source, R.id
                .to_top_iv, "field 'mToTop' and method 'onToTopClick'");
        target.mToTop = Utils.castView(view, R.id
                .to_top_iv, "field 'mToTop'", ImageView.class);
        toTopView = view;
        // The debouncing listener drops rapid repeated clicks, so a burst of taps scrolls only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToTopClick();
            }
        });
    }

    @Override
    public void unbind() {
        RoommateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a later unbind fail the null check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mToTop = null;

        toTopView.setOnClickListener(null);
        toTopView = null;
    }
}
