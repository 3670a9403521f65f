/*
 * Fills the fifteen view fields of a TimelineAdapter.ViewHolder from its item view by resource id
 * and clears them again on unbind. Each lookup uses Butter Knife's required-view helper, which
 * fails when the id is absent or the view has another type, putting the quoted field name in its
 * message. The layout the holder is built from must therefore contain every listed id.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.ninegrid.NineGridView;

import me.tutu.robot.R;

public class TimelineAdapter$ViewHolder_ViewBinding implements Unbinder {
	private TimelineAdapter.ViewHolder target;

	public TimelineAdapter$ViewHolder_ViewBinding(TimelineAdapter.ViewHolder target, View source) {
		this.target = target;

		target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarIv'", ImageView.class);
		target.usernameTv = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'usernameTv'", TextView.class);
		target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'createTimeTv'", TextView.class);
		target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
		// The nine-grid view is looked up the same way as the plain widgets, so the view at that
		// id must be a NineGridView.
		target.nineGridNgv = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGridNgv'", NineGridView.class);
		target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'payPriceTv'", TextView.class);
		target.couponPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'couponPriceTv'", TextView.class);
		target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
		target.commissionTv = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'commissionTv'", TextView.class);
		// The share and publish images are bound here only as fields; their click listeners are
		// attached in TimelineAdapter.bindViewHolder.
		target.shareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'shareIv'", ImageView.class);
		target.publishIv = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'publishIv'", ImageView.class);
		target.payPriceLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_price_label, "field 'payPriceLabelTv'", TextView.class);
		target.couponLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'couponLabelTv'", TextView.class);
		target.coupon2LabelTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon2_label, "field 'coupon2LabelTv'", TextView.class);
		target.commissionLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_commission_label, "field 'commissionLabelTv'", TextView.class);
	}

	@Override
	public void unbind() {
		TimelineAdapter.ViewHolder target = this.target;
		// target doubles as the bound flag: the first unbind nulls it, so a second call throws
		// IllegalStateException instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only fields are cleared, since this binding attached no listeners that would need
		// removing.
		target.avatarIv = null;
		target.usernameTv = null;
		target.createTimeTv = null;
		target.contentTv = null;
		target.nineGridNgv = null;
		target.payPriceTv = null;
		target.couponPriceTv = null;
		target.priceTv = null;
		target.commissionTv = null;
		target.shareIv = null;
		target.publishIv = null;
		target.payPriceLabelTv = null;
		target.couponLabelTv = null;
		target.coupon2LabelTv = null;
		target.commissionLabelTv = null;
	}
}
