/*
 * Shows DetailData products as rows, each with an image, final price and short title. setItems
 * keeps the caller's list and redraws; each row is inflated from item_detail_similar and filled
 * from the entry at its position. A tap on the container reports the current adapter position to
 * the OnSimilarItemClickListener.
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

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.bean.DetailData;

/**
 * <p/>
 * 详情下的同类商品
 */

public class DetailSimilarAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list object, or null before setItems; getItems returns the same reference.
     */
    private List<DetailData> items;
    private OnSimilarItemClickListener listener;

    public List<DetailData> getItems() {
        return items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_similar_iv)
        ImageView iv;

        @BindView(R.id.item_similar_price)
        TextView price;

        @BindView(R.id.item_similar_title)
        TextView title;

        @OnClick({R.id.container})
        public void onItemClick(View view) {
            // Drops taps while the row has no adapter position, for example during its removal.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail_similar, parent, false));
    }

    public void setItems(List<DetailData> items) {
        // A null argument is accepted and shows zero rows.
        this.items = items;
        notifyDataSetChanged();
    }

    public void bindItemView(ViewHolder holder, int position) {
        if (items != null) {
            DetailData entity = items.get(position);
            // Glide gets the application context, so the load is not tied to an activity's
            // lifecycle; loading into the same ImageView replaces whatever load a recycled row had
            // started.
            Glide.with(App.getInstance()).load(entity.getItempic()).into(holder.iv);
            holder.price.setText(entity.getItemendprice());
            holder.title.setText(entity.getItemshorttitle());
        }
    }


    public void setListener(OnSimilarItemClickListener l) {
        this.listener = l;
    }

    public interface OnSimilarItemClickListener {

        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
