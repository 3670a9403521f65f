/*
 * Shows order lines in a RecyclerView, one row per line with a title, count and summary, and
 * stripes the rows with alternating background colors. onCreateViewHolder and onBindViewHolder
 * delegate to inflateHolder and bindHolder. setLines replaces the list and redraws every row,
 * while addLines appends to the current list in place.
 */
package me.tutu.robot.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.tutu.robot.AppColors;
import me.tutu.robot.R;
import me.tutu.robot.bean.TMyOrderLine;

public class MyOrderLineAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so addLines adds into the very list that was passed to setLines.
     */
    private List<TMyOrderLine> lines;

    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_my_order_line, parent, false));
    }

    public void setLines(List<TMyOrderLine> lines) {
        if (this.lines != null && this.lines.size() == 0) {
            this.lines.clear();
        }

        this.lines = lines;

        notifyDataSetChanged();
    }

    public void bindHolder(ViewHolder holder, int position) {
        if (lines != null) {
            TMyOrderLine line = lines.get(position);
            holder.title.setText(line.getTitle());
            holder.count.setText(line.getCount());
            holder.summary.setText(line.getSummary());

            // Even positions are white and odd ones use ROW_STRIPE. The color is set on every bind
            // because recycled rows keep their previous background.
            if (position % 2 == 0) {
                holder.container.setBackgroundColor(Color.WHITE);
            } else {
                holder.container.setBackgroundColor(AppColors.ROW_STRIPE);
            }
        }
    }

    /**
     * Ignored until setLines has supplied a non-null list. Insertions are announced from the old
     * size onward, so 8 existing lines mean the new rows start at position 8, and the stripes
     * carry on from there.
     */
    public void addLines(List<TMyOrderLine> lines) {
        if (this.lines != null && lines != null) {
            int start = this.lines.size();
            this.lines.addAll(lines);
            notifyItemRangeInserted(start, lines.size());
        }
    }

    @Override
    public int getItemCount() {
        return lines == null ? 0 : lines.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        ConstraintLayout container;
        @BindView(R.id.item_order_line_title_tv)
        TextView title;
        @BindView(R.id.item_order_line_count_tv)
        TextView count;
        @BindView(R.id.item_order_line_summary_tv)
        TextView summary;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
