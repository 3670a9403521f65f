/*
 * Shows category tiles, each an image plus a name, where one tile at a time is marked checked and
 * drawn in its own colour. The list is given at construction. selectItem moves the checked flag
 * from the tile at selectedPosition to the new one and refreshes just those two rows, and
 * onBindViewHolder colours each name from that flag. Clicks on a tile are reported to the listener
 * with its position; the adapter itself does not select the clicked tile.
 */
package me.tutu.robot.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.bean.FHomeHeaderGridCate;
import me.tutu.robot.util.DensityUtil;

public class HotCategoryAdapter extends RecyclerView.Adapter<HotCategoryAdapter.ViewHolder> {
    private List<FHomeHeaderGridCate> items;
    /**
     * Starts at 0, so the first selection unchecks item 0 whether or not it was checked; it must
     * stay a valid index into items.
     */
    private int selectedPosition;

    private HotCategoryItemClickListener itemClickListener;

    public HotCategoryAdapter(List<FHomeHeaderGridCate> items) {
        this.items = items;
    }

    public List<FHomeHeaderGridCate> getItems() {
        return items;
    }

    @Override
    public HotCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_cate, parent, false);
        return new HotCategoryAdapter.ViewHolder(itemView);
    }

    /**
     * selectedPosition still holds the old index when selectItem runs, so the item
     * selected before is unchecked.
     */
    public void setSelectedPosition(int position) {
        selectItem(position);
    }

    @Override
    public void onBindViewHolder(HotCategoryAdapter.ViewHolder holder, int position) {
        if (items != null) {
            // five items fill the screen width
            ViewGroup.LayoutParams itemLayoutParams = holder.itemView.getLayoutParams();
            // Integer division, so a width of 1081 gives 216 per tile and the leftover pixel goes
            // unused.
            itemLayoutParams.width = DensityUtil.getScreenWidth(holder.itemView.getContext()) / 5;
            holder.itemView.setLayoutParams(itemLayoutParams);

            FHomeHeaderGridCate cate = items.get(position);
            Glide.with(App.getContext())
                    .load(cate.getImageUrl())
                    .into(holder.iv);
            holder.tv.setText(cate.getName());
            if (cate.isCheck()) {
                // getColor must hold a string Color.parseColor accepts, such as "#FF5500", or
                // binding a checked tile throws IllegalArgumentException.
                holder.tv.setTextColor(Color.parseColor(cate.getColor()));
            } else {
                // Unchecked tiles use a fixed blue, reset on every bind so recycled holders lose a
                // previous checked colour.
                holder.tv.setTextColor(Color.BLUE);
            }
        }
    }

    public void setItemClickListener(HotCategoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void selectItem(int position) {
        if (items != null) {
            // Unchecking first means selecting the current index leaves it checked: it is
            // unchecked and then checked again.
            items.get(selectedPosition).setCheck(false);
            notifyItemChanged(selectedPosition);
            items.get(position).setCheck(true);
            notifyItemChanged(position);
            selectedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_header_grid_cate_img_iv)
        ImageView iv;
        @BindView(R.id.item_header_grid_cate_title_tv)
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.container)
        public void onItemClick(View v) {
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface HotCategoryItemClickListener {
        void onItemClick(View v, int position);
    }
}
