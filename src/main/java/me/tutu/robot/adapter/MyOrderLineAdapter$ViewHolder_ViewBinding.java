/*
 * Binds a MyOrderLineAdapter row holder. The constructor finds the container and the three text
 * views in source and stores them in the holder, and unbind nulls those four fields together with
 * the target reference.
 */
package me.tutu.robot.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class MyOrderLineAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyOrderLineAdapter.ViewHolder target;

    public MyOrderLineAdapter$ViewHolder_ViewBinding(MyOrderLineAdapter.ViewHolder target, View source) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_order_line_title_tv, "field 'title'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.item_order_line_count_tv, "field 'count'", TextView.class);
        target.summary = Utils.findRequiredViewAsType(source, R.id.item_order_line_summary_tv, "field 'summary'", TextView.class);
    }

    @Override
    public void unbind() {
        MyOrderLineAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws here, because the first call set target to null and
        // already cleared the holder's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.container = null;
        target.title = null;
        target.count = null;
        target.summary = null;
    }
}
