/*
 * Binds the views of a ChainManagementActivity to its fields and sends clicks on the return and
 * add views to the activity's onViewClicked; unbind undoes both. Every lookup is required, so the
 * constructor fails when an id is missing from the source view, and it must therefore run after
 * the activity's layout is in place. The two clickable views are also kept in fields of this
 * binder, so unbind can remove their listeners after it clears the activity's fields.
 */
package me.tutu.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ChainManagementActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings have already been cleared.
     */
    private ChainManagementActivity target;

    private View returnView;

    private View addView;

    public ChainManagementActivity_ViewBinding(ChainManagementActivity target) {
        // Uses the window's decor view as the root, so the lookups search the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    public ChainManagementActivity_ViewBinding(final ChainManagementActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.chain_management_return_iv, "field 'chainManagementReturnIv' and method 'onViewClicked'");
        target.chainManagementReturnIv = Utils.castView(view, R.id.chain_management_return_iv, "field 'chainManagementReturnIv'", ImageView.class);
        returnView = view;
        // The debouncing listener drops further clicks until the main thread has run its posted
        // re-enable, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.chainManagementTitleTv = Utils.findRequiredViewAsType(source, R.id.chain_management_title_tv, "field 'chainManagementTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chain_management_add_iv, "field 'chainManagementAddTv' and method 'onViewClicked'");
        target.chainManagementAddTv = Utils.castView(view, R.id.chain_management_add_iv, "field 'chainManagementAddTv'", TextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chain_management_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.verticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
        target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        ChainManagementActivity target = this.target;
        // A second call to unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chainManagementReturnIv = null;
        target.chainManagementTitleTv = null;
        target.chainManagementAddTv = null;
        target.mRecyclerView = null;
        target.verticalLine = null;
        target.viewStub = null;

        returnView.setOnClickListener(null);
        returnView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
