/*
 * Binds an AdViewHolder to its inflated row. The constructor finds the hot_grid view in source and
 * stores it in the holder's gridView, and unbind clears that field along with this object's
 * reference to the holder.
 */
package me.tutu.robot.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;
import me.tutu.robot.widget.AutoLineGridView;

public class MainListAdapter$AdViewHolder_ViewBinding implements Unbinder {
    private MainListAdapter.AdViewHolder target;

    public MainListAdapter$AdViewHolder_ViewBinding(MainListAdapter.AdViewHolder target, View source) {
        this.target = target;
        target.gridView = Utils.findRequiredViewAsType(source, R.id.hot_grid, "field 'gridView'", AutoLineGridView.class);
    }

    @Override
    public void unbind() {
        MainListAdapter.AdViewHolder target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.gridView = null;
    }
}
