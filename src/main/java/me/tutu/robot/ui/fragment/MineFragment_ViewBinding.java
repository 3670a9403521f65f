/*
 * Binds the views of a MineFragment layout to the fragment's fields, routes their clicks to the
 * fragment's handler methods, and later undoes both. The constructor looks up each id in the
 * source view hierarchy, casts it wherever a fragment field receives it, and keeps a private
 * reference for every clickable id so unbind can detach its listener. Each listener only forwards
 * to a method on target, so all click behavior lives in the fragment. unbind may run only once,
 * after the constructor, and clears the fragment's fields, then the click listeners, then this
 * object's own references.
 */
package me.tutu.robot.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import me.tutu.robot.R;

/**
 * Holds the target fragment plus one View reference per clickable id. These references let unbind
 * detach listeners even from ids whose views are not stored in any fragment field.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here means the bindings were already cleared.
   */
  private MineFragment target;

  /**
   * Clickable view for R.id.about_us_tv. Every view* field below follows the same pattern: it is
   * set in the constructor and cleared in unbind.
   */
  private View viewAboutUsTv;

  private View viewChainManagementTv;

  private View viewOrderSummaryLl;

  private View viewSubOrderSummaryLl;

  private View viewTbAccountLl;

  private View viewAlipayInfoLl;

  private View viewMyOrdersLl;

  private View viewMyInvitesLl;

  private View viewTkl2urlLl;

  private View viewJdOrdersLl;

  private View viewContactTv;

  private View viewLoginOutTv;

  private View viewMarkTv;

  private View viewMineIconIv;

  private View viewMineNameTv;

  private View viewShareTv;

  private View viewVersionLl;

  private View viewManualTransferTv;

  private View viewSafetyCenterTv;

  private View viewShareConfigTv;

  private View viewInviteCodeLl;

  private View viewClearCacheLl;

  private View viewLocalRobotConfigTv;

  private View viewQrcodeConfigTv;

  private View viewServerConfigTv;

  /**
   * Fills every bound field on target and attaches every click listener in one pass over source,
   * which should be the fragment's inflated root. Every lookup is a required one, so a layout
   * missing any listed id makes construction fail partway, with earlier fields already assigned
   * and earlier listeners already attached. The quoted description strings serve only to name the
   * field or method in that failure message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable id. It is fetched untyped first, so it can be cast into a fragment
    // field and also kept as a plain View for unbind.
    View view;
    // Lookup and type cast in one step, used for fields that need no click handler.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.live_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.about_us_tv, "field 'aboutUsTv' and method 'onAbuoutUsClicked'");
    // castView checks the view against the declared type, here TextView, so a different widget
    // class at this id fails with a message naming the field.
    target.aboutUsTv = Utils.castView(view, R.id.about_us_tv, "field 'aboutUsTv'", TextView.class);
    viewAboutUsTv = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being posted. A quick double tap therefore reaches onAbuoutUsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbuoutUsClicked();
      }
    });
    target.agentTv = Utils.findRequiredViewAsType(source, R.id.agent_tv, "field 'agentTv'", TextView.class);
    target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'inviteCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chain_management_tv, "field 'chainManagementTv' and method 'onChainManagementClicked'");
    target.chainManagementTv = Utils.castView(view, R.id.chain_management_tv, "field 'chainManagementTv'", TextView.class);
    viewChainManagementTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChainManagementClicked();
      }
    });
    target.orderSummaryTv = Utils.findRequiredViewAsType(source, R.id.order_summary_tv, "field 'orderSummaryTv'", TextView.class);
    target.orderSubSummaryTv = Utils.findRequiredViewAsType(source, R.id.order_sub_summary_tv, "field 'orderSubSummaryTv'", TextView.class);
    // orderSummaryLl and subOrderSummaryLl each get their own handler, while their text children
    // orderSummaryTv and orderSubSummaryTv above are bound without one.
    view = Utils.findRequiredView(source, R.id.order_summary_ll, "field 'orderSummaryLl' and method 'onOrderSummaryClicked'");
    target.orderSummaryLl = Utils.castView(view, R.id.order_summary_ll, "field 'orderSummaryLl'", LinearLayout.class);
    viewOrderSummaryLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderSummaryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_order_summary_ll, "field 'subOrderSummaryLl' and method 'onSubOrderSummaryClicked'");
    target.subOrderSummaryLl = Utils.castView(view, R.id.sub_order_summary_ll, "field 'subOrderSummaryLl'", LinearLayout.class);
    viewSubOrderSummaryLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubOrderSummaryClicked();
      }
    });
    // tbAccountLl is the first of several ids whose clicks all go to onViewClicked(v). That
    // handler receives the clicked view as v, so one method can serve many rows.
    view = Utils.findRequiredView(source, R.id.tb_account_ll, "field 'tbAccountLl' and method 'onViewClicked'");
    target.tbAccountLl = Utils.castView(view, R.id.tb_account_ll, "field 'tbAccountLl'", LinearLayout.class);
    viewTbAccountLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_info_ll, "field 'alipayInfoLl' and method 'onViewClicked'");
    target.alipayInfoLl = Utils.castView(view, R.id.alipay_info_ll, "field 'alipayInfoLl'", LinearLayout.class);
    viewAlipayInfoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_orders_ll, "field 'myOrdersLl' and method 'onMyOrdersClicked'");
    target.myOrdersLl = Utils.castView(view, R.id.my_orders_ll, "field 'myOrdersLl'", LinearLayout.class);
    viewMyOrdersLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyOrdersClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invites_ll, "field 'myInvitesLl' and method 'onMyInvitesClicked'");
    target.myInvitesLl = Utils.castView(view, R.id.my_invites_ll, "field 'myInvitesLl'", LinearLayout.class);
    viewMyInvitesLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyInvitesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tkl2url_ll, "field 'tkl2urlLl' and method 'onTkl2urlClicked'");
    target.tkl2urlLl = Utils.castView(view, R.id.tkl2url_ll, "field 'tkl2urlLl'", LinearLayout.class);
    viewTkl2urlLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTkl2urlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.jd_orders_ll, "field 'jdOrdersLl' and method 'onJdOrdersClicked'");
    target.jdOrdersLl = Utils.castView(view, R.id.jd_orders_ll, "field 'jdOrdersLl'", LinearLayout.class);
    viewJdOrdersLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJdOrdersClicked();
      }
    });
    // contactTv, loginOutTv, markTv, shareTv, versionLl, transferTv and the invite code and clear
    // cache rows further down also share the onViewClicked(v) handler.
    view = Utils.findRequiredView(source, R.id.contact_tv, "field 'contactTv' and method 'onViewClicked'");
    target.contactTv = Utils.castView(view, R.id.contact_tv, "field 'contactTv'", TextView.class);
    viewContactTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.localVersionTv = Utils.findRequiredViewAsType(source, R.id.local_version_tv, "field 'localVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_out_tv, "field 'loginOutTv' and method 'onViewClicked'");
    target.loginOutTv = Utils.castView(view, R.id.login_out_tv, "field 'loginOutTv'", TextView.class);
    viewLoginOutTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mark_tv, "field 'markTv' and method 'onViewClicked'");
    target.markTv = Utils.castView(view, R.id.mark_tv, "field 'markTv'", TextView.class);
    viewMarkTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_icon_iv, "field 'mineIconIv' and method 'onViewClicked'");
    target.mineIconIv = Utils.castView(view, R.id.mine_icon_iv, "field 'mineIconIv'", CircleImageView.class);
    viewMineIconIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the shared-handler rows, mineIconIv and mineNameTv call the no-argument
        // onViewClicked(). A tap on either one therefore leads to the same action, with no way to
        // tell which was touched.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_name_tv, "field 'mineNameTv' and method 'onViewClicked'");
    target.mineNameTv = Utils.castView(view, R.id.mine_name_tv, "field 'mineNameTv'", TextView.class);
    viewMineNameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onViewClicked'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
    viewShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_ll, "field 'versionLl' and method 'onViewClicked'");
    target.versionLl = Utils.castView(view, R.id.version_ll, "field 'versionLl'", LinearLayout.class);
    viewVersionLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    // The id is manual_transfer_tv but the field is transferTv; the description names transferTv
    // so that a failure points at the field.
    view = Utils.findRequiredView(source, R.id.manual_transfer_tv, "field 'transferTv' and method 'onViewClicked'");
    target.transferTv = Utils.castView(view, R.id.manual_transfer_tv, "field 'transferTv'", TextView.class);
    viewManualTransferTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // clearCacheTv and cacheSizeTv are plain fields; the click for clearing the cache is attached
    // to clear_cache_ll further down.
    target.clearCacheTv = Utils.findRequiredViewAsType(source, R.id.clear_cache_tv, "field 'clearCacheTv'", TextView.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.safety_center_tv, "field 'safetyCenterTv' and method 'onSafetyCenterClicked'");
    target.safetyCenterTv = Utils.castView(view, R.id.safety_center_tv, "field 'safetyCenterTv'", TextView.class);
    viewSafetyCenterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSafetyCenterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_config_tv, "field 'shareConfigTv' and method 'onShareConfigClicked'");
    target.shareConfigTv = Utils.castView(view, R.id.share_config_tv, "field 'shareConfigTv'", TextView.class);
    viewShareConfigTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareConfigClicked();
      }
    });
    // These text fields get no listeners; the fragment can update their text, but this binding
    // routes no clicks from them.
    target.apply_tv = Utils.findRequiredViewAsType(source, R.id.apply_tv, "field 'apply_tv'", TextView.class);
    target.tb_account_tv = Utils.findRequiredViewAsType(source, R.id.tb_account_tv, "field 'tb_account_tv'", TextView.class);
    target.my_orders_tv = Utils.findRequiredViewAsType(source, R.id.my_orders_tv, "field 'my_orders_tv'", TextView.class);
    target.bind_orders_tv = Utils.findRequiredViewAsType(source, R.id.bind_orders_tv, "field 'bind_orders_tv'", TextView.class);
    target.bind_orders_title_tv = Utils.findRequiredViewAsType(source, R.id.bind_orders_title_tv, "field 'bind_orders_title_tv'", TextView.class);
    target.jd_orders_tv = Utils.findRequiredViewAsType(source, R.id.jd_orders_tv, "field 'jd_orders_tv'", TextView.class);
    target.my_invites_tv = Utils.findRequiredViewAsType(source, R.id.my_invites_tv, "field 'my_invites_tv'", TextView.class);
    target.sub_order_summary_tv = Utils.findRequiredViewAsType(source, R.id.sub_order_summary_tv, "field 'sub_order_summary_tv'", TextView.class);
    target.tkl2url_tv = Utils.findRequiredViewAsType(source, R.id.tkl2url_tv, "field 'tkl2url_tv'", TextView.class);
    target.alipay_info_tv = Utils.findRequiredViewAsType(source, R.id.alipay_info_tv, "field 'alipay_info_tv'", TextView.class);
    // From here on each id has a click handler but no fragment field. Only the private reference
    // is kept, and no castView step is needed.
    view = Utils.findRequiredView(source, R.id.invite_code_ll, "method 'onViewClicked'");
    viewInviteCodeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_ll, "method 'onViewClicked'");
    viewClearCacheLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three config entries each call their own handler. The fragment has no field for them, so
    // through this binding it can only react to their clicks.
    view = Utils.findRequiredView(source, R.id.local_robot_config_tv, "method 'onLocalRobotConfigClicked'");
    viewLocalRobotConfigTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocalRobotConfigClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_config_tv, "method 'onQRCodeConfigClicked'");
    viewQrcodeConfigTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQRCodeConfigClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.server_config_tv, "method 'onServerConfigClicked'");
    viewServerConfigTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServerConfigClicked();
      }
    });
  }

  /**
   * Reverses the constructor, so the fragment no longer holds views of a torn-down layout and
   * those views no longer hold listeners that capture target.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call ends here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the check above, even if this call fails further
    // down.
    this.target = null;

    // Fragment fields are nulled in the same set the constructor assigned. Ids bound only by a
    // listener have no field to clear.
    target.mRefreshLayout = null;
    target.aboutUsTv = null;
    target.agentTv = null;
    target.inviteCodeTv = null;
    target.chainManagementTv = null;
    target.orderSummaryTv = null;
    target.orderSubSummaryTv = null;
    target.orderSummaryLl = null;
    target.subOrderSummaryLl = null;
    target.tbAccountLl = null;
    target.alipayInfoLl = null;
    target.myOrdersLl = null;
    target.myInvitesLl = null;
    target.tkl2urlLl = null;
    target.jdOrdersLl = null;
    target.contactTv = null;
    target.localVersionTv = null;
    target.loginOutTv = null;
    target.markTv = null;
    target.mineIconIv = null;
    target.mineNameTv = null;
    target.shareTv = null;
    target.versionLl = null;
    target.versionTv = null;
    target.transferTv = null;
    target.clearCacheTv = null;
    target.cacheSizeTv = null;
    target.safetyCenterTv = null;
    target.shareConfigTv = null;
    target.apply_tv = null;
    target.tb_account_tv = null;
    target.my_orders_tv = null;
    target.bind_orders_tv = null;
    target.bind_orders_title_tv = null;
    target.jd_orders_tv = null;
    target.my_invites_tv = null;
    target.sub_order_summary_tv = null;
    target.tkl2url_tv = null;
    target.alipay_info_tv = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so leaving them on views that outlive unbind would keep the fragment reachable.
    viewAboutUsTv.setOnClickListener(null);
    viewAboutUsTv = null;
    viewChainManagementTv.setOnClickListener(null);
    viewChainManagementTv = null;
    viewOrderSummaryLl.setOnClickListener(null);
    viewOrderSummaryLl = null;
    viewSubOrderSummaryLl.setOnClickListener(null);
    viewSubOrderSummaryLl = null;
    viewTbAccountLl.setOnClickListener(null);
    viewTbAccountLl = null;
    viewAlipayInfoLl.setOnClickListener(null);
    viewAlipayInfoLl = null;
    viewMyOrdersLl.setOnClickListener(null);
    viewMyOrdersLl = null;
    viewMyInvitesLl.setOnClickListener(null);
    viewMyInvitesLl = null;
    viewTkl2urlLl.setOnClickListener(null);
    viewTkl2urlLl = null;
    viewJdOrdersLl.setOnClickListener(null);
    viewJdOrdersLl = null;
    viewContactTv.setOnClickListener(null);
    viewContactTv = null;
    viewLoginOutTv.setOnClickListener(null);
    viewLoginOutTv = null;
    viewMarkTv.setOnClickListener(null);
    viewMarkTv = null;
    viewMineIconIv.setOnClickListener(null);
    viewMineIconIv = null;
    viewMineNameTv.setOnClickListener(null);
    viewMineNameTv = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewVersionLl.setOnClickListener(null);
    viewVersionLl = null;
    viewManualTransferTv.setOnClickListener(null);
    viewManualTransferTv = null;
    viewSafetyCenterTv.setOnClickListener(null);
    viewSafetyCenterTv = null;
    viewShareConfigTv.setOnClickListener(null);
    viewShareConfigTv = null;
    viewInviteCodeLl.setOnClickListener(null);
    viewInviteCodeLl = null;
    viewClearCacheLl.setOnClickListener(null);
    viewClearCacheLl = null;
    viewLocalRobotConfigTv.setOnClickListener(null);
    viewLocalRobotConfigTv = null;
    viewQrcodeConfigTv.setOnClickListener(null);
    viewQrcodeConfigTv = null;
    viewServerConfigTv.setOnClickListener(null);
    viewServerConfigTv = null;
  }
}
