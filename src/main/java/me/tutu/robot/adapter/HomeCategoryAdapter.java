/*
 * Shows FHomeCategory names as a RecyclerView list of item_home_category rows. setItems swaps the
 * list and redraws all rows. A click on a row's container is forwarded to the registered
 * HomeCategoryItemClickListener with the holder's adapter position.
 */
package me.tutu.robot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.bean.FHomeCategory;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.ViewHolder> {
    /**
     * Null until setItems runs; getItemCount then reports 0 and binding does nothing.
     */
    private List<FHomeCategory> items;

    private HomeCategoryItemClickListener itemClickListener;

    public List<FHomeCategory> getItems() {
        return items;
    }

    @Override
    public HomeCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_category, parent, false);
        return new HomeCategoryAdapter.ViewHolder(itemView);
    }

    public void setItems(List<FHomeCategory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HomeCategoryAdapter.ViewHolder holder, int position) {
        if (items != null) {
            FHomeCategory category = items.get(position);
            holder.tv.setText(category.getCategoryName());
        }
    }

    public void setItemClickListener(HomeCategoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_tv)
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.container)
        public void onItemClick(View v) {
            if (itemClickListener != null) {
                // The position is passed without a NO_POSITION check, so a listener can receive -1
                // for a holder that is not currently laid out.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Receives the clicked view and its adapter position, an index into getItems().
     */
    public interface HomeCategoryItemClickListener {
        void onItemClick(View v, int position);
    }
}
