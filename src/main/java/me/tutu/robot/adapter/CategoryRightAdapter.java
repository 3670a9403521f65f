/*
 * Shows a mixed RecyclerView list of CategoryRight items, in which some entries are section titles
 * and the rest are image-and-description cells. getItemViewType maps each item's isTitle flag to
 * type 0 or 1, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder
 * then fills whichever holder it receives. Only the normal cells react to clicks, and they report
 * their adapter position to the OnItemClickListener.
 */
package me.tutu.robot.adapter;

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

import me.tutu.robot.R;
import me.tutu.robot.bean.CategoryRight;

public class CategoryRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CategoryRight> data;

    private OnItemClickListener listener;

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<CategoryRight> getData() {
        return data;
    }

    /**
     * When the list is missing or empty, the adapter takes newData itself. Otherwise it copies
     * newData's items into the list it already holds, so getData keeps returning the same object.
     * In that second case newData must not be null, because addAll throws on null.
     */
    public void setData(List<CategoryRight> newData) {
        if (null == data || data.size() == 0) {
            data = newData;
        } else {
            data.clear();
            data.addAll(newData);
        }
        notifyDataSetChanged();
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
    public int getItemViewType(int position) {
        // Example: items [title, normal, normal] give types 0, 1, 1, so position 0 gets a
        // TitleViewHolder and positions 1 and 2 get NormalViewHolders.
        return data.get(position).isTitle() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped while no list is set.
        if (null != data) {
            CategoryRight category = data.get(position);
            if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).tvTitle.setText(category.getTitle());
            } else if (holder instanceof NormalViewHolder) {
                // Glide is started from the row's own context, so the load is tied to the screen
                // hosting the list.
                Glide.with(holder.itemView.getContext()).load(category.getUrl()).into(((NormalViewHolder) holder).img);
                ((NormalViewHolder) holder).tv.setText(category.getDesc());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets a NormalViewHolder.
        return viewType == 0 ? new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_right_title, parent, false))
                : new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_right, parent, false));
    }

    /**
     * 标题ViewHolder
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_category_right_tv_title)
        TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 普通 ViewHolder
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_category_right_iv_img)
        ImageView img;
        @BindView(R.id.item_category_right_tv_desc)
        TextView tv;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * As an inner class, this holder can read the adapter's listener field; clicks while the
         * row has no adapter position are dropped.
         */
        @OnClick(R.id.container)
        public void onItemClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, getAdapterPosition());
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
         * @param view     Click view.
         * @param position Click position.
         */
        void onItemClick(View view, int position);
    }
}
