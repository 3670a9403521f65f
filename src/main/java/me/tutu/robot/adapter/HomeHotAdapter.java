/*
 * Shows a list of FHomeHeaderGridHot items as image-only cells, with each image loaded by Glide
 * from the item's category URL. setHots swaps in a new list and calls notifyDataSetChanged.
 * getView inflates a cell or reuses a recycled one through a holder kept in the view tag. A click
 * on the cell's container goes to the registered listener with the cell's position. Before any
 * list is set the adapter reports zero items.
 */
package me.tutu.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.bean.FHomeHeaderGridHot;

public class HomeHotAdapter extends BaseAdapter {

    private List<FHomeHeaderGridHot> hots;

    private Context context;

    private HomeHotItemClickListener listener;

    public HomeHotAdapter(Context context) {

        this.context = context;
    }

    /**
     * The new list is kept by reference, so later changes by the caller appear at the next redraw.
     */
    public void setHots(List<FHomeHeaderGridHot> hots) {
        if (this.hots != null && this.hots.size() == 0) {
            this.hots.clear();
        }
        this.hots = hots;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(HomeHotItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return hots == null ? 0 : hots.size();
    }

    @Override
    public Object getItem(int i) {
        return hots.get(i);
    }

    /**
     * Uses the position as the id, so ids follow positions rather than items.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (hots == null) {
            return null;
        }

        HomeHotViewHolder holder;
        // With no recycled cell, one is inflated and its image and container are looked up and
        // cached in a new holder.
        if (view == null) {
            holder = new HomeHotViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_header_grid_hot, viewGroup, false);
            holder.image = (ImageView) view.findViewById(R.id.item_header_grid_hot_img_iv);
            holder.container = (LinearLayout) view.findViewById(R.id.container);
            view.setTag(holder);
        } else {
            holder = (HomeHotViewHolder) view.getTag();
        }


        Glide.with(context).load(hots.get(i).getCategoryUrl())
                .into(holder.image);
        // The listener is replaced on each bind so that a recycled cell reports its current
        // position, not an old one.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, i);
                }
            }
        });

        return view;
    }

    interface HomeHotItemClickListener {
        void onItemClick(View view, int i);
    }

    /**
     * Caches one cell's ImageView and container so rebinding avoids repeated findViewById calls.
     */
    class HomeHotViewHolder {
        ImageView image;

        LinearLayout container;
    }
}
