package me.tutu.robot.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import me.tutu.robot.R;

/**
 * Binds SearchAppFragment's delete icon and its two FlexboxLayouts from the inflated view and
 * sends debounced clicks on the icon to onDeleteClick. The lookups are required, so an absent id
 * or a wrong view type throws. unbind clears the fields, detaches the listener and throws if
 * called twice.
 */
public class SearchAppFragment_ViewBinding implements Unbinder {
    private SearchAppFragment target;
    
    /**
     * This is the same view as deleteIv, kept separately so unbind can detach its click listener.
     */
    private View deleteView;
    
    public SearchAppFragment_ViewBinding(final SearchAppFragment target, View source) {
        this.target = target;
        
        deleteView = Utils.findRequiredView(source,R.id.delete_iv,"field 'deleteIv' and method 'onDeleteClick'");
        target.deleteIv = Utils.castView(deleteView,R.id
                .delete_iv,"field 'deleteIv'",ImageView.class);
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        target.mSearchAppHistoryFl = Utils.findRequiredViewAsType(source, R.id
                .search_app_history_fl, "field 'mSearchAppHistoryFl'", FlexboxLayout.class);
        target.mSearchAppHotFl = Utils.findRequiredViewAsType(source, R.id.search_app_hot_fl, "field 'mSearchAppHotFl'", FlexboxLayout.class);
    }
    
    public void unbind() {
        SearchAppFragment target = this.target;
        if(target == null)throw new IllegalStateException("Bindings already cleared.");
        // Once target is nulled, a repeated unbind hits the IllegalStateException above.
        this.target = null;
        
        target.deleteIv = null;
        target.mSearchAppHistoryFl = null;
        target.mSearchAppHotFl = null;
        
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
