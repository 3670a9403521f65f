/*
 * Feeds a RecyclerView home list whose first three positions are fixed header rows (banner,
 * category grid, hot grid), followed by one row per product in items. Callers hand in the four
 * lists through the setters; only setItems and addItems notify, so the header lists are read on
 * the next bind. getItemViewType maps a position to a type code, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it, shifting product positions by 3. Clicks from
 * every row go back through the single OnAdapterClickListener, with product positions turned back
 * into indexes into items.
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
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FHomeBanner;
import me.tutu.robot.bean.FHomeHeaderGridCate;
import me.tutu.robot.bean.FHomeHeaderGridHot;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.DensityUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.widget.AutoLineGridView;
import me.tutu.robot.widget.BannerImageLoader;

public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FHomeBanner> banners;

    private List<FHomeHeaderGridCate> categories;

    private List<FHomeHeaderGridHot> hotGrids;

    /**
     * Products shown after the three header rows; adapter position p shows items.get(p - 3).
     */
    private List<DetailData> items;

    /**
     * Returns the same list the adapter reads, so changes made through it are not announced to the
     * RecyclerView.
     */
    public List<DetailData> getItems() {
        return items;
    }

    /**
     * Shared by every holder and read at click time; each callback checks it for null, so clicks
     * are dropped until setListener runs.
     */
    private OnAdapterClickListener listener;

    /**
     * onItemClick and onShareClick receive indexes into items, not adapter positions; the other
     * callbacks pass positions reported by the banner or the inner grid adapters.
     */
    public interface OnAdapterClickListener {
        void onBannerClick(int position);

        void onCategoryClick(View view, int position);

        void onAdClick(View view, int position);

        void onItemClick(View view, int position);

        void onShareClick(View view, int position);
    }

    /**
     * The new list is only picked up when the category row is next bound, for example after
     * setItems triggers a full refresh.
     */
    public void setCategories(List<FHomeHeaderGridCate> categories) {
        if (this.categories != null && this.categories.size() == 0) {
            this.categories.clear();
        }
        this.categories = categories;
    }

    /**
     * Like setCategories, this keeps the reference and does not notify. The banner row picks it up
     * on its next bind.
     */
    public void setBanners(List<FHomeBanner> banners) {
        this.banners = banners;
    }

    public void setListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public List<FHomeHeaderGridCate> getCategories() {
        return categories;
    }

    /**
     * Like the other header setters, this only swaps the reference; the hot grid row reads it on
     * its next bind.
     */
    public void setHotGrids(List<FHomeHeaderGridHot> hotGrids) {
        if (this.hotGrids != null && this.hotGrids.size() == 0) {
            this.hotGrids.clear();
        }
        this.hotGrids = hotGrids;
    }

    public List<FHomeHeaderGridHot> getHotGrids() {
        return hotGrids;
    }

    /**
     * Keeps the caller's list by reference and refreshes every row, the three headers included.
     * Passing null makes getItemCount return 0, which hides the headers as well.
     */
    public void setItems(List<DetailData> items) {
        if (this.items != null && this.items.size() == 0) {
            this.items.clear();
        }

        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the list object given to setItems grows too, and nothing happens until
     * setItems has supplied a non-null list. start skips the 3 header rows: with 10 products
     * already shown, the new rows begin at adapter position 13.
     */
    public void addItems(List<DetailData> items) {
        if (MainListAdapter.this.items != null && items != null) {
            int start = MainListAdapter.this.items.size() + 3;
            MainListAdapter.this.items.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    @Override
    public int getItemCount() {
        // Three header rows plus one per product, so 20 products give 23 rows. While items is null
        // nothing shows, even if banners or categories are set.
        return items == null ? 0 : items.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 get types 100, 101 and 102 for the header rows; every later
        // position is type 103, a product row.
        return position == 0 ? 100 : (position == 1 ? 101 : (position == 2 ? 102 : 103));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch checks both the holder class and the position, so a holder is filled only at
        // the slot its type belongs to; a null list leaves that row as it was last bound.
        if (banners != null && holder instanceof BannerViewHolder && position == 0) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            // Only the image of each banner is passed to the Banner widget, in the same order as
            // banners.
            List<String> images = new ArrayList<>();
            for (FHomeBanner banner : banners) {
                images.add(banner.getImage());
            }
            viewHolder.banner.setImages(images);
            viewHolder.banner.start();
        }
        if (categories != null && holder instanceof CategoryViewHolder && position == 1) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            viewHolder.adapter.setCates(categories);
        }
        if (hotGrids != null && holder instanceof AdViewHolder && position == 2) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            viewHolder.adapter.setHots(hotGrids);
        }
        if (items != null && holder instanceof ItemViewHolder && position > 2) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Product rows start at position 3, so position 3 shows items.get(0).
            DetailData item = items.get(position - 3);
            Glide.with(App.getInstance())
                    .load(item.getItempic())
                    .into(viewHolder.iv);
            SpannableString spannableString = new SpannableString("- " + item.getItemtitle());
            // A shop type of "B" selects the tmall icon; anything else, including null or empty,
            // selects the taobao icon.
            Drawable drawable;
            if (!TextUtils.isEmpty(item.getShoptype()) && item.getShoptype().equals("B")) {
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.img_tmall_x);
            } else {
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.img_taobao_x);
            }
            if (drawable != null) {
                // An ImageSpan draws its drawable at the drawable's bounds, so the icon is sized
                // here to a 14dp square.
                drawable.setBounds(0, 0, DensityUtil.dp2px(App.getInstance(), 14.0F), DensityUtil.dp2px(App.getInstance(), 14.0F));
                // The icon replaces the leading "-".
                spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.title.setText(spannableString);
            } else {
                // Without an icon the title is shown plain, without the "- " prefix.
                viewHolder.title.setText(item.getItemtitle());
            }
            // The gross labels appear only when this stored rate is positive and the computed
            // amount is not "0.0"; otherwise both are hidden.
            float rate = PrefsStore.getRate();
            if (rate > 0) {
                double commissionRate = AppUtil.toDouble(item.getTkrates());
                // The commission may arrive as a percentage or as a fraction: values of 1 or more
                // are divided by 100, so "20" and "0.2" both become 0.2.
                if (commissionRate >= 1) {
                    commissionRate = commissionRate / 100;
                }
                double price = AppUtil.toDouble(item.getItemendprice());
                // Example: commission 0.2, price 50 and rate 0.5 give 0.2 * 50 * 0.5 = 5.0,
                // formatted as "5.0" with one decimal place.
                String finalPrice = new DecimalFormat("#0.0").format(commissionRate * price * rate);
                if (!finalPrice.equals("0.0")) {
                    viewHolder.grossProfit.setText(finalPrice);
                    // Holders are recycled, so visibility has to be set both ways on every bind;
                    // gross and grossProfit always switch together, which is why checking gross
                    // alone is enough.
                    if (viewHolder.gross.getVisibility() != View.VISIBLE) {
                        viewHolder.gross.setVisibility(View.VISIBLE);
                        viewHolder.grossProfit.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (viewHolder.gross.getVisibility() != View.GONE) {
                        viewHolder.gross.setVisibility(View.GONE);
                        viewHolder.grossProfit.setVisibility(View.GONE);
                    }
                }
            } else {
                if (viewHolder.gross.getVisibility() != View.GONE) {
                    viewHolder.gross.setVisibility(View.GONE);
                    viewHolder.grossProfit.setVisibility(View.GONE);
                }
            }
            viewHolder.price.setText(item.getItemendprice());
            // The coupon amount is inserted into the voucher label exactly as received.
            viewHolder.voucher.setText(String.format(Locale.CHINA, "领券立减%s元", item.getCouponmoney()));
            try {
                // Sales of 10000 or more are shown in units of ten thousand with one decimal: wan
                // is the whole part and a is the last digit of sale / 1000. For 12345, wan is 1
                // and sale / 1000 is 12, so a is '2' and the text reads 1.2; the digit is cut off,
                // not rounded, so 12999 also gives 1.2.
                int sale = Integer.parseInt(item.getItemsale());
                if (sale >= 10000) {
                    int wan = sale / 10000;
                    char a = String.valueOf(sale / 1000).toCharArray()[String.valueOf(sale / 1000).length() - 1];
                    viewHolder.count.setText(String.format(Locale.CHINA, "已售%d.%s万", wan, a));
                } else {
                    viewHolder.count.setText(String.format(Locale.CHINA, "已售%s", item.getItemsale()));
                }
            } catch (NumberFormatException e) {
                viewHolder.count.setText(String.format(Locale.CHINA, "已售%s", item.getItemsale()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 100, 101 and 102 inflate the three header layouts; any other type inflates the
        // product row layout.
        return viewType == 100 ?
                new BannerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_header_banner, parent, false)) : (viewType == 101 ?
                new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_header_grid_cate, parent, false)) : (viewType == 102 ?
                new AdViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_header_rv_hot, parent, false)) :
                new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_fh_recommend, parent, false)))
        );
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner)
        Banner banner;

        /**
         * The banner is configured once, when the holder is created; its images come later in
         * onBindViewHolder, which also calls start.
         */
        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
            banner.setImageLoader(new BannerImageLoader());
            // Banner clicks are forwarded through the adapter's listener as it is at click time,
            // so a listener set after this holder exists still receives them.
            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                }
            });
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private HomeCateAdapter adapter;
        @BindView(R.id.cate_grid)
        AutoLineGridView gridView;

        /**
         * Each category row owns its own HomeCateAdapter; onBindViewHolder hands it the categories
         * list, and its item clicks are forwarded as onCategoryClick.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adapter = new HomeCateAdapter(itemView.getContext());
            gridView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeCateAdapter.HomeCateItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (listener != null) {
                        listener.onCategoryClick(view, position);
                    }
                }
            });
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        private HomeHotAdapter adapter;
        @BindView(R.id.hot_grid)
        AutoLineGridView gridView;

        /**
         * Same arrangement as the category row, with a HomeHotAdapter fed from hotGrids and clicks
         * forwarded as onAdClick.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adapter = new HomeHotAdapter(itemView.getContext());
            gridView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeHotAdapter.HomeHotItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (listener != null) {
                        listener.onAdClick(view, position);
                    }
                }
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_all_count_tv)
        TextView count;// 多少人已购买
        @BindView(R.id.item_all_iv)
        ImageView iv;// 商品图片
        @BindView(R.id.item_all_play_iv)
        ImageView play;// 播放按钮
        @BindView(R.id.item_all_price_tv)
        TextView price;// 现在价格
        @BindView(R.id.item_all_title_tv)
        TextView title;// 标题
        @BindView(R.id.item_all_voucher_tv)
        TextView voucher;// 优惠券金额
        @BindView(R.id.item_all_gross_tv)
        TextView gross;
        @BindView(R.id.item_all_gross_profit_tv)
        TextView grossProfit;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.container)
        public void onImageClick(View view) {
            // Clicks are skipped while the row has no adapter position. Subtracting 3 turns the
            // adapter position into an index into items, so position 5 reports 2.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, getAdapterPosition() - 3);
            }
        }

        @OnClick(R.id.item_all_share)
        public void onShareClick(View view) {
            // Uses the same position check and header offset as onImageClick.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onShareClick(view, getAdapterPosition() - 3);
            }
        }

    }

}
