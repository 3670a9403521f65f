/*
 * Shows a column of SuperCategory names in a RecyclerView and styles the checked entry apart from
 * the rest. Each row's look depends only on the item's isCheck flag. Checked rows show the
 * indicator view with red text on white, and the others hide it and use dark grey text on light
 * grey. The ViewHolder sets a plain click listener on the whole item view and passes the current
 * adapter position to the OnItemClickListener.
 */
package me.tutu.robot.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.bean.SuperCategory;

public class CategoryLeftAdapter extends RecyclerView.Adapter {

    private List<SuperCategory> data;
    private OnItemClickListener listener;

    public List<SuperCategory> getData() {
        return data;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_left, parent, false));
    }

    /**
     * Always replaces the reference. Because notifyDataSetChanged rebinds every row, it also
     * redraws items whose isCheck flag has changed.
     */
    public void setData(List<SuperCategory> newData) {
        data = newData;
        notifyDataSetChanged();
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // There is no null check here, but it is not needed: getItemCount is zero while the list
        // is null, so no row is bound then.
        SuperCategory category = data.get(position);
        holder.tvTitle.setText(category.getMainName());
        if (category.isCheck()) {
            holder.viewDrawable.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(Color.parseColor("#F74C4C"));
            holder.tvTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout when it is
            // hidden.
            holder.viewDrawable.setVisibility(View.INVISIBLE);
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.tvTitle.setBackgroundColor(Color.parseColor("#F1F1F1"));
        }
    }

    /**
     * 设置 item click listener
     *
     * @param listener Click listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_category_tv_title)
        TextView tvTitle;
        @BindView(R.id.item_category_left_drawable)
        View viewDrawable;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set on the whole row view, without ButterKnife's debouncing, so quick repeated taps
            // each reach the listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks arriving while the row has no adapter position, during removal or
                    // before layout, are dropped.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * item click listener .
     */
    public interface OnItemClickListener {
        /**
         * item click callback method .
         *
         * @param view     Click view.
         * @param position Click position.
         */
        void onItemClick(View view, int position);
    }
}
