/*
 * Butter Knife binding for InviteListFragmentChild. The constructor looks up five views by id in
 * the inflated source and assigns them to the fragment's fields, failing with an exception if a
 * required view is missing. It also wires the back-to-top image to onToTopClick. unbind reverses
 * this: it nulls the fields and removes the click listener, and it may run only once.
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

public class InviteListFragmentChild_ViewBinding implements Unbinder {

    private InviteListFragmentChild target;

    /**
     * Kept so unbind can remove the click listener after the fragment's field is cleared.
     */
    private View toTopView;

    public InviteListFragmentChild_ViewBinding(final InviteListFragmentChild target, View source) {
        this.target = target;

        target.searchEt = Utils.findRequiredViewAsType(source, R.id.order_list_search_et, "field 'searchEt'", EditText.class);
        target.searchClearTv = Utils.findRequiredViewAsType(source, R.id.order_list_search_clear_tv, "field 'searchClearTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_list_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_list_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        View view;
        // One lookup serves both the field and the click method, so the view is fetched once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.to_top_iv, "field 'mToTop' and method 'onToTopClick'");
        target.mToTop = Utils.castView(view, R.id.to_top_iv, "field 'mToTop'", ImageView.class);
        toTopView = view;
        // The debouncing listener drops rapid repeated clicks before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onToTopClick();
            }
        });
    }

    @Override
    public void unbind() {
        InviteListFragmentChild target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEt = null;
        target.searchClearTv = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mToTop = null;

        toTopView.setOnClickListener(null);
        toTopView = null;
    }
}
