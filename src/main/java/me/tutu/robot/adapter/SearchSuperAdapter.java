/*
 * Shows search results in a RecyclerView. Each row has a product image, a title led by a shop-type
 * icon, the price, the coupon and the sales count, plus an estimated gross profit when the stored
 * rate is positive. The adapter holds the caller's list itself: setInfoBeans replaces it and
 * redraws everything, while appendInfoBeans adds to it and notifies only the new range. Taps on
 * the container and the share view reach the optional listener with the row's current position.
 */
package me.tutu.robot.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.bean.SearchSuper;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.DensityUtil;
import me.tutu.robot.util.PrefsStore;

public class SearchSuperAdapter extends RecyclerView.Adapter<SearchSuperAdapter.ViewHolder> {

    /**
     * This is the caller's list, not a copy. It stays null until setInfoBeans runs, and
     * appendInfoBeans adds into it, so it needs to be modifiable.
     */
    private List<SearchSuper.InfoBean> infoBeans;

    private SearchSuperItemListener listener;

    public List<SearchSuper.InfoBean> getInfoBeans() {
        return infoBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fh_recommend,
                parent, false);
        return new ViewHolder(view);
    }

    public void setInfoBeans(List<SearchSuper.InfoBean> infoBeans) {
        this.infoBeans = infoBeans;
        notifyDataSetChanged();
    }

    public void bindItem(ViewHolder holder, int position) {
        if (infoBeans != null) {
            SearchSuper.InfoBean infoBean = infoBeans.get(position);
            Glide.with(App.getInstance()).load(infoBean.getItempic()).into(holder.iv);
            // The first character, "-", is drawn as the shop icon by the span set on range 0 to 1
            // below. The title text therefore appears after the icon and a space.
            final SpannableString span = new SpannableString("- " + infoBean.getItemtitle());
            Drawable drawable;
            // Shop type "B" selects one icon drawable; any other value selects the other.
            if (infoBean.getShoptype().equals("B")) {
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.img_tmall_x);
            } else {
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.img_taobao_x);
            }
            // An ImageSpan draws its drawable only within the drawable's bounds, so the icon is
            // sized here to 14dp square in pixels for the current density.
            drawable.setBounds(0, 0,
                    DensityUtil.dp2px(holder.itemView.getContext(), 14.0F),
                    DensityUtil.dp2px(holder.itemView.getContext(), 14.0F));
            final ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // INCLUSIVE_EXCLUSIVE over 0 to 1 covers only the leading character.
            span.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.title.setText(span);

            double profit;
            // The gross profit pair shows only when the stored rate is above zero and the result
            // does not format to "0.0". Otherwise both views are hidden.
            float rate = PrefsStore.getRate();
            if (rate > 0.0F) {
                double temp = AppUtil.toDouble(infoBean.getTkrates());
                // A commission rate of 1 or more is treated as a percentage and divided by 100; a
                // smaller one is used as a fraction. For example, 20 becomes 0.2 and 0.2 stays
                // 0.2.
                profit = temp >= 1 ? temp / 100 : temp;
                final double price = AppUtil.toDouble(infoBean.getItemendprice());
                DecimalFormat format = new DecimalFormat("#0.0");
                // The profit is the commission fraction times the final price times the stored
                // rate, shown with one decimal. For example, 0.2 * 50.0 * 0.5 formats to "5.0".
                String result = format.format(profit * price * rate);
                if (!result.equals("0.0")) {
                    holder.grossProfit.setText(result);
                    // Visibility is compared before it is set, so views already in the wanted
                    // state are left alone. The two views are always shown or hidden together.
                    if (holder.gross.getVisibility() != View.VISIBLE) {
                        holder.gross.setVisibility(View.VISIBLE);
                        holder.grossProfit.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.gross.getVisibility() != View.GONE) {
                        holder.gross.setVisibility(View.GONE);
                        holder.grossProfit.setVisibility(View.GONE);
                    }
                }

            } else {
                if (holder.gross.getVisibility() != View.GONE) {
                    holder.gross.setVisibility(View.GONE);
                    holder.grossProfit.setVisibility(View.GONE);
                }
            }
            holder.price.setText(infoBean.getItemendprice());
            holder.voucher.setText(String.format(Locale.CHINA, "领券立减%s元", infoBean.getCouponmoney()));
            try {
                final int count = Integer.parseInt(infoBean.getItemsale());
                // A count of 10000 or more is shown in units of ten thousand with one truncated
                // decimal. For example, 12345 gives zk 1 and left 12; the last digit of left, 2,
                // makes "1.2" ten-thousands. Likewise 105000 gives "10.5".
                if (count >= 10000) {
                    int zk = count / 10000;
                    int left = count / 1000;
                    final char[] chars = String.valueOf(left).toCharArray();
                    holder.count.setText(
                            String.format(Locale.CHINA,
                                    "已售%d.%s万",
                                    zk, chars[chars.length - 1]));
                } else {
                    holder.count.setText(String.format(Locale.CHINA, "已售%s", infoBean.getItemsale()));
                }
            } catch (NumberFormatException e) {
                holder.count.setText(String.format(Locale.CHINA, "已售%s", infoBean.getItemsale()));
            }

        }
    }

    public void setItemListener(SearchSuperItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return infoBeans == null ? 0 : infoBeans.size();
    }

    /**
     * Does nothing until setInfoBeans has supplied a list, and also when the new list is null.
     * Only the inserted range is announced: with 20 rows and 10 new ones, positions 20 to 29 are
     * reported.
     */
    public void appendInfoBeans(List<SearchSuper.InfoBean> infoBeans) {
        if(this.infoBeans != null && infoBeans != null) {
            final int oldSize = this.infoBeans.size();
            this.infoBeans.addAll(infoBeans);
            notifyItemRangeInserted(oldSize, infoBeans.size());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_all_count_tv)
        TextView count;
        @BindView(R.id.item_all_iv)
        ImageView iv;
        @BindView(R.id.item_all_play_iv)
        ImageView play;
        @BindView(R.id.item_all_price_tv)
        TextView price;
        @BindView(R.id.item_all_title_tv)
        TextView title;
        @BindView(R.id.item_all_voucher_tv)
        TextView voucher;
        @BindView(R.id.item_all_gross_tv)
        TextView gross;
        @BindView(R.id.item_all_gross_profit_tv)
        TextView grossProfit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The binding class wires this method to the container view through a debounced listener.
         */
        @OnClick({
                R.id.container
        })
        public void onImageClick(View view) {
            // Taps are dropped when no listener is set or the holder has no current adapter
            // position.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }

        @OnClick({R.id.item_all_share})
        public void onShareClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onShareClick(view, getAdapterPosition());
            }
        }
    }

    public interface SearchSuperItemListener {
        void onItemClick(View view, int position);

        void onShareClick(View view, int position);
    }
}
