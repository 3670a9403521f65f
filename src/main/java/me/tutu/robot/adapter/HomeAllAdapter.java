/*
 * Lists DetailData products in a RecyclerView, one item_fh_recommend row each. setItems replaces
 * the list and refreshes everything, and appendItems adds to the end of the current list.
 * onBindViewHolder fills a row with the picture, a title prefixed by a shop-type icon, the price,
 * the coupon text, the sale count and an optional gross-profit figure built from a stored rate.
 * Row, share and play taps go back through the ViewHolder to the two listener interfaces, with
 * positions shifted when a header precedes the list. The three flags are fixed at construction.
 */
package me.tutu.robot.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.DensityUtil;
import me.tutu.robot.util.PrefsStore;

public class HomeAllAdapter extends RecyclerView.Adapter<HomeAllAdapter.ViewHolder> {
    private List<DetailData> items;
    /**
     * Only affects the positions passed to listeners, not binding or the item count.
     */
    private boolean hasHeader;
    private boolean showPlayButton;
    /**
     * When true, the gross-profit pair stays hidden regardless of the stored rate.
     */
    private boolean hideGrossProfit;

    private HomeAllItemClickListener itemClickListener;
    private HomeAllPlayClickListener playClickListener;

    public HomeAllAdapter(boolean hasHeader, boolean showPlayButton) {
        this.hasHeader = hasHeader;
        this.showPlayButton = showPlayButton;
        hideGrossProfit = false;
    }

    public HomeAllAdapter(boolean hasHeader, boolean showPlayButton, boolean hideGrossProfit) {
        this.hasHeader = hasHeader;
        this.showPlayButton = showPlayButton;
        this.hideGrossProfit = hideGrossProfit;
    }

    public List<DetailData> getItems() {
        return items;
    }

    @Override
    public HomeAllAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fh_recommend, parent, false);
        return new HomeAllAdapter.ViewHolder(itemView);
    }

    public void setItems(List<DetailData> items) {
        if (this.items != null && this.items.size() == 0) {
            this.items.clear();
        }
        // The list is held by reference, so appendItems later adds to the caller's own list
        // object.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HomeAllAdapter.ViewHolder holder, int position) {
        if (items != null) {
            // Binding assumes position is within items; getItemCount keeps it so for the positions
            // the RecyclerView requests.
            DetailData cyOrjdData = items.get(position);
            Glide.with(App.getContext())
                    .load(cyOrjdData.getItempic())
                    .into(holder.iv);

            // the leading character is replaced by the shop type icon
            SpannableString ss = new SpannableString("- " + cyOrjdData.getItemtitle());
            Drawable drawable = null;
            // Shop type "B" picks the img_tmall_x icon; any other value, including null or empty,
            // picks img_taobao_x.
            if (!TextUtils.isEmpty(cyOrjdData.getShoptype()) && cyOrjdData.getShoptype().equals("B")) {
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.img_tmall_x);
            } else {
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.img_taobao_x);
            }
            if (drawable != null) {
                // ImageSpan sizes itself from the drawable's bounds, so they are set to a square
                // of 14 dp converted through DensityUtil before the span is built.
                drawable.setBounds(0, 0
                        , DensityUtil.dp2px(holder.itemView.getContext(), 14)
                        , DensityUtil.dp2px(holder.itemView.getContext(), 14));
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The span covers only index 0, the "-" placeholder, so the following space stays
                // as a gap between the icon and the title.
                ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.title.setText(ss);
            } else {
                holder.title.setText(cyOrjdData.getItemtitle());
            }

            // A stored rate of 0 or less hides the profit views.
            float rate = PrefsStore.getRate();
            if (rate > 0 && !hideGrossProfit) {
                double tkRates = AppUtil.toDouble(cyOrjdData.getTkrates());
                // Values of 1 or more are read as percentages, so "20" becomes 0.2 while "0.2"
                // stays as is. Example: 0.2 × end price 50 × rate 0.5 = 5.0, shown as "5.0".
                if (tkRates >= 1) {
                    tkRates = tkRates / 100;
                }

                double endPrice = AppUtil.toDouble(cyOrjdData.getItemendprice());
                String grossProfit = new DecimalFormat("#0.0").format(tkRates * endPrice * rate);
                // A product that formats to "0.0", such as one with a zero commission or price,
                // hides the views instead of showing zero.
                if (!grossProfit.equals("0.0")) {
                    holder.grossProfit.setText(grossProfit);
                    // gross and grossProfit are always toggled together, so gross's visibility
                    // stands for both, and the calls are skipped when nothing would change.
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
            // The price is shown as the raw string, unlike the profit calculation, which parses
            // it.
            holder.price.setText(cyOrjdData.getItemendprice());
            holder.voucher.setText(String.format(Locale.CHINA, "领券立减%s元", cyOrjdData.getCouponmoney()));

            int itemSale;
            try {
                itemSale = Integer.parseInt(cyOrjdData.getItemsale());
                // sales of 10000 and more are shown in units of 10000 with one decimal
                if (itemSale >= 10000) {
                    // Example: 123456 gives temp 12 and itemSale/1000 = 123, whose last digit 3 is
                    // the tenths, so the text shows 12.3 before the ten-thousand suffix; the digit
                    // is truncated, not rounded.
                    int temp = (itemSale / 10000);
                    String itemSaleStr = String.valueOf(itemSale / 1000);
                    char[] arr = itemSaleStr.toCharArray();
                    holder.count.setText(String.format(Locale.CHINA, "已售%d.%s万", temp, arr[arr.length - 1]));
                } else {
                    holder.count.setText(String.format(Locale.CHINA, "已售%s", cyOrjdData.getItemsale()));
                }
            } catch (NumberFormatException ignored) {
                holder.count.setText(String.format(Locale.CHINA, "已售%s", cyOrjdData.getItemsale()));
            }
            // Set on every bind because recycled holders keep whatever visibility a previous item
            // left.
            if (showPlayButton) {
                holder.play.setVisibility(View.VISIBLE);
            } else {
                holder.play.setVisibility(View.GONE);
            }
        }
    }

    public void setItemClickListener(HomeAllItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPlayClickListener(HomeAllPlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    /**
     * Does nothing until setItems has supplied a list. The insert range starts at the old size, so
     * 20 existing plus 10 new items notifies positions 20 to 29.
     */
    public void appendItems(List<DetailData> cyOrjdDatas) {
        if (items != null && cyOrjdDatas != null) {
            int start = items.size();
            items.addAll(cyOrjdDatas);
            notifyItemRangeInserted(start, cyOrjdDatas.size());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Inner rather than static, so its click handlers read the adapter's listeners and hasHeader
     * at click time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_all_iv)
        ImageView iv;
        @BindView(R.id.item_all_play_iv)
        ImageView play;
        @BindView(R.id.item_all_title_tv)
        TextView title;
        @BindView(R.id.item_all_price_tv)
        TextView price;
        @BindView(R.id.item_all_count_tv)
        TextView count;
        @BindView(R.id.item_all_voucher_tv)
        TextView voucher;
        @BindView(R.id.item_all_gross_tv)
        TextView gross;
        @BindView(R.id.item_all_gross_profit_tv)
        TextView grossProfit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        // with a header the adapter position is offset by the header rows
        @OnClick(R.id.container)
        public void onImageClick(View v) {
            // A holder being removed or not yet laid out reports NO_POSITION, which has no index
            // to pass on, so the click is dropped.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (hasHeader) {
                    itemClickListener.onItemClick(v, getAdapterPosition() - 3);
                } else {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }

        @OnClick(R.id.item_all_share)
        public void onShareClick(View v) {
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (hasHeader) {
                    itemClickListener.onShareClick(v, getAdapterPosition() - 3);
                } else {
                    itemClickListener.onShareClick(v, getAdapterPosition());
                }
            }
        }

        @OnClick(R.id.item_all_play_iv)
        public void onPlayClick(View v) {
            if (playClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (hasHeader) {
                    playClickListener.onPlayClick(v, getAdapterPosition() - 3);
                } else {
                    playClickListener.onPlayClick(v, getAdapterPosition());
                }
            }
        }
    }

    /**
     * Positions passed here already have the header offset removed when hasHeader is set.
     */
    public interface HomeAllItemClickListener {
        void onItemClick(View v, int position);

        void onShareClick(View v, int position);
    }

    public interface HomeAllPlayClickListener {
        void onPlayClick(View v, int position);
    }
}
