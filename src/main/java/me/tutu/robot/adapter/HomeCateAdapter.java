/*
 * Shows a list of FHomeHeaderGridCate items as cells, each with the item's name and an image that
 * Glide loads from the item's URL. setCates swaps in a new list and calls notifyDataSetChanged so
 * the attached view redraws. getView inflates a cell or reuses a recycled one, keeps its child
 * views in a holder stored as the view's tag, and routes a click on the cell's container to the
 * registered listener with the cell's position. Before any list is set the adapter reports zero
 * items.
 */
package me.tutu.robot.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.bean.FHomeHeaderGridCate;

public class HomeCateAdapter extends BaseAdapter {

    private List<FHomeHeaderGridCate> cates;

    private Context context;

    private HomeCateItemClickListener listener;

    public HomeCateAdapter(Context context) {
        this.context = context;

    }

    /**
     * The new list is kept by reference, not copied, so later edits by the caller appear at the
     * next redraw.
     */
    public void setCates(List<FHomeHeaderGridCate> cates) {
        if (this.cates != null && this.cates.size() == 0) {
            this.cates.clear();
        }
        this.cates = cates;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(HomeCateItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cates == null ? 0 : cates.size();
    }

    @Override
    public Object getItem(int i) {
        return cates.get(i);
    }

    /**
     * The position doubles as the id, so an id follows a position, not an item, when the list is
     * reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (cates == null) {
            return null;
        }
        HomeCateViewHolder holder;
        // A null view means no recycled cell is available, so one is inflated and its children are
        // looked up once; a recycled cell reuses the holder from its tag instead.
        if (view == null) {
            holder = new HomeCateViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_header_grid_cate, viewGroup, false);
            holder.image = (ImageView) view.findViewById(R.id.item_header_grid_cate_img_iv);
            holder.title = (TextView) view.findViewById(R.id.item_header_grid_cate_title_tv);
            holder.container = (ConstraintLayout) view.findViewById(R.id.container);
            view.setTag(holder);
        } else {
            holder = (HomeCateViewHolder) view.getTag();
        }

        FHomeHeaderGridCate cate = cates.get(i);
        holder.title.setText(cate.getName());
        // Glide binds the request to the ImageView, so a recycled cell gets the image for its new
        // position, not the one it showed before.
        Glide.with(context).load(cate.getImageUrl())
            .into(holder.image);
        // A new listener is set on every bind because a recycled cell may now stand for another
        // position; it captures the final i and passes it to the listener.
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

    interface HomeCateItemClickListener {
        void onItemClick(View view, int i);
    }

    /**
     * Keeps the child views of one inflated cell so that rebinding a recycled cell skips
     * findViewById.
     */
    class HomeCateViewHolder {
        ImageView image;

        TextView title;

        ConstraintLayout container;
    }
}
