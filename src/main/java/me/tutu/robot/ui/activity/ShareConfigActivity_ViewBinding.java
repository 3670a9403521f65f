/*
 * Attaches ShareConfigActivity's layout. Eighteen views go into activity fields. Nine other views
 * get debouncing listeners that forward to onViewClicked: the return icon, save, the
 * add-fuzzy-line control and six row layouts. None of these click targets is also a field, so the
 * binding keeps its own reference to each one for unbind. unbind nulls the fields, detaches the
 * listeners, and throws if called twice.
 */
package me.tutu.robot.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class ShareConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks a released binding.
   */
  private ShareConfigActivity target;

  /**
   * These references exist only so unbind can detach the listeners, since the activity has no
   * field for these views.
   */
  private View shareConfigReturnIvView;

  private View shareSaveTvView;

  private View shareAddFuzzyLineTvView;

  private View shareTemplateLlView;

  private View shareUrlTypeLlView;

  private View shareShortUrlTypeLlView;

  private View shareMoreConfigLlView;

  private View shareTaoWindowLlView;

  private View shareWebContentLlView;

  public ShareConfigActivity_ViewBinding(ShareConfigActivity target) {
    // Delegates with the decor view, so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ShareConfigActivity_ViewBinding(final ShareConfigActivity target, View source) {
    this.target = target;

    View view;
    // Every typed field is resolved before any listener is attached. If an id is missing, the
    // constructor throws with no listener attached, though fields set before the failure remain.
    target.shareTemplateTitleTv = Utils.findRequiredViewAsType(source, R.id.share_template_title_tv, "field 'shareTemplateTitleTv'", TextView.class);
    target.shareUrlTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.share_url_type_title_tv, "field 'shareUrlTypeTitleTv'", TextView.class);
    target.shareShortUrlTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.share_short_url_type_title_tv, "field 'shareShortUrlTypeTitleTv'", TextView.class);
    // The title and value text views of each setting row are bound apart from the clickable row
    // layouts further down.
    target.shareUrlTypeTv = Utils.findRequiredViewAsType(source, R.id.share_url_type_tv, "field 'shareUrlTypeTv'", TextView.class);
    target.shareShortUrlTypeTv = Utils.findRequiredViewAsType(source, R.id.share_short_url_type_tv, "field 'shareShortUrlTypeTv'", TextView.class);
    // The three dirty text views are plain fields, like the rest in this block.
    target.shareMoreConfigDirtyTv = Utils.findRequiredViewAsType(source, R.id.share_more_config_dirty_tv, "field 'shareMoreConfigDirtyTv'", TextView.class);
    target.shareTaoWindowDirtyTv = Utils.findRequiredViewAsType(source, R.id.share_tao_window_dirty_tv, "field 'shareTaoWindowDirtyTv'", TextView.class);
    target.shareWebContentDirtyTv = Utils.findRequiredViewAsType(source, R.id.share_web_content_dirty_tv, "field 'shareWebContentDirtyTv'", TextView.class);
    // EditText fields: the binding only supplies the views, and reading their text is left to the
    // activity.
    target.shareWithCouponEt = Utils.findRequiredViewAsType(source, R.id.share_with_coupon_et, "field 'shareWithCouponEt'", EditText.class);
    target.shareWithoutCouponEt = Utils.findRequiredViewAsType(source, R.id.share_without_coupon_et, "field 'shareWithoutCouponEt'", EditText.class);
    target.shareTaopasswordTipEt = Utils.findRequiredViewAsType(source, R.id.share_taopassword_tip_et, "field 'shareTaopasswordTipEt'", EditText.class);
    target.shareLinkTipEt = Utils.findRequiredViewAsType(source, R.id.share_link_tip_et, "field 'shareLinkTipEt'", EditText.class);
    target.shareQRCodeTipEt = Utils.findRequiredViewAsType(source, R.id.share_qrcode_tip_et, "field 'shareQRCodeTipEt'", EditText.class);
    // The ListView is bound as a plain field; no adapter or item-click handling is set here.
    target.shareFuzzyLineRemoveLv = Utils.findRequiredViewAsType(source, R.id.share_fuzzy_line_remove_lv, "field 'shareFuzzyLineRemoveLv'", ListView.class);
    // Underscore names are used exactly as the activity's fields declare them.
    target.share_template_tv = Utils.findRequiredViewAsType(source, R.id.share_template_tv, "field 'share_template_tv'", TextView.class);
    target.share_more_config_tv = Utils.findRequiredViewAsType(source, R.id.share_more_config_tv, "field 'share_more_config_tv'", TextView.class);
    target.share_tao_window_tv = Utils.findRequiredViewAsType(source, R.id.share_tao_window_tv, "field 'share_tao_window_tv'", TextView.class);
    target.share_web_content_tv = Utils.findRequiredViewAsType(source, R.id.share_web_content_tv, "field 'share_web_content_tv'", TextView.class);
    // An untyped lookup, since only a click listener is needed and no cast into a field follows.
    view = Utils.findRequiredView(source, R.id.share_config_return_iv, "method 'onViewClicked'");
    shareConfigReturnIvView = view;
    // Passes on the clicked view, so onViewClicked must branch on its id. The debouncing base
    // class drops a tap that arrives before clicking is re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_save_tv, "method 'onViewClicked'");
    shareSaveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same lookup, keep and listen pattern, here for the control that adds a fuzzy-line entry.
    view = Utils.findRequiredView(source, R.id.share_add_fuzzy_line_tv, "method 'onViewClicked'");
    shareAddFuzzyLineTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the click targets are whole row layouts, so a tap anywhere on a row reaches
    // onViewClicked with the row's id, not the id of a text view inside it.
    view = Utils.findRequiredView(source, R.id.share_template_ll, "method 'onViewClicked'");
    shareTemplateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_url_type_ll, "method 'onViewClicked'");
    shareUrlTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_short_url_type_ll, "method 'onViewClicked'");
    shareShortUrlTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_more_config_ll, "method 'onViewClicked'");
    shareMoreConfigLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tao_window_ll, "method 'onViewClicked'");
    shareTaoWindowLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last click target; after it, nine forwarding listeners share the same handler.
    view = Utils.findRequiredView(source, R.id.share_web_content_ll, "method 'onViewClicked'");
    shareWebContentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareConfigActivity target = this.target;
    // Checks the reference read before clearing, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so any code that runs after unbind sees null.
    target.shareTemplateTitleTv = null;
    target.shareUrlTypeTitleTv = null;
    target.shareShortUrlTypeTitleTv = null;
    target.shareUrlTypeTv = null;
    target.shareShortUrlTypeTv = null;
    target.shareMoreConfigDirtyTv = null;
    target.shareTaoWindowDirtyTv = null;
    target.shareWebContentDirtyTv = null;
    target.shareWithCouponEt = null;
    target.shareWithoutCouponEt = null;
    target.shareTaopasswordTipEt = null;
    target.shareLinkTipEt = null;
    target.shareQRCodeTipEt = null;
    target.shareFuzzyLineRemoveLv = null;
    target.share_template_tv = null;
    target.share_more_config_tv = null;
    target.share_tao_window_tv = null;
    target.share_web_content_tv = null;

    // Each listener captured target, so clearing it matters as much as nulling the fields;
    // otherwise a view could still reach the activity.
    shareConfigReturnIvView.setOnClickListener(null);
    shareConfigReturnIvView = null;
    shareSaveTvView.setOnClickListener(null);
    shareSaveTvView = null;
    shareAddFuzzyLineTvView.setOnClickListener(null);
    shareAddFuzzyLineTvView = null;
    shareTemplateLlView.setOnClickListener(null);
    shareTemplateLlView = null;
    shareUrlTypeLlView.setOnClickListener(null);
    shareUrlTypeLlView = null;
    shareShortUrlTypeLlView.setOnClickListener(null);
    shareShortUrlTypeLlView = null;
    shareMoreConfigLlView.setOnClickListener(null);
    shareMoreConfigLlView = null;
    shareTaoWindowLlView.setOnClickListener(null);
    shareTaoWindowLlView = null;
    // The last view is released, and after this the binding holds no view and no activity.
    shareWebContentLlView.setOnClickListener(null);
    shareWebContentLlView = null;
  }
}
