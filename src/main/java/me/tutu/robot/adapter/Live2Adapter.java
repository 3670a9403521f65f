/*
 * Lists TLiveData products in a RecyclerView. Each row shows an image, a 1-based sequence number,
 * a shop-type icon, title, pay price, a sales count and the coupon value, on alternating
 * backgrounds. The mode fixed at construction decides which sales count bindItem shows. Row taps
 * reach a Live2ItemClickListener as the row's current adapter position, and getItems exposes the
 * backing list so the receiver can look up the record. setItems replaces the list and appendItems
 * extends it.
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
import java.util.regex.Pattern;

import me.tutu.robot.App;
import me.tutu.robot.AppColors;
import me.tutu.robot.R;
import me.tutu.robot.bean.TLiveData;

public class Live2Adapter extends RecyclerView.Adapter<Live2Adapter.ViewHolder> {

  private static final Pattern urlPattern = Pattern.compile("(http|https)://[^\\s]*");
  private List<TLiveData> items;
  private Live2ItemClickListener listener;
  /**
   * Mode 3 selects the monthly count and its label; every other value selects the day count.
   */
  private final int mode;

  public Live2Adapter(int mode) {
    this.mode = mode;
  }

  /**
   * Returns the adapter's own list, the same object setItems received.
   */
  public List<TLiveData> getItems(){
    return items;
  }

  @Override public Live2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(Live2Adapter.ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  @Override public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  public Live2Adapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tt_live2, parent, false));
  }

  public void setItems(List<TLiveData> items) {
    if(this.items != null && this.items.size() == 0) {
      this.items.clear();
    }
    // The list is stored by reference, so appendItems later adds to the caller's list.
    this.items = items;
    notifyDataSetChanged();
  }

  public void bindItem(final Live2Adapter.ViewHolder holder, final int position) {
    if (items != null) {
      final TLiveData data = items.get(position);
      // The thumbnail URL is preferred, and the full picture URL is used when the thumbnail is
      // null or empty.
      if( !TextUtils.isEmpty(data.getThumbUrl()) ) {
        Glide.with(App.getContext())
            .load(data.getThumbUrl())
            .into(holder.iv);
      } else {
        Glide.with(App.getContext())
            .load(data.getPicUrl())
            .into(holder.iv);
      }
      // Shown numbers start at 1, so position 0 displays 1.
      holder.sequenceTv.setText(""+(position+1));

      if(data.isTmall()){
        holder.shopTypeIv.setImageResource(R.drawable.img_tmall);
      }else{
        holder.shopTypeIv.setImageResource(R.drawable.img_taobao_x);
      }

      holder.titleTv.setText(data.getTitle());
      holder.payPriceTv.setText(data.getPayPrice());

      // The label and the value are switched together so the label always matches the count shown.
      if(mode == 3) {
        holder.countLabelTv.setText("月销量");
        holder.countTv.setText(data.getSellCount());
      } else {
        holder.countLabelTv.setText("今日已售");
        holder.countTv.setText(data.getDaySellCount());
      }
      // The coupon amount is shown as it comes, with the currency-and-coupon suffix appended.
      holder.couponPriceTv.setText(data.getCouponPrice()+"元券");

      // Even positions are white and odd positions use the alternate row color.
      if(position %2 ==0){
        holder.container.setBackgroundColor(Color.WHITE);
      }else {
        holder.container.setBackgroundColor(AppColors.alternateRowColor);
      }

    }
  }

  public void setOnItemClickListener(Live2ItemClickListener listener) {
    this.listener = listener;
  }

  public void appendItems(List<TLiveData> items) {
    // Ignored until setItems has supplied a list, and for a null batch.
    if(this.items != null && items != null) {
      int posStart = this.items.size();
      this.items.addAll(items);
      // Example: 30 existing rows plus 15 new ones reports an insert of 15 at position 30.
      notifyItemRangeInserted(posStart,items.size());
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container) ConstraintLayout container;
    @BindView(R.id.item_live_iv) ImageView iv;
    @BindView(R.id.item_live_sequence_tv) TextView sequenceTv;
    @BindView(R.id.item_live_shop_type_iv) ImageView shopTypeIv;
    @BindView(R.id.item_live_title_tv) TextView titleTv;
    @BindView(R.id.item_live_pay_price_tv) TextView payPriceTv;
    @BindView(R.id.item_live_count_label_tv) TextView countLabelTv;
    @BindView(R.id.item_live_count_tv) TextView countTv;
    @BindView(R.id.item_live_coupon_price_tv) TextView couponPriceTv;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }

    @OnClick(R.id.container) public void onImageClick(View view) {
      // NO_POSITION comes back while the row's item has been removed or a change is waiting for
      // layout, and such taps are dropped.
      if( listener != null && getAdapterPosition() != RecyclerView.NO_POSITION ) {
        listener.onItemClick(view,getAdapterPosition());
      }
    }
  }

  public interface Live2ItemClickListener {
    void onItemClick(View view ,int position);
  }
}
