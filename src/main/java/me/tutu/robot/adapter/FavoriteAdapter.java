/*
 * Shows saved DetailData products as RecyclerView rows with an image, shop-type badge, title,
 * final price, coupon amount and sales count. setItems copies the given products into the
 * adapter's own list and redraws; rows are inflated from item_favourite and filled by
 * bindItemView. Whole-row taps and the delete and share buttons each call their own
 * OnFavoriteActionListener method with the row's current adapter position, and taps without a
 * valid position are dropped.
 */
package me.tutu.robot.adapter;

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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.widget.DrawableLeftTextView;

/**
 * <p/>
 * 商品收藏列表
 */

public class FavoriteAdapter extends RecyclerView.Adapter {

    /**
     * Assigned only here, so it is never null; getItems returns this same list to callers.
     */
    private List<DetailData> items = new ArrayList<>();
    private OnFavoriteActionListener listener;

    public List<DetailData> getItems() {
        return items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_all_iv)
        ImageView itemAllIv;

        @BindView(R.id.item_all_title_tv)
        TextView itemAllTitleTv;

        @BindView(R.id.item_all_price_tv)
        TextView itemAllPriceTv;

        @BindView(R.id.item_all_voucher_tv)
        TextView itemAllVoucherTv;

        @BindView(R.id.item_all_count_tv)
        TextView itemAllCountTv;

        @BindView(R.id.item_shop_type_iv)
        ImageView itemShopTypeIv;

        @BindView(R.id.product_delete_tv)
        DrawableLeftTextView productDeleteTv;

        @BindView(R.id.product_share_tv)
        DrawableLeftTextView productShareTv;

        @OnClick({R.id.product_delete_tv})
        public void onDeleteClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemDelete(view, getAdapterPosition());
            }
        }

        @OnClick({R.id.product_share_tv})
        public void onShareClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemShare(view, getAdapterPosition());
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A plain listener, unlike the debounced delete and share buttons.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favourite, parent, false));
    }

    public void setItems(List<DetailData> items) {
        // Because the list is cleared first, passing the list returned by getItems leaves the
        // adapter empty; a null argument throws from addAll.
        if (this.items != null && this.items.size() != 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void bindItemView(ViewHolder holder, int position) {
        if (items != null) {
            DetailData item = items.get(position);
            // A null entry leaves the recycled row showing whatever it held before.
            if (item == null) {
                return;
            }
            Glide.with(App.getInstance()).load(item.getItempic()).into(holder.itemAllIv);

            // Only the exact value B selects the img_tmall badge; null, empty or any other value
            // falls back to img_taobao3x.
            if (TextUtils.isEmpty(item.getShoptype()) || !item.getShoptype().equals("B")) {
                holder.itemShopTypeIv.setImageResource(R.drawable.img_taobao3x);
            } else {
                holder.itemShopTypeIv.setImageResource(R.drawable.img_tmall);
            }
            holder.itemAllTitleTv.setText(item.getItemshorttitle());
            holder.itemAllPriceTv.setText(item.getItemendprice());
            // The coupon amount is concatenated as it is, before a fixed suffix.
            holder.itemAllVoucherTv.setText(item.getCouponmoney() + "元优惠券");

            // Sales above 10000 are shown in units of ten thousand
            String sales = item.getItemsale();
            // Sales that are not an integer string, null included, are shown as they are.
            try {
                // Example: 12345 gives 1.2345, formatted as 1.23, rounded to scale 1 as 1.2; 12500
                // gives 1.25, and half-even rounding keeps the even digit, giving 1.2.
                int count = Integer.parseInt(sales);
                // A count of exactly 10000 or less, negatives included, is shown unchanged.
                if (count > 10000) {
                    double c = count / 10000.0;
                    // Locale.ROOT keeps a dot as the decimal separator, which the BigDecimal
                    // constructor needs to parse the string.
                    sales = new BigDecimal(String.format(Locale.ROOT, "%.2f", c))
                            .setScale(1, RoundingMode.HALF_EVEN) + "万";
                }
            } catch (NumberFormatException ignored) {
            }

            // The final text is a fixed prefix, the sales string and a fixed suffix.
            holder.itemAllCountTv.setText("已售" + sales + "件");
        }
    }


    public void setListener(OnFavoriteActionListener l) {
        this.listener = l;
    }

    public interface OnFavoriteActionListener {

        void onItemClick(View view, int position);

        void onItemDelete(View view, int position);

        void onItemShare(View view, int position);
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
