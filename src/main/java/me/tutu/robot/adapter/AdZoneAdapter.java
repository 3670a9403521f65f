/*
 * Lists TAdZone entries in a RecyclerView, each row showing the name followed by the site name in
 * square brackets, the zone pid and an alternating background. setData swaps in a new list and
 * redraws every row. A row click reaches the ViewHolder, which looks up the TAdZone at its current
 * position and hands that object, not the position, to the OnItemClickListener.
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
import butterknife.OnClick;

import java.util.List;

import me.tutu.robot.AppColors;
import me.tutu.robot.R;
import me.tutu.robot.bean.TAdZone;

public class AdZoneAdapter extends RecyclerView.Adapter {

    private List<TAdZone> data;
    private OnItemClickListener listener;

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tt_adzone, parent, false));
    }

    /**
     * newData may be null, and getItemCount then reports zero rows.
     */
    public void setData(List<TAdZone> newData) {
        if (null != data && data.size() == 0) {
            data.clear();
        }
        data = newData;
        notifyDataSetChanged();
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // Binding is skipped while no list is set.
        if (null != data) {
            TAdZone adZone = data.get(position);
            StringBuffer sb = new StringBuffer();
            // Example: name "Home" and site "Blog" give the title "Home[Blog]"; a null part is
            // appended as the text "null".
            sb.append(adZone.getName()).append("[").append(adZone.getSitename()).append("]");
            holder.titleTv.setText(sb.toString());
            holder.infoTv.setText(adZone.getAdzonePid());
            // Example: positions 0 and 2 are white while 1 and 3 use ALTERNATE_ROW_COLOR.
            if (position % 2 == 0) {
                // 偶数项
                holder.container.setBackgroundColor(Color.WHITE);
            } else {
                // 奇数项
                holder.container.setBackgroundColor(AppColors.ALTERNATE_ROW_COLOR);
            }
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

        @BindView(R.id.container)
        ConstraintLayout container;
        @BindView(R.id.item_adzone_title_tv)
        TextView titleTv;
        @BindView(R.id.item_adzone_info_tv)
        TextView infoTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.container)
        public void onImageClick(View view) {
            // Read once so that the check and the list lookup use the same position.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                // The item is looked up in the list at click time, so it matches the current data
                // at that position.
                listener.onItemClick(view, data.get(position));
            }
        }
    }

    /**
     * item click listener .
     */
    public interface OnItemClickListener {
        /**
         * item click callback method .
         *
         * @param view Click view.
         * @param adZone Click adZone.
         */
        void onItemClick(View view, TAdZone adZone);
    }
}
