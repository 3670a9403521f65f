/*
 * Looks up the category fragment's RecyclerView, refresh layout and to-top image in the inflated
 * layout, and wires the image's clicks to onToTopClick. unbind later clears the fields and the
 * listener.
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

public class HomeCategoryFragment_ViewBinding implements Unbinder {
    private HomeCategoryFragment target;

    /**
     * Holds the to-top view so unbind can remove its click listener after the fragment's field is
     * set to null.
     */
    private View toTopView;

    public HomeCategoryFragment_ViewBinding(final HomeCategoryFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        View view;
        // findRequiredView fails with an exception naming the field and method if the layout lacks
        // to_top_iv.
        view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
        target.mToTop = Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
        toTopView = view;
        // The debouncing listener ignores clicks that follow too closely on one another before
        // calling onToTopClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToTopClick();
            }
        });
    }

    @Override
    public void unbind() {
        HomeCategoryFragment target = this.target;
        // Calling unbind a second time throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mToTop = null;

        toTopView.setOnClickListener(null);
        toTopView = null;
    }
}
