/*
 * Shows a list of strings, one per row, each row holding a single title view, and reports taps and
 * long presses on that title to one optional listener along with the row's position. Rows reuse
 * inflated views through a holder kept in the view tag. Listeners are attached again on each bind,
 * so the position they capture matches the row currently shown.
 */
package me.tutu.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import me.tutu.robot.R;

public class FuzzyLineAdapter extends ArrayAdapter<String> {
	
	private final LayoutInflater inflater;
	Context context;
	
	/**
	 * May stay null; each callback checks it first, so while it is unset taps do nothing.
	 */
	private ItemClickListener listener;
	
	public FuzzyLineAdapter(Context context) {
		super(context, R.layout.item_fuzzy_line_remove2);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}
	
	private class ItemHolder {
		TextView title;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// A null convertView means no recycled row is available, so a fresh one is inflated and
		// its holder stored as the tag; a recycled row already carries its holder, which avoids
		// another findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fuzzy_line_remove2, parent, false);
			holder = new ItemHolder();
			holder.title = ((TextView) convertView.findViewById(R.id.item_all_title_tv));
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		String keyword = getItem(position);
		if (keyword != null) {
			holder.title.setText(keyword);
			
			holder.title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onItemClick(view, position);
					}
				}
			});
			// Returning true consumes the long press, so no ordinary click follows it, even when
			// no listener is set.
			holder.title.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					if (listener != null) {
						listener.onItemLongClick(view, position);
					}
					return true;
				}
			});
		}
		return convertView;
	}
	
	public interface ItemClickListener {
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}
}
