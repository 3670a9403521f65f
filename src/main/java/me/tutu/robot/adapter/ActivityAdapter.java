/*
 * Feeds a RecyclerView with TActivity items, each shown as a row with an image loaded through
 * Glide, a title, an intro and a background that alternates between white and a shared colour.
 * setData replaces the list and appendData extends it, and each triggers the matching RecyclerView
 * notification. A click on a row's container reaches the ViewHolder, which reads its current
 * adapter position and passes it to the registered OnItemClickListener.
 */
package me.tutu.robot.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import me.tutu.robot.AppColors;
import me.tutu.robot.R;
import me.tutu.robot.bean.TActivity;

public class ActivityAdapter extends RecyclerView.Adapter {

    private List<TActivity> data;
    private OnItemClickListener listener;
    private final int viewType;

    public ActivityAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it reach the
     * screen only after a notify call.
     */
    public List<TActivity> getData() {
        return data;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tt_activity, parent, false));
    }

    /**
     * newData may be null, and getItemCount then reports zero rows; notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setData(List<TActivity> newData) {
        if (null != data && data.size() == 0) {
            data.clear();
        }
        data = newData;
        notifyDataSetChanged();
    }

    /**
     * Does nothing while no list is set; otherwise position must lie inside the list or data.get
     * throws.
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        if (null != data) {
            TActivity activity = data.get(position);
            // When the URL is null or empty, any earlier request on the view is replaced and the image is cleared.
            if (!TextUtils.isEmpty(activity.getPicUrl())) {
                Glide.with(App.getContext()).load(activity.getPicUrl()).into(holder.iv);
            } else {
                Glide.with(App.getContext()).load((String) null).into(holder.iv);
            }
            holder.titleTv.setText(activity.getTitle());
            holder.introTv.setText(activity.getIntro());
            // Example: positions 0 and 2 get white while 1 and 3 get ALTERNATE_ROW_COLOR, giving
            // striped rows.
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
     * @param listener Click listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 追加 data
     * @param list a list.
     */
    public void appendData(List<TActivity> list) {
        // Skipped while either list is null, so nothing can be appended before setData has stored
        // a list; the items go into that same list object.
        if (null != data && null != list) {
            int size = data.size();
            data.addAll(list);
            // Example: with 10 items and 5 appended, rows 10 to 14 are announced as inserted, so
            // existing rows are not rebound.
            notifyItemRangeInserted(size, list.size());
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        ConstraintLayout container;
        @BindView(R.id.item_activity_logo_iv)
        ImageView iv;
        @BindView(R.id.item_activity_title_tv)
        TextView titleTv;
        @BindView(R.id.item_activity_intro_tv)
        TextView introTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.container)
        public void onImageClick(View view) {
            // getAdapterPosition is NO_POSITION while the row is being removed or waits for
            // layout, and such clicks are dropped.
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
         * @param view Click view.
         * @param position Click position.
         */
        void onItemClick(View view, int position);
    }
}
