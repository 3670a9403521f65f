/*
 * Binds a CategoryViewHolder to its row. The constructor looks up the cate_grid view in source and
 * assigns it to the holder's gridView, and unbind nulls that field and the stored holder so
 * neither keeps the other reachable.
 */
package me.tutu.robot.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.AutoLineGridView;

public class MainListAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
    private MainListAdapter.CategoryViewHolder target;

    public MainListAdapter$CategoryViewHolder_ViewBinding(MainListAdapter.CategoryViewHolder target, View source) {
        this.target = target;
        target.gridView = Utils.findRequiredViewAsType(source, R.id.cate_grid, "field 'gridView'", AutoLineGridView.class);
    }

    @Override
    public void unbind() {
        MainListAdapter.CategoryViewHolder target = this.target;
        // Repeating unbind throws here instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.gridView = null;
    }
}
