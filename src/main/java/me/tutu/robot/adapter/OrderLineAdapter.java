/*
 * Shows a list of TOrderLine records in a RecyclerView, where the first row is always drawn as a
 * statistics summary and every later row as an order card. onCreateViewHolder inflates
 * item_tt_order_line into a ViewHolder, and onBindViewHolder passes each position to bindRow.
 * bindRow switches that one layout between the two shapes by hiding one group of views and showing
 * the other. setLines replaces the data and addLines appends to it. Button presses on an order row
 * go out through OnItemActionListener, while a tap on the row toggles its action bar unless mode
 * is 1.
 */
package me.tutu.robot.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.List;

import me.tutu.robot.App;
import me.tutu.robot.AppColors;
import me.tutu.robot.R;
import me.tutu.robot.bean.TOrderLine;

/**
 * 订单列表 Adapter
 */
public class OrderLineAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, held by reference from setLines, so addLines grows the caller's list too. It
     * is null until setLines is called, and in that state the adapter reports zero rows.
     */
    private List<TOrderLine> lines;
    /**
     * Receiver for the copy, bind-customer and transfer buttons. It may stay null, and then those
     * presses do nothing.
     */
    private OrderLineAdapter.OnItemActionListener listener;

    /**
     * Fixed at construction. The value 1 stops row taps from expanding the action bar; any other
     * value allows it.
     */
    private int mode;

    public OrderLineAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Non-static inner class, so onContainerClick can read the adapter's mode. Its fields are
     * filled by OrderLineAdapter$ViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        ConstraintLayout container;
        @BindView(R.id.item_order_line_cover_img)
        ImageView cover;
        @BindView(R.id.item_order_line_order_no_label_tv)
        TextView orderNoLabel;
        @BindView(R.id.item_order_line_order_no_tv)
        TextView orderNo;
        @BindView(R.id.item_order_line_title_tv)
        TextView title;
        @BindView(R.id.item_order_line_shop_name_tv)
        TextView shopName;
        @BindView(R.id.item_order_line_status_name_tv)
        TextView statusName;

        @BindView(R.id.item_order_line_cj_time_tv)
        TextView cjTime;
        @BindView(R.id.item_order_line_wc_time_tv)
        TextView wcTime;
        @BindView(R.id.item_order_line_js_time_tv)
        TextView jsTime;

        @BindView(R.id.item_order_line_pay_price_label_tv)
        TextView payPriceLabel;
        @BindView(R.id.item_order_line_pay_price_tv)
        TextView payPrice;
        @BindView(R.id.item_order_line_expense_label_tv)
        TextView expenseLabel;
        @BindView(R.id.item_order_line_expense_tv)
        TextView expense;

        @BindView(R.id.item_order_line_customer_name_tv)
        TextView customerName;

        @BindView(R.id.item_order_summary_ll)
        LinearLayout summary;
        @BindView(R.id.item_order_stat_1_tv)
        TextView stat1Tv;
        @BindView(R.id.item_order_stat_2_tv)
        TextView stat2Tv;
        @BindView(R.id.item_order_stat_3_tv)
        TextView stat3Tv;
        @BindView(R.id.item_order_stat_4_tv)
        TextView stat4Tv;
        @BindView(R.id.item_order_stat_5_tv)
        TextView stat5Tv;

        @BindView(R.id.item_order_line_action_ll)
        LinearLayout actionLl;
        @BindView(R.id.copy_btn)
        Button btnCopy;
        @BindView(R.id.bind_customer_btn)
        Button btnBindCustomer;
        @BindView(R.id.goto_transfer_btn)
        Button btnGotoTransfer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows or hides the action bar of an order row on each tap. bindRow stores the row's
         * position as text in actionLl's tag and uses "0" for the summary row at position 0, so a
         * "0" or missing tag means there is nothing to expand.
         */
        @OnClick({R.id.container})
        public void onContainerClick(View view) {
            // 模式 1 下不展开操作栏
            if (mode == 1) {
                return;
            }
            // 统计行的 tag 为 "0"
            Object tag = actionLl.getTag();
            if (tag == null || tag.equals("0")) {
                return;
            }

            // A tap on a collapsed row opens its buttons, and the next tap closes them. bindRow
            // collapses the bar again whenever the holder is rebound.
            if (actionLl.getVisibility() == View.VISIBLE) {
                actionLl.setVisibility(View.GONE);
            } else {
                actionLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every row uses the same layout regardless of viewType. attachToRoot is false because
     * RecyclerView adds the row to the parent itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(R.layout.item_tt_order_line, parent, false);
        ViewHolder holder = new ViewHolder(row);
        return holder;
    }

    /**
     * Takes the new list by reference and redraws every row with notifyDataSetChanged.
     */
    public void setLines(List<TOrderLine> lines) {
        if (this.lines != null && this.lines.size() == 0) {
            this.lines.clear();
        }
        this.lines = lines;
        notifyDataSetChanged();
    }

    /**
     * Fills one recycled holder for the given position. Position 0 is always treated as the
     * summary row and every other position as an order row. A holder may have shown either shape
     * before, so each branch sets the visibility of every view it relies on instead of trusting
     * the layout defaults.
     */
    public void bindRow(final ViewHolder holder, final int position){
        if (this.lines != null) {
            TOrderLine line = this.lines.get(position);
            // 统计行
            if (position == 0) {
                // Each string goes into one of the five stat views, in order.
                List<String> stats = line.getStats();

                TextView[] views = new TextView[]{
                        holder.stat1Tv, holder.stat2Tv,
                        holder.stat3Tv, holder.stat4Tv,
                        holder.stat5Tv};

                int statsSize = stats.size();

                // Hides the stat views that have no string, counting down from the last. With 3
                // stats, i runs 4 then 3, so stat4Tv and stat5Tv are hidden; with 5 stats nothing
                // is hidden.
                for (int i = views.length - 1; i > statsSize - 1; i--) {
                    views[i].setVisibility(View.GONE);
                }

                // Shows the first statsSize views with their text, undoing any hiding left by an
                // earlier bind of this holder.
                for (int viewsIndex = 0; viewsIndex < statsSize; viewsIndex++) {
                    views[viewsIndex].setText(stats.get(viewsIndex));
                    views[viewsIndex].setVisibility(View.VISIBLE);
                }

                // Clears only entries of the local array, not the holder's fields, so the views
                // themselves are unaffected.
                for (int viewsIndex = 0; viewsIndex < statsSize; viewsIndex++) {
                    views[viewsIndex] = null;
                }

                if (holder.summary.getVisibility() != View.VISIBLE) {
                    holder.summary.setVisibility(View.VISIBLE);
                }

                // title marks which shape the holder is in. If title is not already hidden, the
                // whole order group is hidden at once; if it is hidden, the group is known to be
                // hidden already.
                if (holder.title.getVisibility() != View.GONE) {
                    holder.cover.setVisibility(View.GONE);
                    holder.title.setVisibility(View.GONE);
                    holder.shopName.setVisibility(View.GONE);
                    holder.orderNo.setVisibility(View.GONE);
                    holder.orderNoLabel.setVisibility(View.GONE);
                    holder.cjTime.setVisibility(View.GONE);
                    holder.wcTime.setVisibility(View.GONE);
                    holder.jsTime.setVisibility(View.GONE);
                    holder.payPrice.setVisibility(View.GONE);
                    holder.payPriceLabel.setVisibility(View.GONE);
                    holder.expense.setVisibility(View.GONE);
                    holder.expenseLabel.setVisibility(View.GONE);
                    holder.statusName.setVisibility(View.GONE);
                    holder.customerName.setVisibility(View.GONE);
                }

                if (holder.actionLl.getVisibility() != View.GONE) {
                    holder.actionLl.setVisibility(View.GONE);
                }
                // Tag "0" tells onContainerClick that this row has no action bar to open.
                holder.actionLl.setTag("0");
            } else {
                // Loads the cover image with the application context, so the request is not tied
                // to an activity's lifecycle.
                Glide.with(App.getContext()).load(line.getPicUrl()).into(holder.cover);

                holder.title.setText(line.getTitle());

                if (!TextUtils.isEmpty(line.getShopName())) {
                    holder.shopName.setText(line.getShopName());
                    if (holder.shopName.getVisibility() != View.VISIBLE) {
                        holder.shopName.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.shopName.getVisibility() != View.GONE) {
                        holder.shopName.setVisibility(View.GONE);
                    }
                }

                holder.payPrice.setText(line.getPayPrice());
                holder.expense.setText(line.getExpense());
                holder.customerName.setText(line.getCustomName());
                holder.orderNo.setText(line.getOrderNo());
                holder.statusName.setText(line.getStatusName());

                // An empty color string leaves the badge's previous color. A string that
                // Color.parseColor rejects throws IllegalArgumentException, which is swallowed, so
                // the badge again keeps whatever color it had, possibly one from another order
                // bound earlier to this holder.
                if (!TextUtils.isEmpty(line.getStatusBgColor())) {
                    try {
                        // Recolors the drawable already set as the status view's background rather
                        // than installing a new one.
                        GradientDrawable drawable = (GradientDrawable) holder.statusName.getBackground();
                        drawable.setColor(Color.parseColor(line.getStatusBgColor()));
                    } catch (IllegalArgumentException e) {
                    }
                }

                if (!TextUtils.isEmpty(line.getStatusFrontColor())) {
                    try {
                        holder.statusName.setTextColor(Color.parseColor(line.getStatusFrontColor()));
                    } catch (IllegalArgumentException e) {
                    }
                }

                // Empty times show a placeholder: "-" for cjTime and jsTime, and an empty string
                // for wcTime. A time that is set gets a suffix; for example, a cjTime value is
                // followed by " 创建".
                if (!TextUtils.isEmpty(line.getCjTime())) {
                    holder.cjTime.setText(line.getCjTime() + " 创建");
                } else {
                    holder.cjTime.setText("-");
                }

                if (!TextUtils.isEmpty(line.getWcTime())) {
                    holder.wcTime.setText(line.getWcTime() + " 完成");
                } else {
                    holder.wcTime.setText("");
                }

                if (!TextUtils.isEmpty(line.getJsTime())) {
                    holder.jsTime.setText(line.getJsTime() + " 结算");
                } else {
                    holder.jsTime.setText("-");
                }

                if (holder.summary.getVisibility() != View.GONE) {
                    holder.summary.setVisibility(View.GONE);
                }

                // Mirror of the summary branch. If title is not visible, this holder last showed
                // the summary, so the whole order group is shown again, with shopName following
                // its own emptiness rule.
                if (holder.title.getVisibility() != View.VISIBLE) {
                    holder.cover.setVisibility(View.VISIBLE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.shopName.setVisibility(TextUtils.isEmpty(line.getShopName()) ? View.GONE : View.VISIBLE);
                    holder.orderNo.setVisibility(View.VISIBLE);
                    holder.orderNoLabel.setVisibility(View.VISIBLE);
                    holder.cjTime.setVisibility(View.VISIBLE);
                    holder.wcTime.setVisibility(View.VISIBLE);
                    holder.jsTime.setVisibility(View.VISIBLE);
                    holder.payPrice.setVisibility(View.VISIBLE);
                    holder.payPriceLabel.setVisibility(View.VISIBLE);
                    holder.expense.setVisibility(View.VISIBLE);
                    holder.expenseLabel.setVisibility(View.VISIBLE);
                    holder.statusName.setVisibility(View.VISIBLE);
                    holder.customerName.setVisibility(View.VISIBLE);
                }

                // Runs after the group reset above, so a missing order number hides both the
                // number and its label even when the group was just made visible.
                if (TextUtils.isEmpty(line.getOrderNo())) {
                    if (holder.orderNo.getVisibility() != View.GONE) {
                        holder.orderNo.setVisibility(View.GONE);
                        holder.orderNoLabel.setVisibility(View.GONE);
                    }
                } else if (holder.orderNo.getVisibility() != View.VISIBLE) {
                    holder.orderNo.setVisibility(View.VISIBLE);
                    holder.orderNoLabel.setVisibility(View.VISIBLE);
                }

                // Any order position gives a tag other than "0", for example "3" for position 3,
                // which lets onContainerClick toggle the bar.
                holder.actionLl.setTag("" + position);
                // Each bind starts with the action bar collapsed, so a bar opened on one order
                // does not stay open when the holder is reused for another.
                if (holder.actionLl.getVisibility() != View.GONE) {
                    holder.actionLl.setVisibility(View.GONE);
                }

                // New listeners replace those from earlier binds of this holder. Each captures the
                // position at bind time and reads lines.get(position) when clicked, so the order
                // passed on is whatever sits at that index in the list at click time.
                holder.btnCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemCopy(view, lines.get(position));
                        }
                    }
                });

                holder.btnBindCustomer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemBind(view, lines.get(position));
                        }
                    }
                });

                holder.btnGotoTransfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemGoto(view, lines.get(position));
                        }
                    }
                });
            }

            // Alternates the background by position. Even rows, including the summary at 0, are
            // white, and odd rows use AppColors.altRowColor.
            if (position % 2 == 0) {
                holder.container.setBackgroundColor(Color.WHITE);
            } else {
                holder.container.setBackgroundColor(AppColors.altRowColor);
            }
        }
    }

    public void setListener(OrderLineAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends more rows and animates only the new ones. With 10 rows already and 5 more,
     * notifyItemRangeInserted(10, 5) reports positions 10 to 14 as new. Does nothing before
     * setLines has supplied a list or when moreLines is null.
     */
    public void addLines(List<TOrderLine> moreLines) {
        if (this.lines != null && moreLines != null) {
            int before = this.lines.size();
            this.lines.addAll(moreLines);
            notifyItemRangeInserted(before, moreLines.size());
        }
    }

    @Override
    public int getItemCount() {
        return this.lines == null ? 0 : this.lines.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rcHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) rcHolder;
        bindRow(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Callbacks for the three action-bar buttons of an order row. Each receives the clicked button
     * and the TOrderLine at the position the row was bound to.
     */
    public interface OnItemActionListener {
        void onItemCopy(View item, TOrderLine line);
        void onItemBind(View item, TOrderLine line);
        void onItemGoto(View item, TOrderLine line);
    }
}
