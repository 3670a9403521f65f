/*
 * Wires ShareActivity's layout to its fields and its click handler. The constructor looks up each
 * view by id and stores it in the activity's fields. Nine views get a debouncing listener that
 * forwards to the single onViewClicked, which must tell them apart by id. The back icon and the
 * five share-option views are both fields and click targets; the copy, select and select-remote
 * views are click targets only. unbind nulls every activity field, detaches every listener, and
 * can run only once.
 */
package me.tutu.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.czy1121.view.SegmentedView;

import me.tutu.robot.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private ShareActivity target;

  /**
   * Kept only so unbind can remove the listener. The three click-only views have no activity
   * field, so these references are the only way back to them.
   */
  private View shareBackIvView;

  private View shareWechatTvView;

  private View shareCircleTvView;

  private View shareQqTvView;

  private View shareQzoneTvView;

  private View shareWeiboTvView;

  private View copyTvView;

  private View selectTvView;

  private View selectRemoteTvView;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Same as the two-argument form, with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    // One local is reused for each click target, so the same view can be cast into a field and
    // also given a listener.
    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.share_content_et, "field 'contentEt'", EditText.class);
    target.copyOnOffCb = Utils.findRequiredViewAsType(source, R.id.copy_onoff_cb, "field 'copyOnOffCb'", CheckBox.class);
    // The field name recylcer is kept exactly as the activity declares it.
    target.recylcer = Utils.findRequiredViewAsType(source, R.id.image_rc, "field 'recylcer'", RecyclerView.class);
    target.selectNumTv = Utils.findRequiredViewAsType(source, R.id.select_num_tv, "field 'selectNumTv'", TextView.class);
    target.selectVideoTv = Utils.findRequiredViewAsType(source, R.id.select_video_tv, "field 'selectVideoTv'", TextView.class);
    // Looked up untyped first because this view is both a field and a click target; the
    // description names both so an error message can report either.
    view = Utils.findRequiredView(source, R.id.share_back_iv, "field 'shareBackIv' and method 'onViewClicked'");
    // castView checks the type on its own step, so a wrong type is reported against the field.
    target.shareBackIv = Utils.castView(view, R.id.share_back_iv, "field 'shareBackIv'", ImageView.class);
    shareBackIvView = view;
    // Every listener passes on the clicked view, so onViewClicked must branch on its id. The
    // debouncing base drops a tap that arrives before clicking is re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain field with no click handling.
    target.shareTitleTv = Utils.findRequiredViewAsType(source, R.id.share_title_tv, "field 'shareTitleTv'", TextView.class);
    // Each of the five share-option views that follow repeats the back icon's pattern: untyped
    // lookup, typed cast into the field, keep the view, attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.share_wechat_tv, "field 'shareWechatTv' and method 'onViewClicked'");
    target.shareWechatTv = Utils.castView(view, R.id.share_wechat_tv, "field 'shareWechatTv'", TextView.class);
    shareWechatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_circle_tv, "field 'shareCircleTv' and method 'onViewClicked'");
    target.shareCircleTv = Utils.castView(view, R.id.share_circle_tv, "field 'shareCircleTv'", TextView.class);
    shareCircleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_tv, "field 'shareQqTv' and method 'onViewClicked'");
    target.shareQqTv = Utils.castView(view, R.id.share_qq_tv, "field 'shareQqTv'", TextView.class);
    shareQqTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_tv, "field 'shareQzoneTv' and method 'onViewClicked'");
    target.shareQzoneTv = Utils.castView(view, R.id.share_qzone_tv, "field 'shareQzoneTv'", TextView.class);
    shareQzoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weibo_tv, "field 'shareWeiboTv' and method 'onViewClicked'");
    target.shareWeiboTv = Utils.castView(view, R.id.share_weibo_tv, "field 'shareWeiboTv'", TextView.class);
    shareWeiboTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields from here to shareTypeSv are display-only; clicks on them never reach
    // onViewClicked.
    target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.share_version_code_tv, "field 'versionCodeTv'", TextView.class);
    target.shareCommissionTv = Utils.findRequiredViewAsType(source, R.id.share_commission_tv, "field 'shareCommissionTv'", TextView.class);
    target.sharePointTv = Utils.findRequiredViewAsType(source, R.id.share_point_tv, "field 'sharePointTv'", TextView.class);
    target.shareFinalPriceTipTv = Utils.findRequiredViewAsType(source, R.id.share_final_price_tip_tv, "field 'shareFinalPriceTipTv'", TextView.class);
    target.couponListTv = Utils.findRequiredViewAsType(source, R.id.coupon_list_tv, "field 'couponListTv'", TextView.class);
    target.couponCountTv = Utils.findRequiredViewAsType(source, R.id.coupon_count_tv, "field 'couponCountTv'", TextView.class);
    target.gotoTaobaoTv = Utils.findRequiredViewAsType(source, R.id.share_goto_taobao_tv, "field 'gotoTaobaoTv'", TextView.class);
    target.save2GalleryTv = Utils.findRequiredViewAsType(source, R.id.share_image_save_tv, "field 'save2GalleryTv'", TextView.class);
    target.shareConfigTv = Utils.findRequiredViewAsType(source, R.id.share_config_tv, "field 'shareConfigTv'", TextView.class);
    target.shareTypeLl = Utils.findRequiredViewAsType(source, R.id.share_type_ll, "field 'shareTypeLl'", LinearLayout.class);
    // SegmentedView comes from an outside library, but its type is checked the same way as the
    // platform widgets.
    target.shareTypeSv = Utils.findRequiredViewAsType(source, R.id.share_type_sv, "field 'shareTypeSv'", SegmentedView.class);
    // A click-only view: the activity has no field for it, so only this binding holds it.
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'onViewClicked'");
    copyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_tv, "method 'onViewClicked'");
    selectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup. If any earlier lookup threw, this listener and every later one are never
    // attached, while fields set before the failure stay set.
    view = Utils.findRequiredView(source, R.id.select_remote_tv, "method 'onViewClicked'");
    selectRemoteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing it, so the rest of the method can still null its
    // fields.
    ShareActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so ShareActivity code that runs after unbind
    // must not touch them.
    target.contentEt = null;
    target.copyOnOffCb = null;
    target.recylcer = null;
    target.selectNumTv = null;
    target.selectVideoTv = null;
    target.shareBackIv = null;
    target.shareTitleTv = null;
    target.shareWechatTv = null;
    target.shareCircleTv = null;
    target.shareQqTv = null;
    target.shareQzoneTv = null;
    target.shareWeiboTv = null;
    target.versionCodeTv = null;
    target.shareCommissionTv = null;
    target.sharePointTv = null;
    target.shareFinalPriceTipTv = null;
    target.couponListTv = null;
    target.couponCountTv = null;
    target.gotoTaobaoTv = null;
    target.save2GalleryTv = null;
    target.shareConfigTv = null;
    target.shareTypeLl = null;
    target.shareTypeSv = null;

    // The listeners captured the activity, so removing them stops the views from holding it. The
    // stored view references are then dropped as well.
    shareBackIvView.setOnClickListener(null);
    shareBackIvView = null;
    shareWechatTvView.setOnClickListener(null);
    shareWechatTvView = null;
    shareCircleTvView.setOnClickListener(null);
    shareCircleTvView = null;
    shareQqTvView.setOnClickListener(null);
    shareQqTvView = null;
    shareQzoneTvView.setOnClickListener(null);
    shareQzoneTvView = null;
    shareWeiboTvView.setOnClickListener(null);
    shareWeiboTvView = null;
    // The click-only views are released the same way, even though the activity never held them.
    copyTvView.setOnClickListener(null);
    copyTvView = null;
    selectTvView.setOnClickListener(null);
    selectTvView = null;
    selectRemoteTvView.setOnClickListener(null);
    selectRemoteTvView = null;
  }
}
