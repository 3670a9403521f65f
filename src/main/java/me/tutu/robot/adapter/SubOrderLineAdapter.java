/*
 * Lists sub-order lines in a RecyclerView, styling each row either as a section header or as an
 * entry with an amount. setLines swaps in a list and redraws every row. addLines appends to that
 * list and announces only the inserted range. onBindViewHolder reads rows from the shared list by
 * position.
 */
package me.tutu.robot.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.bean.TSubOrderLine;

public class SubOrderLineAdapter extends RecyclerView.Adapter{
	/**
	 * Held by reference, not copied, so addLines grows the very list that was passed to setLines;
	 * null means no rows.
	 */
	private List<TSubOrderLine> lines;
	
	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_chain_line_ll)
		LinearLayout ll;
		@BindView(R.id.item_chain_line_title_tv)
		TextView title;
		@BindView(R.id.item_chain_line_expense_tv)
		TextView expense;
		
		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.newViewHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder only ever builds this adapter's ViewHolder.
		this.bindViewHolder((ViewHolder) holder, position);
	}
	
	@Override
	public int getItemCount() {
		return lines == null ? 0 : lines.size();
	}
	
	public SubOrderLineAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tt_sub_order_line, parent, false);
		SubOrderLineAdapter.ViewHolder viewHolder = new SubOrderLineAdapter.ViewHolder(itemView);
		return viewHolder;
	}
	
	public void setLines(List<TSubOrderLine> lines) {
		if (this.lines != null && this.lines.size() == 0) {
			this.lines.clear();
		}
		this.lines = lines;
		notifyDataSetChanged();
	}
	
	public void bindViewHolder(ViewHolder holder, int position) {
		if (lines != null) {
			TSubOrderLine line = lines.get(position);
			// Each branch sets the background and both text colours, because a recycled row keeps
			// whatever the previous line left. Section rows blank the amount; other rows indent
			// the title with two spaces.
			if (line.getType() == TSubOrderLine.SECTION) {
				holder.ll.setBackgroundColor(Color.parseColor("#00b2ff"));
				holder.title.setTextColor(Color.WHITE);
				holder.expense.setTextColor(Color.WHITE);
				
				holder.title.setText(line.getTitle());
				holder.expense.setText("");
			} else {
				holder.ll.setBackgroundColor(Color.WHITE);
				holder.title.setTextColor(Color.BLACK);
				holder.expense.setTextColor(Color.BLACK);
				
				holder.title.setText("  " + line.getTitle());
				holder.expense.setText(line.getExpense());
			}
		}
	}
	
	public void addLines(List<TSubOrderLine> list) {
		// Does nothing until setLines has supplied a list. For example, with 5 lines present and 3
		// added, positions 5 to 7 are reported as inserted.
		if (lines != null && list != null) {
			int positionStart = lines.size();
			lines.addAll(list);
			notifyItemRangeInserted(positionStart, list.size());
		}
	}
}
