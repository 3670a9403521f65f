/*
 * Binds five view fields of a VideoAdapter.ViewHolder by resource id and routes clicks on the play
 * image and on the container to the holder's onPlayClick and onItemClick. The listeners are Butter
 * Knife debouncing listeners, which ignore a click that arrives too soon after one already
 * handled. The two clicked views are kept in fields so that unbind can detach their listeners as
 * well as clear the holder's fields.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
	private VideoAdapter.ViewHolder target;

	private View playView;
	private View containerView;

	public VideoAdapter$ViewHolder_ViewBinding(final VideoAdapter.ViewHolder target, View source) {
		this.target = target;

		target.picImg = Utils.findRequiredViewAsType(source, R.id.item_all_iv, "field 'picImg'", ImageView.class);
		target.tvCheap = Utils.findRequiredViewAsType(source, R.id.item_all_voucher_tv, "field 'tvCheap'", TextView.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.item_all_count_tv, "field 'tvCount'", TextView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.item_all_price_tv, "field 'tvPrice'", TextView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_all_title_tv, "field 'tvTitle'", TextView.class);
		// Clicked views are looked up as plain View, since only a listener is attached to them;
		// the description names the method that receives the click.
		playView = Utils.findRequiredView(source, R.id.item_all_play_iv, "method 'onPlayClick'");
		playView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPlayClick(v);
			}
		});
		containerView = Utils.findRequiredView(source, R.id.container, "method 'onItemClick'");
		containerView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onItemClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		VideoAdapter.ViewHolder target = this.target;
		// A second unbind throws, because the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.picImg = null;
		target.tvCheap = null;
		target.tvCount = null;
		target.tvPrice = null;
		target.tvTitle = null;

		// Removing the listeners releases their reference to the holder along with the view
		// references.
		playView.setOnClickListener(null);
		playView = null;
		containerView.setOnClickListener(null);
		containerView = null;
	}
}
