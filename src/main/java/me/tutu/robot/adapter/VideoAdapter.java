/*
 * Lists product entries in a RecyclerView, each with a picture, a title, a price whose integer
 * part is enlarged, a coupon amount and a sales count. bindViewHolder reads each row from the
 * items list by position. The holder's click methods, wired by its view binding, report taps on
 * the play image and on the whole row to an optional OnVideoActionListener.
 */
package me.tutu.robot.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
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
import me.tutu.robot.R;
import me.tutu.robot.bean.DetailData;

public class VideoAdapter extends RecyclerView.Adapter {
	/**
	 * Null means an empty list: getItemCount returns 0 and bindViewHolder draws nothing.
	 */
	private List<DetailData> items;
	private OnVideoActionListener listener;
	
	
	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.item_all_iv)
		ImageView picImg;
		
		@BindView(R.id.item_all_voucher_tv)
		TextView tvCheap;
		
		@BindView(R.id.item_all_count_tv)
		TextView tvCount;
		
		@BindView(R.id.item_all_price_tv)
		TextView tvPrice;
		
		@BindView(R.id.item_all_title_tv)
		TextView tvTitle;
		
		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
		
		@OnClick({R.id.item_all_play_iv})
		public void onPlayClick(View view) {
			if (listener != null) {
				// getAdapterPosition is read at click time, so the reported index reflects later
				// inserts or removals rather than the position at bind time. It can be
				// RecyclerView.NO_POSITION while the row is being removed.
				listener.onPlayClick2(view, getAdapterPosition());
			}
		}
		
		@OnClick({R.id.container})
		public void onItemClick(View view) {
			if (listener != null) {
				listener.onItemClick2(view, getAdapterPosition());
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.newViewHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		this.bindViewHolder((ViewHolder) holder, position);
	}
	
	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}
	
	public VideoAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
		VideoAdapter.ViewHolder viewHolder = new VideoAdapter.ViewHolder(itemView);
		return viewHolder;
	}
	
	public void bindViewHolder(ViewHolder holder, int position) {
		if (items != null) {
			DetailData detailData = items.get(position);
			
			Glide.with(App.getContext()).load(detailData.getItempic()).into(holder.picImg);
			
			holder.tvTitle.setText(detailData.getItemtitle());
			
			String itemendprice = detailData.getItemendprice();
			
			// Counts the characters before the first dot. For "12.50" the split gives "12", so
			// length is 2; a price with no dot counts all of its characters.
			int length = itemendprice.split("\\.")[0].toCharArray().length;
			
			SpannableString spanStr = new SpannableString("￥" + itemendprice);
			// The span starts at 1 to skip the ￥ sign. With "￥12.50" it covers indexes 1 to 3, end
			// exclusive, which is the "12", drawn at 1.5 times the text size.
			spanStr.setSpan(new RelativeSizeSpan(1.5f), 1, 1 + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.tvPrice.setText(spanStr);
			
			holder.tvCheap.setText("领券" + detailData.getCouponmoney() + "元");
			
			holder.tvCount.setText("已售" + detailData.getItemsale() + "件");
		}
	}
	
	public interface OnVideoActionListener {
		void onPlayClick2(View view, int position);
		void onItemClick2(View view, int position);
	}
	
}
