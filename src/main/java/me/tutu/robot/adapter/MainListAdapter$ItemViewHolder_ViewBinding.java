/*
 * Wires an ItemViewHolder to its product row. The constructor fills the holder's eight text and
 * image fields from source, then attaches debouncing click listeners to the container and share
 * views that call the holder's onImageClick and onShareClick. The two clickable views are kept in
 * fields so that unbind can detach their listeners as well as null the holder's fields. unbind may
 * run only once per binding.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class MainListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private MainListAdapter.ItemViewHolder target;

    /**
     * Kept only so unbind can remove the listener set on the container view; shareView serves the
     * same purpose for the share button.
     */
    private View containerView;

    private View shareView;

    public MainListAdapter$ItemViewHolder_ViewBinding(final MainListAdapter.ItemViewHolder target,
                                                      View source) {
        this.target = target;
        target.count = Utils.findRequiredViewAsType(source, R.id.item_all_count_tv, "field 'count'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.item_all_iv, "field 'iv'", ImageView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.item_all_play_iv, "field 'play'", ImageView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.item_all_price_tv, "field 'price'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_all_title_tv, "field 'title'", TextView.class);
        target.voucher = Utils.findRequiredViewAsType(source, R.id.item_all_voucher_tv, "field 'voucher'", TextView.class);
        target.gross = Utils.findRequiredViewAsType(source, R.id.item_all_gross_tv, "field 'gross'", TextView.class);
        target.grossProfit = Utils.findRequiredViewAsType(source, R.id.item_all_gross_profit_tv, "field 'grossProfit'", TextView.class);
        // One local is reused for both clickable views, and each is saved to its field before its
        // listener is attached.
        View view;
        view = Utils.findRequiredView(source, R.id.container, "method 'onImageClick'");
        containerView = view;
        // The click reaches the holder through doClick; target is final so the anonymous listener
        // can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_all_share, "method 'onShareClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainListAdapter.ItemViewHolder target = this.target;
        // Once target is null, a repeat call fails here before it touches the already cleared view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.count = null;
        target.iv = null;
        target.play = null;
        target.price = null;
        target.title = null;
        target.voucher = null;
        target.gross = null;
        target.grossProfit = null;

        // The anonymous listeners still reference the holder, so removing them stops later clicks
        // from reaching a holder that has been unbound.
        containerView.setOnClickListener(null);
        containerView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
