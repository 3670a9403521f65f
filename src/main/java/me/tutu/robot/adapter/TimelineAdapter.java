/*
 * Shows timeline posts in a RecyclerView: avatar, name, time, text, a grid of images and, when
 * present, price, coupon and commission figures. setLines replaces the list and redraws; addLines
 * appends and announces only the inserted range. bindViewHolder fills one row by position and
 * shows or hides the price labels depending on whether the post carries extra info. Share and
 * publish taps go to an optional OnTimelineActionListener together with the row position.
 */
package me.tutu.robot.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.bean.TTimelineExtra;
import me.tutu.robot.bean.TTimelineLine;
import me.tutu.robot.util.AppUtil;

public class TimelineAdapter extends RecyclerView.Adapter {
	/**
	 * Held by reference and exposed by getLines, so callers and addLines work on the same list
	 * object.
	 */
	private List<TTimelineLine> lines;
	private OnTimelineActionListener listener;
	
	public List<TTimelineLine> getLines() {
		return lines;
	}
	
	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.avatar)
		ImageView avatarIv;
		
		@BindView(R.id.tv_username)
		TextView usernameTv;
		
		@BindView(R.id.tv_createTime)
		TextView createTimeTv;
		
		@BindView(R.id.tv_content)
		TextView contentTv;
		
		@BindView(R.id.nineGrid)
		NineGridView nineGridNgv;
		
		@BindView(R.id.tv_pay_price)
		TextView payPriceTv;
		
		@BindView(R.id.tv_coupon_price)
		TextView couponPriceTv;
		
		@BindView(R.id.tv_price)
		TextView priceTv;
		
		@BindView(R.id.tv_commission)
		TextView commissionTv;
		
		@BindView(R.id.iv_share)
		ImageView shareIv;
		
		@BindView(R.id.iv_publish)
		ImageView publishIv;
		
		@BindView(R.id.tv_pay_price_label)
		TextView payPriceLabelTv;
		
		@BindView(R.id.tv_coupon_label)
		TextView couponLabelTv;
		
		@BindView(R.id.tv_coupon2_label)
		TextView coupon2LabelTv;
		
		@BindView(R.id.tv_commission_label)
		TextView commissionLabelTv;
		
		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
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
		return lines == null ? 0 : lines.size();
	}
	
	public TimelineAdapter.ViewHolder newViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
		TimelineAdapter.ViewHolder viewHolder = new TimelineAdapter.ViewHolder(itemView);
		return viewHolder;
	}
	
	public void setLines(List<TTimelineLine> lines) {
		this.lines = lines;
		notifyDataSetChanged();
	}
	
	public void bindViewHolder(final ViewHolder holder, final int position) {
		if (lines != null) {
			TTimelineLine line = lines.get(position);
			
			Glide.with(App.getContext()).load(line.getAvatar()).into(holder.avatarIv);
			holder.usernameTv.setText(line.getNickname());
			// getT() is read as seconds and scaled to milliseconds for Date. For example, t =
			// 86400 becomes 86,400,000 ms, one day after the epoch, shown in month-day hour:minute
			// form in the device's default time zone.
			String createTime = new SimpleDateFormat("MM-dd HH:mm").format(new Date(line.getT() * 1000L));
			holder.createTimeTv.setText(createTime);
			holder.contentTv.setText(line.getDisplay());
			
			if (line.getExtInfo() != null) {
				TTimelineExtra extraInfo = line.getExtInfo();
				String payPrice = extraInfo.getPayPrice();
				// All three labels follow payPriceLabelTv's visibility and change only when it
				// differs. This restores a recycled row whose labels the no-extra-info branch had
				// hidden.
				if (holder.payPriceLabelTv.getVisibility() != View.VISIBLE) {
					holder.payPriceLabelTv.setVisibility(View.VISIBLE);
					holder.couponLabelTv.setVisibility(View.VISIBLE);
					holder.coupon2LabelTv.setVisibility(View.VISIBLE);
				}
				holder.payPriceTv.setText("¥ " + payPrice);
				holder.couponPriceTv.setText("¥ " + extraInfo.getCouponPrice());
				holder.priceTv.setText(extraInfo.getPrice());
				// The strike-through flag is OR-ed into the existing paint flags, which leaves the
				// other flags as they were.
				holder.priceTv.setPaintFlags(holder.priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 加中划线
				
				double commission = AppUtil.toDouble(extraInfo.getCommission());
				
				if (commission > 0) {
					if (holder.commissionLabelTv.getVisibility() != View.VISIBLE) {
						holder.commissionLabelTv.setVisibility(View.VISIBLE);
					}
					
					// Commission is a percentage of the pay price. If they parse to 20 and 15,
					// earnings are 20 × 15 × 0.01 = 3.0, displayed as "¥ 3.00 [15.0%]".
					double earnings = AppUtil.toDouble(payPrice) * commission * 0.01;
					StringBuffer b = new StringBuffer();
					b.append("¥ ").append(new DecimalFormat("#0.00").format(earnings)).append(" [").append(new DecimalFormat("#0.0").format(commission)).append("%]");
					holder.commissionTv.setText(b.toString());
				} else {
					// A zero or negative commission hides the label and blanks the amount, but
					// only while the label is still visible.
					if (holder.commissionLabelTv.getVisibility() != View.GONE) {
						holder.commissionLabelTv.setVisibility(View.GONE);
						holder.commissionTv.setText("");
					}
				}
			} else {
				// Without extra info, all four labels are hidden together and every price field is
				// blanked, so no figures from a recycled row remain.
				if (holder.payPriceLabelTv.getVisibility() != View.GONE) {
					holder.payPriceLabelTv.setVisibility(View.GONE);
					holder.couponLabelTv.setVisibility(View.GONE);
					holder.coupon2LabelTv.setVisibility(View.GONE);
					holder.commissionLabelTv.setVisibility(View.GONE);
				}
				holder.payPriceTv.setText("");
				holder.couponPriceTv.setText("");
				holder.priceTv.setText("");
				holder.commissionTv.setText("");
			}
			
			ArrayList<ImageInfo> imageInfos = new ArrayList<>();
			List<String> thumbs = line.getThumbUrls();
			List<String> picUrls = line.getPicUrls();
			
			// The thumbnail list sets how many grid images there are. A full-size URL is attached
			// only when picUrls has an entry at the same index, so a shorter picUrls leaves the
			// later images without one. With no thumbnails, the grid gets an empty list.
			if(thumbs != null && thumbs.size() > 0) {
				for(int i = 0; i < thumbs.size(); i++) {
					ImageInfo info = new ImageInfo();
					info.setThumbnailUrl(thumbs.get(i));
					if(picUrls != null && picUrls.size() > i) {
						info.setBigImageUrl(picUrls.get(i));
					}
					imageInfos.add(info);
				}
			}
			
			// Listeners are replaced on every bind and capture this bind's position, so a tap
			// reports the index the row had when it was last bound.
			holder.shareIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onShareClick(v, position);
					}
				}
			});
			holder.publishIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onPublishClick(v, position);
					}
				}
			});
			// A new grid adapter is built on each bind from this post's images, so the grid shows
			// this post rather than whatever a recycled row held.
			holder.nineGridNgv.setAdapter(new NineGridViewClickAdapter(App.getContext(), imageInfos));
		}
	}
	
	public void setListener(OnTimelineActionListener listener) {
		this.listener = listener;
	}
	
	public void addLines(List<TTimelineLine> list) {
		// Appends only after setLines has supplied a list; a null argument is ignored.
		if (lines != null && list != null) {
			int positionStart = lines.size();
			lines.addAll(list);
			this.notifyItemRangeInserted(positionStart, list.size());
			
		}
	}
	
	public interface OnTimelineActionListener {
		void onShareClick(View view, int position);
		void onPublishClick(View view, int position);
	}
}
