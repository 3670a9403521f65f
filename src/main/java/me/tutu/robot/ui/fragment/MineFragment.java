/*
 * Drives the account and settings tab. It shows a logged-in or logged-out layout, rebuilds a
 * server-supplied menu list, and starts the screens and requests behind each row. Login state
 * comes from PrefsStore and from the me.tutu.login local broadcast. That broadcast's config extra
 * updates PrefsStore flags, rebuilds menus through createMineMenus, then redraws through
 * loginStatus. createMineMenus stores chosen MineMenu rows with LitePal and loginStatus queries
 * those rows to pick visible fixed rows, so menus must be saved before loginStatus runs. Requests
 * register their Disposable in mDisposables, which onDetach clears when it unregisters the
 * receiver.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiConfig;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.CodeConfig;
import me.tutu.robot.bean.MineMenu;
import me.tutu.robot.bean.Permissions;
import me.tutu.robot.bean.TEmptyStatus;
import me.tutu.robot.bean.TShareInfo;
import me.tutu.robot.bean.Update;
import me.tutu.robot.jni.JNIUtil;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.service.UpdateService;
import me.tutu.robot.ui.activity.AboutUsActivity;
import me.tutu.robot.ui.activity.AlipayInfoEditActivity;
import me.tutu.robot.ui.activity.ChainManagementActivity;
import me.tutu.robot.ui.activity.ChatRobotListActivity;
import me.tutu.robot.ui.activity.FavoriteActivity;
import me.tutu.robot.ui.activity.InviteListActivity;
import me.tutu.robot.ui.activity.JdOrderListActivity;
import me.tutu.robot.ui.activity.LoginActivity;
import me.tutu.robot.ui.activity.ManualTransferActivity;
import me.tutu.robot.ui.activity.MyOrderListActivity;
import me.tutu.robot.ui.activity.OrderListActivity;
import me.tutu.robot.ui.activity.ProductBrowserActivity;
import me.tutu.robot.ui.activity.QRCodeActivity;
import me.tutu.robot.ui.activity.SafetyCenterActivity;
import me.tutu.robot.ui.activity.ServerConfigActivity;
import me.tutu.robot.ui.activity.ShareConfigActivity;
import me.tutu.robot.ui.activity.SubOrderListActivity;
import me.tutu.robot.ui.activity.TaobaoConfigActivity;
import me.tutu.robot.ui.activity.Tkl2UrlActivity;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.CacheManager;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

import org.litepal.crud.DataSupport;

/**
 * Implements the result listeners of the dialog fragments it opens, so their callbacks
 * (onBindClick, onCopyClick, onCopyWeChatClick, onSwitchClick, onLoginOut) come back here; it is
 * also the pull-to-refresh listener for mRefreshLayout.
 */
public class MineFragment extends BaseFragment implements OnRefreshLoadmoreListener,
    BindOrderNoFragment.OnResultListener, ContactDialogFragment.OnResultListener,
    NoticeDialogFragment.OnResultListener, SeeInviteFragment.OnResultListener {

  /**
   * Used as the tag passed to ToastUtil.showError by every failed request in this fragment.
   */
  private static final String TAG = MineFragment.class.getSimpleName();

  public static final String CUSTOM_GREETING = "欢迎您";

  /**
   * Prefix of the name label in both branches of loginStatus, followed by a space and the
   * formatted phone when one is stored.
   */
  public static final String AGENT_GREETING = "欢迎您";
  @BindView(R.id.smart_refresh_layout_fl)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.manual_transfer_tv)
  TextView transferTv;
  @BindView(R.id.share_config_tv)
  TextView shareConfigTv;
  @BindView(R.id.safety_center_tv)
  TextView safetyCenterTv;
  @BindView(R.id.chain_management_tv)
  TextView chainManagementTv;
  @BindView(R.id.mine_name_tv)
  TextView mineNameTv;
  @BindView(R.id.mine_icon)
  CircleImageView mineIconIv;
  @BindView(R.id.version_ll)
  LinearLayout versionLl;
  @BindView(R.id.version_tv)
  TextView versionTv;
  @BindView(R.id.login_out_tv)
  TextView loginOutTv;
  @BindView(R.id.mark_tv)
  TextView markTv;
  @BindView(R.id.aboutUs_tv)
  TextView aboutUsTv;
  @BindView(R.id.share_tv)
  TextView shareTv;
  @BindView(R.id.contact_tv)
  TextView contactTv;
  @BindView(R.id.agent_tv)
  TextView agentTv;
  @BindView(R.id.apply_tv)
  TextView apply_tv;

  @BindView(R.id.sub_order_summary_tv)
  TextView sub_order_summary_tv;
  @BindView(R.id.order_summary_tv)
  TextView orderSummaryTv;
  @BindView(R.id.order_sub_summary_tv)
  TextView orderSubSummaryTv;

  @BindView(R.id.tkl2url_tv)
  TextView tkl2url_tv;
  @BindView(R.id.tkl2url_ll)
  LinearLayout tkl2urlLl;
  @BindView(R.id.my_invites_tv)
  TextView my_invites_tv;
  @BindView(R.id.my_invites_ll)
  LinearLayout myInvitesLl;
  @BindView(R.id.jd_orders_ll)
  LinearLayout jdOrdersLl;
  @BindView(R.id.bind_orders_tv)
  TextView bind_orders_tv;
  @BindView(R.id.bind_orders_title_tv)
  TextView bind_orders_title_tv;
  @BindView(R.id.jd_orders_tv)
  TextView jd_orders_tv;
  @BindView(R.id.tb_account_tv)
  TextView tb_account_tv;
  @BindView(R.id.invite_code_tv)
  TextView inviteCodeTv;
  @BindView(R.id.clear_cache_tv)
  TextView clearCacheTv;
  @BindView(R.id.cache_size_tv)
  TextView cacheSizeTv;
  @BindView(R.id.version_local_tv)
  TextView localVersionTv;
  @BindView(R.id.order_summary_ll)
  LinearLayout orderSummaryLl;
  @BindView(R.id.sub_order_summary_ll)
  LinearLayout subOrderSummaryLl;
  @BindView(R.id.tb_account_ll)
  LinearLayout tbAccountLl;
  @BindView(R.id.my_orders_tv)
  TextView my_orders_tv;
  @BindView(R.id.my_orders_ll)
  LinearLayout myOrdersLl;
  @BindView(R.id.alipay_info_ll)
  LinearLayout alipayInfoLl;
  @BindView(R.id.alipay_info_tv)
  TextView alipay_info_tv;
  /**
   * Created once in initViews and reused by every clearCache call; its isAdded state is what keeps
   * a second clear from starting while one is showing.
   */
  private ProgressDialogFragment mDialogFragment;
  /**
   * Holds every request's subscription; onDetach disposes them all.
   */
  private final CompositeDisposable mDisposables = new CompositeDisposable();
  /**
   * Assigned in onViewCreated; onRefresh and onDetach dereference it, so they rely on
   * onViewCreated having run first.
   */
  private LocalBroadcastManager mLocalBroadcastManager;
  /**
   * Stays null until onViewCreated; the null check in onDetach skips unregistering when it was
   * never created.
   */
  private BroadcastReceiver receiver;

  /**
   * The dialog reports the entered order number back through onBindClick because this fragment is
   * set as its listener before it is shown.
   */
  private void bindOrderNo() {
    BindOrderNoFragment fragment = BindOrderNoFragment.newInstance("绑定订单");
    fragment.setOnResultListener(this);
    fragment.show(getActivity().getFragmentManager(), "绑定订单");
  }

  /**
   * Shows a toast at once and then requests the update info; the result is either the update
   * dialog from toUpdate or a toast saying the app is current.
   */
  private void checkUpdate() {
    showToast("正在检查更新");
    // The request parameters are the device info passed through JNIUtil.encodeSignedRequest; the
    // same map is sent unchanged to checkUpdate.
    Map<String, Object> map = JNIUtil.encodeSignedRequest(mActivity, AppUtil.getDeviceInfo(mActivity));
    ApiObserver<JsonObject> apiObserver = new ApiObserver<JsonObject>() {
      @Override
      public void onEnd() {

      }

      @Override
      public void onFailure(int code, Throwable throwable) {
        ToastUtil.showError(TAG, code, throwable);
      }

      @Override
      public void onStart(Disposable disposable) {
        // Adding the subscription here lets onDetach dispose a request still in flight when the
        // fragment goes away.
        mDisposables.add(disposable);
      }

      @Override
      public void onSucceed(JsonObject data) {
        // A null result from parseUpdate means no update data, which is reported as already
        // current; a non-null one still gets its own version check in toUpdate.
        Update update = AppUtil.parseUpdate(mActivity, data);
        if (update != null) {
          toUpdate(update);
        } else {
          Toast.makeText(MineFragment.this.getContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
      }
    };

    // applySchedulers is applied before subscribe so the callbacks that touch views and show
    // toasts come through the scheduler it configures.
    ApiClient.getInstance().getService().checkUpdate(map)
        .compose(RxTransformers.applySchedulers())
        .subscribe(apiObserver);
  }

  /**
   * Synchronized together with the isAdded check so two quick taps cannot both show the progress
   * dialog and start two clears.
   */
  private synchronized void clearCache() {
    // While the dialog is still attached, a clear is in progress and the tap is ignored.
    if (!mDialogFragment.isAdded()) {

      mDialogFragment.show(getFragmentManager(), "清除对话框");
      CacheManager.getInstance().clearAllCache(mActivity, new CacheManager.ClearCallback() {
        @Override
        public void clearCompleted() {
          // Posts back to the activity's UI thread, so dismissing the dialog and updating the
          // label happen there whatever thread calls clearCompleted.
          mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

              mDialogFragment.dismissAllowingStateLoss();
              // The size is recomputed after clearing rather than set to a fixed value, so the
              // label shows whatever the cache manager still reports.
              cacheSizeTv.setText(CacheManager.getInstance().getCacheSize(mActivity));
            }
          });
        }
      });
    }
  }

  /**
   * Removes the tag and click listener from each dynamic menu row before detaching them, so the
   * removed views no longer refer to their MineMenu or to this fragment.
   */
  private void clearSubMenus(LinearLayout container) {
    for (int i = 0; i < container.getChildCount(); i++) {
      View menuItem = container.getChildAt(i);
      menuItem.setTag(null);
      menuItem.setOnClickListener(null);
    }
    container.removeAllViews();
  }

  /**
   * Opens the confirmation dialog used both for switching the invite code and for the logout row;
   * its result returns through this fragment's listener callbacks.
   */
  private void confirmSwitchInviteCode() {
    NoticeDialogFragment fragment = NoticeDialogFragment.newInstance();
    fragment.setOnResultListener(this);
    fragment.show(getActivity().getFragmentManager(), "切换激活码");
  }

  /**
   * Replaces the stored menu set with the new list and rebuilds the dynamic rows. Native items and
   * the url item with the fixed subtitle are only saved, so loginStatus can reveal the matching
   * fixed rows. Every other item becomes an inflated row. Does nothing when the view is gone.
   */
  private void createMineMenus(List<MineMenu> menus) {
    View view = getView();
    if (view != null) {
      LinearLayout menuContainer = (LinearLayout) view.findViewById(R.id.mine_menu_container);
      // Old rows and old stored menus are dropped first so a menu missing from the new list
      // disappears, both on screen and in the queries made by loginStatus.
      clearSubMenus(menuContainer);
      DataSupport.deleteAll(MineMenu.class);
      boolean hasAgentManager = false;
      for (int i = 0; i < menus.size(); i++) {
        MineMenu item = menus.get(i);
        // Native items map to fixed rows already in the layout, so they are persisted instead of
        // inflated.
        if (item.getType().equals("native")) {
          item.save();
          // An agentManager item turns the chain-manager flag on; the flag is turned back off
          // after the loop when no such item came in.
          if (item.getValue().equals("agentManager")) {
            PrefsStore.setChainManager(1);
            hasAgentManager = true;
          }
          // Attached menus are saved with their parent set to the native item's value, linking
          // each child row to the item that carried it.
          if (item.getAttachMenus() != null) {
            for (MineMenu attachMenu : item.getAttachMenus()) {
              attachMenu.setParent(item.getValue());
              attachMenu.save();
            }
          }
        } else if (item.getType().equals("url") && item.getSubTitle() != null
            && item.getSubTitle().equals("收益明细和汇总")) {
          // This url item is persisted so the order-summary query in loginStatus can find it by
          // type and subtitle; it gets no dynamic row.
          item.save();
        } else {
          // Any other type, url or action included, is inflated as a row; the layout is inflated
          // without attaching so addView below controls where it goes.
          LinearLayout menuItem = (LinearLayout) LayoutInflater.from(mActivity)
              .inflate(R.layout.item_mime_menu, menuContainer, false);
          // The row layout is expected to hold the title at child 0 and the subtitle at child 1;
          // both are made non-clickable and take the row's pressed state so the row receives the
          // tap.
          TextView titleTv = (TextView) menuItem.getChildAt(0);
          titleTv.setText(item.getTitle());
          titleTv.setClickable(false);
          titleTv.setDuplicateParentStateEnabled(true);
          // When the subtitle is empty, child 1 keeps the layout's default text.
          if (!TextUtils.isEmpty(item.getSubTitle())) {
            TextView subTitleTv = (TextView) menuItem.getChildAt(1);
            subTitleTv.setText(item.getSubTitle());
            subTitleTv.setClickable(false);
            subTitleTv.setDuplicateParentStateEnabled(true);
          }
          menuContainer.addView(menuItem);
          // The MineMenu is kept on the view's tag so the shared listener reads the item from the
          // clicked view instead of capturing the loop variable.
          menuItem.setTag(item);
          menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              MineMenu menu = (MineMenu) view.getTag();
              String type = menu.getType();
              // url opens the in-app browser with the value as the address. An action with value
              // bindOrderNo opens the order dialog, and any other action is posted to the server.
              // Other types do nothing on tap.
              if (type.equals("url")) {
                Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                intent.putExtra("url", menu.getValue());
                startActivity(intent);
              } else if (type.equals("action")) {

                if ("bindOrderNo".equals(menu.getValue())) {
                  bindOrderNo();
                } else {
                  postAction(menu.getValue());
                }

              }
            }
          });
        }
      }
      // The flag is only cleared when it was set, so a list without agentManager resets a flag
      // left over from an earlier config.
      if (!hasAgentManager && PrefsStore.hasChainManager()) {
        PrefsStore.setChainManager(0);
      }
    }
  }

  /**
   * Redraws the logged-in state from PrefsStore and the MineMenu rows saved by createMineMenus.
   * Each fixed row is shown only if a saved row with its value exists. It ends by broadcasting
   * me.tutu.logon.
   */
  private void loginStatus() {

    mineNameTv.setClickable(false);
    mineIconIv.setClickable(false);

    //head image
    mineIconIv.setImageResource(R.drawable.img_head);

    String phone = AppUtil.formatPhoneNumber(PrefsStore.getPhone());

    // Both branches write the same greeting; only the chain-management row's visibility depends on
    // the flag. With no stored phone the label is just the greeting.
    if (!PrefsStore.hasChainManager()) {
      chainManagementTv.setVisibility(View.GONE);

      mineNameTv.setText(AGENT_GREETING + (!TextUtils.isEmpty(phone)? " "+phone : ""));
    } else {
      chainManagementTv.setVisibility(View.VISIBLE);
      mineNameTv.setText(AGENT_GREETING + (!TextUtils.isEmpty(phone)? " "+phone : ""));
    }
    inviteCodeTv.setText(PrefsStore.getInviteCode());

    // Each count query returns 0 when no saved menu has that value, which hides the row; any match
    // shows it.
    if(DataSupport.where("value=?","alipayInfo").count(MineMenu.class)==0){
      alipayInfoLl.setVisibility(View.GONE);
    }else{
      alipayInfoLl.setVisibility(View.VISIBLE);
    }

    if(DataSupport.where("value=?","agentBelowSummary").count(MineMenu.class)==0){
      subOrderSummaryLl.setVisibility(View.GONE);
    }else{
      subOrderSummaryLl.setVisibility(View.VISIBLE);
    }

    // Takes the first saved row that is orderSummary, atTBOrder or the url item with the fixed
    // subtitle; if none exists the summary row is hidden.
    MineMenu mineMenu = DataSupport.where("value in (?, ?) or (type=? and subTitle=?)", "orderSummary", "atTBOrder", "url", "收益明细和汇总").findFirst(MineMenu.class);
    if(mineMenu==null){
      orderSummaryLl.setVisibility(View.GONE);
    }else{
      // Only a native match supplies title and subtitle; for the url match the row keeps the text
      // already in its views.
      if(mineMenu.getType().equals("native")){
        orderSummaryTv.setText(mineMenu.getTitle());
        orderSubSummaryTv.setText(mineMenu.getSubTitle());
      }
      orderSummaryLl.setVisibility(View.VISIBLE);
    }

    if(DataSupport.where("value=?","myOrders").count(MineMenu.class)==0){
      myOrdersLl.setVisibility(View.GONE);
    }else{
      myOrdersLl.setVisibility(View.VISIBLE);
    }

    if(DataSupport.where("value=?","atTBAccount").count(MineMenu.class)==0){
      tbAccountLl.setVisibility(View.GONE);
    }else{
      tbAccountLl.setVisibility(View.VISIBLE);
    }

    if(DataSupport.where("value=?","myInvite").count(MineMenu.class)==0){
      myInvitesLl.setVisibility(View.GONE);
    }else{
      myInvitesLl.setVisibility(View.VISIBLE);
    }

    if(DataSupport.where("value=?","jdOrder").count(MineMenu.class)==0){
      jdOrdersLl.setVisibility(View.GONE);
    }else{
      jdOrdersLl.setVisibility(View.VISIBLE);
    }

    if(DataSupport.where("value=?","tkl2Url").count(MineMenu.class)==0){
      tkl2urlLl.setVisibility(View.GONE);
    }else{
      tkl2urlLl.setVisibility(View.VISIBLE);
    }

    // These three views are only ever made visible here; hiding them again is left to
    // logoutStatus.
    if(PrefsStore.isEnableConvertLink()){
      transferTv.setVisibility(View.VISIBLE);
    }

    if(PrefsStore.isAgent()){
      shareConfigTv.setVisibility(View.VISIBLE);
    }

    if(!TextUtils.isEmpty(PrefsStore.getPhone()))
      safetyCenterTv.setVisibility(View.VISIBLE);

    // Local broadcast, so only receivers registered in this app's process receive the logon
    // notice.
    Intent intent = new Intent();
    intent.setAction("me.tutu.logon");
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
    localBroadcastManager.sendBroadcast(intent);
  }

  /**
   * Clears the logged-in flag and invite code and removes the dynamic menu rows. Views are touched
   * only when the fragment still has a view.
   */
  private void logoutDataClear() {
    PrefsStore.setStatus(false);
    PrefsStore.setInviteCode("");
    View view = getView();
    if (view != null) {
      LinearLayout menuContainer = (LinearLayout) view.findViewById(R.id.mine_menu_container);
      clearSubMenus(menuContainer);
    }
  }

  /**
   * Puts the UI into the logged-out layout, makes the name and avatar clickable again, and hides
   * every row that loginStatus may have shown.
   */
  private void logoutStatus() {

    mineNameTv.setText("请绑定");
    mineNameTv.setClickable(true);
    mineIconIv.setClickable(true);
    mineIconIv.setImageResource(R.drawable.img_grayhead);

    chainManagementTv.setVisibility(View.GONE);
    orderSummaryLl.setVisibility(View.GONE);
    subOrderSummaryLl.setVisibility(View.GONE);
    alipayInfoLl.setVisibility(View.GONE);


    transferTv.setVisibility(View.GONE);
    shareConfigTv.setVisibility(View.GONE);

    tbAccountLl.setVisibility(View.GONE);
    myOrdersLl.setVisibility(View.GONE);
    myInvitesLl.setVisibility(View.GONE);
    jdOrdersLl.setVisibility(View.GONE);
    tkl2urlLl.setVisibility(View.GONE);
    safetyCenterTv.setVisibility(View.GONE);

    // Resets the stored account fields and role flags to empty or false so a later loginStatus
    // without a new config shows none of the role-based rows.
    inviteCodeTv.setText("");
    PrefsStore.setInviteCode("");
    PrefsStore.setTbAccount("");
    PrefsStore.setTbPassword("");
    PrefsStore.setTbPid("");
    PrefsStore.setAgentManager(false);
    PrefsStore.setAgent(false);
    PrefsStore.setAitu(false);
    PrefsStore.setEnableConvertLink(false);

    // Local broadcast announcing the logout to receivers in this app.
    Intent intent = new Intent();
    intent.setAction("me.tutu.logout");
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
    localBroadcastManager.sendBroadcast(intent);
  }

  /**
   * Posts to the path given by an action menu item and shows the server's status message in a
   * dialog.
   */
  private void postAction(String value) {
    // The URL is the configured base URL with the menu value appended directly, for example the
    // value foo gives ApiConfig.baseUrl followed by foo.
    String apiUrl = ApiConfig.baseUrl + value;
    ApiClient.getInstance().getService().postAction(apiUrl, "android", "me.tutu.robot", PrefsStore.getUuid(),
        "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode())
        .compose(RxTransformers.applySchedulers())
        .subscribe(new ApiObserver<JsonObject>() {
          @Override
          public void onEnd() {

          }

          @Override
          public void onFailure(int code, Throwable throwable) {
            ToastUtil.showError(TAG, code, throwable);
          }

          @Override
          public void onStart(Disposable disposable) {
            mDisposables.add(disposable);
          }

          @Override
          public void onSucceed(JsonObject data) {
            // A response without a status object shows nothing at all.
            if (data == null || data.get("status") == null) {

            } else {
              // Expects status to be an object holding a string msg; that message is the only text
              // shown.
              AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(data.get("status").getAsJsonObject().get("msg").getAsString());
              dialogFragment.show(getActivity().getFragmentManager(), "action");
            }
          }
        });
  }

  private void showToast(String msg) {
    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * 弹出Dialog，提示升级
   *
   * @param update
   */
  private void toUpdate(final Update update) {
    // The threshold matches the trailing number in the version label set in onViewCreated; a
    // server version at or below it is reported as current.
    if (update.getVersion() <= 1248) {
      Toast.makeText(mActivity, "已经是最新版本", Toast.LENGTH_SHORT).show();
    } else {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
      alertDialogBuilder.setTitle("发现新版本 v" + update.getVersionName());
      alertDialogBuilder.setMessage(update.getContent());
      alertDialogBuilder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
          Intent intent = new Intent(getContext(), UpdateService.class);
          intent.putExtra("download_data", update);
          getContext().startService(intent);
        }
      });
      // For a forced update the only choices are updating or closing the activity; otherwise a
      // plain later button is offered.
      if (update.isForcedUpdate()) {
        alertDialogBuilder.setNeutralButton("退出应用", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            getActivity().finish();
          }
        });
      } else {
        alertDialogBuilder.setNegativeButton("下次", null);
      }
      // Not cancelable, so the dialog closes only through one of its buttons, not by back or an
      // outside tap.
      alertDialogBuilder.setCancelable(false);
      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();
    }

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mine;
  }

  /**
   * Creates the progress dialog that clearCache depends on and sets up the refresh header and
   * footer.
   */
  @Override
  protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mDialogFragment = ProgressDialogFragment.newInstance("清理中，请稍候...");

    //刷新及加载更多控件
    ClassicsHeader header = new ClassicsHeader(mActivity);
    ClassicsFooter footer = new ClassicsFooter(mActivity);
    mRefreshLayout.setRefreshHeader(header);
    mRefreshLayout.setRefreshFooter(footer);
    mRefreshLayout.setOnRefreshLoadmoreListener(this);

    // Load-more is switched off, so only pull-to-refresh reaches this fragment and onLoadmore
    // stays unused.
    mRefreshLayout.setEnableLoadmore(false);
  }

  @OnClick(R.id.aboutUs_tv)
  public void onAbuoutUsClicked() {
    startActivity(new Intent(getContext(), AboutUsActivity.class));
  }

  /**
   * Sends the order number from the bind dialog along with the same device and account fields used
   * by the other requests.
   */
  @Override
  public void onBindClick(String orderNo) {
    String apiUrl = ApiService.inviteBindOrderUrl;
    ApiClient.getInstance().getService().bindOrderNo(apiUrl, "android", "me.tutu.robot", PrefsStore.getUuid(),
        "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), orderNo)
        .compose(RxTransformers.applySchedulers())
        .subscribe(new ApiObserver<TEmptyStatus>() {
          @Override
          public void onEnd() {

          }

          @Override
          public void onFailure(int code, Throwable throwable) {
            ToastUtil.showError(TAG, code, throwable);
          }

          @Override
          public void onStart(Disposable disposable) {
            mDisposables.add(disposable);
          }

          @Override
          public void onSucceed(TEmptyStatus data) {
            // A status code of 0 shows the server's own message. Any other code shows the fixed
            // success toast.
            if (data.getStatus().getCode() == 0) {
              Toast.makeText(mActivity, data.getStatus().getMsg(), Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(mActivity, "订单号绑定成功", Toast.LENGTH_SHORT).show();
            }

          }
        });
  }


  @OnClick(R.id.chain_management_tv)
  public void onChainManagementClicked() {
    startActivity(new Intent(getContext(), ChainManagementActivity.class));
  }

  /**
   * Copies the invite code as plain text with the label code, then confirms with a toast that
   * repeats the code.
   */
  @Override
  public void onCopyClick(String code) {
    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData mClipData = ClipData.newPlainText("code", code);
    cm.setPrimaryClip(mClipData);

    showToast("激活码:" + code + " 已经复制到剪贴板！");
  }

  @Override
  public void onCopyWeChatClick(String wechatStr) {
    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData mClipData = ClipData.newPlainText("wechatStr", wechatStr);
    cm.setPrimaryClip(mClipData);

    showToast("已经复制到剪贴板！");
  }

  /**
   * No presenter is created; this fragment calls the API itself.
   */
  @Override
  protected BasePresenter onCreatePresenter() {
    return null;
  }

  /**
   * Every request's subscription is disposed.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    // Unregistered here because onViewCreated registered it; mDisposables.clear then disposes
    // pending requests so no callback touches a detached fragment.
    if (receiver != null)
      mLocalBroadcastManager.unregisterReceiver(receiver);
    mDisposables.clear();
  }

  @OnClick(R.id.jd_orders_ll)
  public void onJdOrdersClicked() {
    startActivity(new Intent(getContext(), JdOrderListActivity.class));
  }

  /**
   * Nothing is loaded lazily; all setup happens in initViews and onViewCreated.
   */
  @Override
  protected void onLazyLoad() {
  }

  @Override
  public void onLoadmore(RefreshLayout refreshlayout) {

  }

  @OnClick(R.id.local_robot_config_tv)
  public void onLocalRobotConfigClicked() {
    startActivity(new Intent(getContext(), ChatRobotListActivity.class));
  }

  /**
   * Clears stored login data and dynamic rows first, then resets the layout, then opens the login
   * screen.
   */
  @Override
  public void onLoginOut() {
    logoutDataClear();
    logoutStatus();
    startActivity(new Intent(mActivity, LoginActivity.class));
  }


  @OnClick(R.id.my_invites_ll)
  public void onMyInvitesClicked() {
    startActivity(new Intent(getContext(), InviteListActivity.class));
  }

  @OnClick(R.id.my_orders_ll)
  public void onMyOrdersClicked() {
    startActivity(new Intent(getContext(), MyOrderListActivity.class));
  }


  /**
   * Passes the row's current title on to the list screen; this is the text loginStatus copied from
   * a native summary menu.
   */
  @OnClick(R.id.order_summary_ll)
  public void onOrderSummaryClicked() {
    Intent intent = new Intent(getContext(), OrderListActivity.class);
    intent.putExtra("title", orderSummaryTv.getText().toString());
    startActivity(intent);
  }

  @OnClick(R.id.qr_code_config_tv)
  public void onQRCodeConfigClicked() {
    startActivity(new Intent(getContext(), QRCodeActivity.class));
  }

  /**
   * With an invite code stored, it asks listeners to re-run the bind flow through a local
   * broadcast with msg 0. The refresh indicator is closed after 300 ms either way.
   */
  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    if (!TextUtils.isEmpty(PrefsStore.getInviteCode())) {
      Intent intent = new Intent();
      intent.setAction("me.tutu.phone.bind");
      intent.putExtra("msg", 0);
      mLocalBroadcastManager.sendBroadcast(intent);
    }
    mRefreshLayout.finishRefresh(300);
  }

  @OnClick(R.id.safety_center_tv)
  public void onSafetyCenterClicked() {
    startActivity(new Intent(getContext(), SafetyCenterActivity.class));
  }

  @OnClick(R.id.local_server_config_tv)
  public void onServerConfigClicked() {
    startActivity(new Intent(getContext(), ServerConfigActivity.class));
  }

  @OnClick(R.id.share_config_tv)
  public void onShareConfigClicked() {
    startActivity(new Intent(getContext(), ShareConfigActivity.class));
  }


  @OnClick(R.id.sub_order_summary_ll)
  public void onSubOrderSummaryClicked() {
    startActivity(new Intent(getContext(), SubOrderListActivity.class));
  }

  /**
   * The code argument is not used; the tap only opens the same confirmation dialog as logout.
   */
  @Override
  public void onSwitchClick(String inviteCode) {
    confirmSwitchInviteCode();
  }

  @OnClick(R.id.tkl2url_ll)
  public void onTkl2urlClicked() {
    startActivity(new Intent(getContext(), Tkl2UrlActivity.class));
  }

  /**
   * Tapping the name area opens login only while logged out; when logged in the tap does nothing.
   */
  @OnClick(R.id.mine_name_ll)
  public void onViewClicked() {
    if (!PrefsStore.isStatus()) {
      startActivity(new Intent(mActivity, LoginActivity.class));
    }
  }

  /**
   * One handler for several static rows, dispatched on the view id.
   */
  @OnClick({R.id.manual_transfer_tv, R.id.clear_cache_ll, R.id.invite_code_ll, R.id.contact_tv, R.id.tb_account_ll,
      R.id.version_ll, R.id.login_out_tv, R.id.share_tv, R.id.mark_tv, R.id.alipay_info_ll})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.mark_tv:
        startActivity(new Intent(getContext(), FavoriteActivity.class));
        break;
      // The logout row does not log out directly; it opens the confirmation dialog, whose result
      // decides what happens.
      case R.id.login_out_tv:
        confirmSwitchInviteCode();
        break;
      case R.id.version_ll:
        checkUpdate();
        break;
      case R.id.tb_account_ll:
        Intent intent = new Intent(getContext(), TaobaoConfigActivity.class);
        intent.putExtra("invite_code", PrefsStore.getInviteCode());
        startActivity(intent);
        break;
      case R.id.clear_cache_ll:
        clearCache();
        break;
      case R.id.invite_code_ll:
        // Viewing the invite code needs both the logged-in flag and a non-empty code; otherwise
        // the user is sent to login.
        if (PrefsStore.isStatus() && !TextUtils.isEmpty(PrefsStore.getInviteCode())) {
          SeeInviteFragment fragment = SeeInviteFragment.newInstance("激活码");
          fragment.setOnResultListener(this);
          fragment.show(getActivity().getFragmentManager(), "查看激活码");
        } else {
          showToast("请先绑定！");
          startActivity(new Intent(mActivity, LoginActivity.class));
        }
        break;
      case R.id.alipay_info_ll:
        startActivity(new Intent(getContext(), AlipayInfoEditActivity.class));
        break;
      case R.id.contact_tv:
        if (PrefsStore.isStatus()) {
          ContactDialogFragment fragment = ContactDialogFragment.newInstance("二维码或者账号");
          fragment.setOnResultListener(this);
          fragment.show(getActivity().getFragmentManager(), "二维码或者账号");
        } else {
          showToast("请先绑定！");
          startActivity(new Intent(mActivity, LoginActivity.class));
        }
        break;
      case R.id.share_tv:
        shareApp();
        break;
      case R.id.manual_transfer_tv:
        startActivity(new Intent(getContext(), ManualTransferActivity.class));
        break;
      default:
        break;
    }
  }

  /**
   * Draws the initial state from the stored login flag, registers the login receiver, hides rows
   * not offered, and makes the row labels pass taps to their parent layouts.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Chooses the layout from the flag stored in PrefsStore, so the tab matches the last known
    // state before any broadcast arrives.
    if (PrefsStore.isStatus()) {
      loginStatus();
    } else {
      logoutStatus();
    }
    versionTv.setText("当前版本：1.6.2.1248");
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {

        // The logged-in flag is set for every me.tutu.login broadcast, even one without config;
        // the UI is redrawn only when config is present.
        PrefsStore.setStatus(true);
        if (intent.hasExtra("config")) {
          // The config extra is a JSON string parsed with Gson into CodeConfig.
          Type type = new TypeToken<CodeConfig>() {
          }.getType();
          Gson gson = new Gson();
          CodeConfig config = gson.fromJson(intent.getStringExtra("config"), type);
          // Flags are true only for the value 1, for example agent 1 gives true while 0 or 2 give
          // false.
          PrefsStore.setAgent(config.getAgent() == 1);
          PrefsStore.setAitu(config.getAitu() == 1);
          Permissions permissions = config.getPermissions();
          if (permissions != null) {
            PrefsStore.setEnableConvertLink(permissions.getEnableConvertLink() == 1);
            PrefsStore.setAgentManager(permissions.getAgentManager() == 1);
          } else {
            PrefsStore.setEnableConvertLink(false);
            PrefsStore.setAgentManager(false);
          }
          PrefsStore.setRate((float) AppUtil.toDouble(config.getRate()));
          AppUtil.updateHostMap(config.getApiMaps());
          AppUtil.updateTypeTitles(permissions != null ? permissions.getShareTypes() : null);

          // An empty or missing menu list leaves the previously saved menus and rows untouched.
          if (config.getMenus() != null && config.getMenus().size() > 0) {
            createMineMenus(config.getMenus());
          }
          // Called after createMineMenus so the visibility queries read the newly saved menus.
          loginStatus();
        }
      }
    };
    // Only the me.tutu.login action is filtered; logon and logout broadcasts sent by this fragment
    // are not received here.
    mLocalBroadcastManager.registerReceiver(receiver, new IntentFilter("me.tutu.login"));

    contactTv.setVisibility(View.GONE);
    aboutUsTv.setVisibility(View.GONE);
    agentTv.setVisibility(View.GONE);

    // The size label is filled once here and again after each clear.
    cacheSizeTv.setText(CacheManager.getInstance().getCacheSize(mActivity));


    //设置他的点击为false的原因:他们绑定在linearLayout中,而点击事件又是绑定在linearLayout中,
    // 所以如果设置了点击事件,将会把它的点击事件给屏蔽掉,并且颜色无法正常显示;
    apply_tv.setClickable(false);
    apply_tv.setDuplicateParentStateEnabled(true);
    inviteCodeTv.setClickable(false);
    inviteCodeTv.setDuplicateParentStateEnabled(true);
    tb_account_tv.setClickable(false);
    tb_account_tv.setDuplicateParentStateEnabled(true);
    my_orders_tv.setClickable(false);
    my_orders_tv.setDuplicateParentStateEnabled(true);
    bind_orders_tv.setClickable(false);
    bind_orders_tv.setDuplicateParentStateEnabled(true);
    bind_orders_title_tv.setClickable(false);
    bind_orders_title_tv.setDuplicateParentStateEnabled(true);
    jd_orders_tv.setClickable(false);
    jd_orders_tv.setDuplicateParentStateEnabled(true);
    my_invites_tv.setClickable(false);
    my_invites_tv.setDuplicateParentStateEnabled(true);
    orderSummaryTv.setClickable(false);
    orderSummaryTv.setDuplicateParentStateEnabled(true);
    orderSubSummaryTv.setClickable(false);
    orderSubSummaryTv.setDuplicateParentStateEnabled(true);
    sub_order_summary_tv.setClickable(false);
    sub_order_summary_tv.setDuplicateParentStateEnabled(true);
    tkl2url_tv.setClickable(false);
    tkl2url_tv.setDuplicateParentStateEnabled(true);
    alipay_info_tv.setClickable(false);
    alipay_info_tv.setDuplicateParentStateEnabled(true);
    cacheSizeTv.setClickable(false);
    cacheSizeTv.setDuplicateParentStateEnabled(true);
    clearCacheTv.setClickable(false);
    clearCacheTv.setDuplicateParentStateEnabled(true);
    localVersionTv.setClickable(false);
    localVersionTv.setDuplicateParentStateEnabled(true);
    versionTv.setClickable(false);
    versionTv.setDuplicateParentStateEnabled(true);

  }

  /**
   * Fetches the share text from the server, then opens the system share sheet through
   * shareApp(String).
   */
  public void shareApp() {
    String apiUrl = ApiService.shareInfoUrl;
    ApiClient.getInstance().getService().getAppShareInfo(apiUrl, "android", "me.tutu.robot", PrefsStore.getUuid(),
        "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode())
        .compose(RxTransformers.applySchedulers())
        .subscribe(new ApiObserver<TShareInfo>() {
          @Override
          public void onEnd() {

          }

          @Override
          public void onFailure(int code, Throwable throwable) {
            ToastUtil.showError(TAG, code, throwable);
          }

          @Override
          public void onStart(Disposable disposable) {
            mDisposables.add(disposable);
          }

          @Override
          public void onSucceed(TShareInfo data) {
            // A missing status shows a generic error toast, and code 0 shows the server message;
            // any other code shares the returned text.
            if (data.getStatus() == null || (data.getStatus() != null && data.getStatus().getCode() == 0)) {
              Toast.makeText(mActivity, data.getStatus() == null ? "服务器错误" : data.getStatus().getMsg(), Toast.LENGTH_LONG).show();
            } else {
              shareApp(data.getData());
            }
          }
        });
  }

  /**
   * Sends the text as plain text through a chooser, with a fixed subject and chooser title.
   */
  public void shareApp(String text) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    // setFlags replaces any earlier flags, so it comes before addFlags, which adds to it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // On API 24 and above a read-URI grant flag is added to the intent as well.
    if (Build.VERSION.SDK_INT >= 24) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, "今挑分享");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    startActivity(Intent.createChooser(intent, "来自今挑"));
  }


}
