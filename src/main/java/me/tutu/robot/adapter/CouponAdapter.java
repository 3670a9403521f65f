/*
 * Lists TCoupon offers as striped RecyclerView rows showing title, description and amount.
 * setCoupons swaps in the caller's list and redraws; rows are inflated from item_tt_coupon and
 * filled by bindItemView from the coupon at their position. A tap on a row's container hands the
 * TCoupon itself, not its index, to the OnCouponItemClickListener.
 */
package me.tutu.robot.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import me.tutu.robot.bean.TCoupon;

public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * The caller's own list object; null until setCoupons runs, which getItemCount reports as zero
     * rows.
     */
    private List<TCoupon> coupons;
    private OnCouponItemClickListener listener;

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        ConstraintLayout container;

        @BindView(R.id.item_coupon_title_tv)
        TextView titleTv;

        @BindView(R.id.item_coupon_info_tv)
        TextView infoTv;

        @BindView(R.id.item_coupon_price_tv)
        TextView couponPriceTv;

        @OnClick({R.id.container})
        public void onImageClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Reads the coupon from the current list, so after setCoupons a tap reports the
                // new list's entry at this position.
                listener.onItemClick(view, coupons.get(getAdapterPosition()));
            }
        }


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tt_coupon, parent, false));
    }

    public void setCoupons(List<TCoupon> coupons) {
        if (this.coupons != null && this.coupons.size() == 0) {
            this.coupons.clear();
        }
        // Changes the caller later makes to this list show only after another notify call.
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void bindItemView(ViewHolder holder, int position) {
        if (coupons != null) {

            TCoupon entity = coupons.get(position);

            holder.titleTv.setText(entity.getTitle());

            // Both branches set the text, so a recycled row never keeps the previous row's
            // description.
            if(!TextUtils.isEmpty(entity.getCouponInfo())){
                holder.infoTv.setText(entity.getCouponInfo());
            }else {
                holder.infoTv.setText(entity.getTitle());
            }

            // An amount of 5 shows as 5 followed by the fixed suffix.
            holder.couponPriceTv.setText(entity.getAmount() + "元券");

            // Alternate row backgrounds
            if (position % 2 == 0) {
                holder.container.setBackgroundColor(Color.WHITE);
            } else {
                holder.container.setBackgroundColor(AppColors.stripe);
            }
        }
    }


    public void setListener(OnCouponItemClickListener l) {
        this.listener = l;
    }

    public interface OnCouponItemClickListener {

        void onItemClick(View view, TCoupon TCoupon);
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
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
