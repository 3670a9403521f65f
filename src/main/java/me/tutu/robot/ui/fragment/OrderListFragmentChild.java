/*
 * Shows a paged, searchable list of order lines in a pull-to-refresh RecyclerView, loading pages
 * through the presenter and drawing its results in onSucceed and onFailure. Refresh and search
 * restart at page 1 and load-more asks for the next page, and each list request carries the
 * current isThird flag and ad-zone pid. Local broadcasts drive the other actions: reloading,
 * syncing orders with a stored or newly obtained cookie, and picking an ad zone from a list kept
 * in LitePal and fetched when none is stored. Adapter callbacks request a converted link, copy an
 * order number or open the customer bind dialog, whose result posts a bind or unbind request.
 */
package me.tutu.robot.ui.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import io.reactivex.disposables.Disposable;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.OrderLineAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TAdZone;
import me.tutu.robot.bean.TAdZoneList2;
import me.tutu.robot.bean.TEmptyStatus;
import me.tutu.robot.bean.TOrderLine;
import me.tutu.robot.bean.TOrderList;
import me.tutu.robot.contract.OrderListContract;
import me.tutu.robot.presenter.OrderFilterPresenter;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.TaotokenMapper;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.ui.activity.MamaBrowserActivity;
import me.tutu.robot.ui.activity.ProductBrowserActivity;
import me.tutu.robot.ui.activity.ShareActivity;

import org.litepal.crud.DataSupport;

/**
 * Order list page with search, pull-to-refresh and paging. It can be narrowed by an optional
 * ad-zone pid and the isThird flag. Every broadcast this page receives resets both filters, except
 * that the cookie broadcast keeps isThird for the sync that asked for the cookie.
 */
public class OrderListFragmentChild extends BaseFragment<OrderFilterPresenter> implements
    OnRefreshLoadmoreListener, OrderLineAdapter.OnItemActionListener, OrderListContract.OrderListView,
    AdZoneListDialogFragment.OnAdZoneListActionListener, BindCustomerDialogFragment.OnResultListener {
  /**
   * Passed to ToastUtil.showError with every failure, so errors are reported under this class
   * name.
   */
  private static final String TAG = OrderListFragmentChild.class.getSimpleName();

  /**
   * Intent extra key under which onItemGoto hands a DetailData to ShareActivity.
   */
  public static final String DATA = "data";

  @BindView(R.id.order_list_search_et)
  EditText searchEt;

  @BindView(R.id.order_list_search_clear_tv)
  TextView searchClearTv;

  @BindView(R.id.order_by_pid_tv)
  TextView byPidTv;

  @BindView(R.id.order_filter_ll)
  LinearLayout orderFilterLl;

  @BindView(R.id.order_list_rv)
  RecyclerView mRecyclerView;

  @BindView(R.id.order_list_refresh)
  SmartRefreshLayout mRefreshLayout;

  @BindView(R.id.to_top_iv)
  ImageView mToTop;

  /**
   * Current page number: -1 until the first refresh or search sets it to 1, one higher after each
   * load-more, and one lower again when a load-more fails.
   */
  private int page = -1;
  /**
   * Search text reused by load-more so later pages match the first one; onSearch sets it and
   * onRefresh clears it.
   */
  private String keyword = "";
  private OrderLineAdapter mAdapter;
  /**
   * Holds the disposable of the latest request started directly by this class; each new request
   * overwrites it, so onDetach disposes only the one stored last.
   */
  private Disposable mDisposable;
  /**
   * Shared by the transfer, sync and bind requests, and created in initViews, so none of those may
   * run before the views are built.
   */
  private ProgressDialog progressDialog = null;

  private BroadcastReceiver mReceiver;
  private LocalBroadcastManager mLocalBroadcastManager;

  /**
   * Cookie from the last cookie broadcast; while it is null or empty, syncOrder opens the login
   * browser instead of posting a sync.
   */
  private String cookie = "";
  /**
   * Sent with list and sync requests; only the third broadcast sets it to true.
   */
  private boolean isThird = false;
  /**
   * Ad-zone pid sent with list requests; picking an ad zone sets it and every broadcast clears it.
   */
  private String pid = "";

  /**
   * Creates the fragment with an empty argument bundle.
   */
  public static OrderListFragmentChild newInstance() {
    Bundle bundle = new Bundle();
    OrderListFragmentChild fragment = new OrderListFragmentChild();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * autoRefresh calls onRefresh through the listener set in initViews, so this starts the first
   * load of page 1.
   */
  @Override protected void onLazyLoad() {
    mRefreshLayout.autoRefresh();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_order_list_child;
  }

  /**
   * Wires the list, refresh header and footer, scroll, search and clear listeners, and registers
   * the broadcast receiver that onDetach unregisters.
   */
  @Override protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    progressDialog = new ProgressDialog(mActivity);
    mAdapter = new OrderLineAdapter(0);
    // Routes item actions from the adapter to onItemGoto, onItemCopy and onItemBind here.
    mAdapter.setListener(this);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(mAdapter);

    com.scwang.smartrefresh.layout.header.ClassicsHeader header = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
    com.scwang.smartrefresh.layout.footer.ClassicsFooter footer = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);
    mRefreshLayout.setRefreshHeader(header);
    mRefreshLayout.setRefreshFooter(footer);
    // Pull-down calls onRefresh and pull-up calls onLoadmore.
    mRefreshLayout.setOnRefreshLoadmoreListener(this);

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A negative dy moves the list toward its top, so the to-top button shows while scrolling
        // up and hides while scrolling down.
        if (dy < 0) {
          showView(mToTop);
        } else {
          hideView(mToTop);
        }
      }

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          case RecyclerView.SCROLL_STATE_IDLE:
            // Glide requests pause when dragging starts and resume only at idle, so after a drag
            // that turns into a fling, image loads stay paused until the list stops.
            Glide.with(App.getAppContext()).resumeRequests();
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            // The first row fully visible means the list is at its top, so the button is no longer
            // useful.
            if (firstVisibleItem == 0) {
              hideView(mToTop);
            }
            break;
          case RecyclerView.SCROLL_STATE_DRAGGING:
            Glide.with(App.getAppContext()).pauseRequests();
            break;
          case RecyclerView.SCROLL_STATE_SETTLING:
            break;
        }
      }
    });

    searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Only ENTER or SEARCH key events start a search; an editor action that comes with a null
        // event returns false and the text is not searched.
        if (event != null
            && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
          onSearch(v.getText().toString());
          result = true;
          // The token can be null when the view is not attached to a window, and the keyboard is
          // hidden only when it is present.
          IBinder iBinder = v.getWindowToken();
          if (iBinder != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(iBinder, 2);
          }
        }
        return result;
      }
    });

    searchClearTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        searchEt.setText("");
        // Runs a search with an empty keyword, reloading page 1 without a search filter while the
        // pid and isThird filters stay.
        onSearch("");
      }
    });

    mReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        // Every action first hides the filter bar and drops the pid and isThird filters, so only
        // an action that sets them again keeps them. isThird must therefore be set after this
        // reset. The cookie broadcast finishes the sync asked for before it, so it keeps isThird.
        if (orderFilterLl.getVisibility() == View.VISIBLE) {
          orderFilterLl.setVisibility(View.GONE);
        }
        pid = "";
        // For example, a third broadcast sets isThird and syncOrder opens the login browser; when
        // the cookie broadcast then arrives, isThird stays true for sendCookie, while a reset in
        // between would have set it back to false.
        isThird = isThird && "me.tutu.tb.cookie.got".equals(intent.getAction());
        String action = intent.getAction();
        if ("me.tutu.order.reset".equals(action)) {
          onSearch(searchEt.getText().toString());
        } else if ("me.tutu.order.sync".equals(action)) {
          syncOrder();
        } else if ("me.tutu.order.third".equals(action)) {
          isThird = true;
          syncOrder();
        } else if ("me.tutu.order.by.pid".equals(action)) {
          getPids();
        } else if ("me.tutu.tb.cookie.got".equals(action)) {
          // Keeping the cookie lets later sync broadcasts post straight away instead of opening
          // the login browser again.
          cookie = intent.getStringExtra("cookie");
          sendCookie(cookie);
        }
      }
    };

    // LocalBroadcastManager delivers only broadcasts sent inside this app process.
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
    IntentFilter intentFilter = new IntentFilter("me.tutu.order.reset");
    intentFilter.addAction("me.tutu.order.sync");
    intentFilter.addAction("me.tutu.order.third");
    intentFilter.addAction("me.tutu.order.by.pid");
    intentFilter.addAction("me.tutu.tb.cookie.got");
    mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);

    DataSupport.deleteAll(TAdZone.class, "");
  }

  @Override protected OrderFilterPresenter onCreatePresenter() {
    return new OrderFilterPresenter(this);
  }

  /**
   * Stops broadcasts, the stored request and any visible dialog from reaching this fragment after
   * it leaves its activity.
   */
  @Override public void onDetach() {
    super.onDetach();
    if (mReceiver != null) {
      mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }
    if (mDisposable != null && !mDisposable.isDisposed()) {
      mDisposable.dispose();
    }
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Starts over at page 1 with the given keyword, kept for later load-more calls, and the current
   * isThird and pid filters.
   */
  private void onSearch(String search) {
    page = 1;
    keyword = search;
    mPresenter.loadFilteredOrders(
        PrefsStore.getInviteCode(), page, search, isThird, pid, 0, 1);
  }

  @Override public void onCompleted() {
    //do nothing
  }

  /**
   * Mode 0 is handled as a load-more and mode 1 as a refresh; each stops its own spinner after 300
   * ms.
   */
  @Override public void onFailure(int code, Throwable error, int action, int mode) {
    ToastUtil.showError(TAG, code, error);
    switch (mode) {
      case 0:
        // Rolls back the increment from onLoadmore so the next pull asks for the same page again;
        // for example, a failed request for page 3 leaves page at 2 and the next load-more asks
        // for 3.
        page--;
        mRefreshLayout.finishLoadmore(300);
        break;
      case 1:
        mRefreshLayout.finishRefresh(300);
        break;
    }
  }

  @Override public void onSucceed(TOrderList data, int action, int mode) {
    if (mode == 0) {
      mRefreshLayout.finishLoadmore(300);
    } else if (mode == 1) {
      mRefreshLayout.finishRefresh(300);
    }
    // A status with code 0 carries a message to show, and the list is left as it was; otherwise
    // rows, when present, are drawn.
    if (data.getStatus() != null && (data.getStatus().getCode() == 0)) {
      Toast.makeText(mActivity, data.getStatus().getMsg(), Toast.LENGTH_LONG).show();
    } else if (data.getData() != null && data.getData().getRows() != null) {
      switch (mode) {
        case 0:
          // A load-more appends its rows below the ones already shown.
          mAdapter.addLines(data.getData().getRows());
          break;
        case 1:
          if (data.getData().getSummary() != null) {
            // Prepend a stats row, created from an empty parcel, holding the summary entries
            Parcel parcel = Parcel.obtain();
            TOrderLine statsData = TOrderLine.CREATOR.createFromParcel(parcel);
            parcel.recycle();

            List<TOrderLine> summary = data.getData().getSummary();
            List<String> stats = statsData.getStats();
            // Each summary entry becomes one title-and-expense string; for example, two entries
            // give one stats row holding two strings, placed before the page's order rows.
            for (int i = 0; i < summary.size(); i++) {
              stats.add(summary.get(i).getTitle() + "\n" + summary.get(i).getExpense());
            }

            // Inserted at index 0 so the stats row heads the refreshed list.
            data.getData().getRows().add(0, statsData);
          }
          // A refresh replaces the whole list with this page's rows.
          mAdapter.setLines(data.getData().getRows());
          break;
      }
    }
  }

  @Override public void onLoadmore(RefreshLayout refreshlayout) {
    // Asks for the page after the last one loaded, with the same keyword; for example, after a
    // refresh page 1 becomes 2.
    page++;
    mPresenter.loadFilteredOrders(
        PrefsStore.getInviteCode(), page, keyword, isThird, pid, 0, 0);
  }

  @Override public void onRefresh(RefreshLayout refreshlayout) {
    page = 1;
    // A pull-to-refresh drops the keyword even though the search box keeps its text, so this page
    // and later pages come without a search filter.
    keyword = "";
    mPresenter.loadFilteredOrders(
        PrefsStore.getInviteCode(), page, "", isThird, pid, 0, 1);
  }

  @OnClick(R.id.to_top_iv) public void onToTopClick() {
    // Jumps straight to the first row without animating.
    mRecyclerView.scrollToPosition(0);
  }

  private void hideView(View view) {
    // Null-safe, and changes visibility only when it differs, so calls on every scroll step stay
    // cheap.
    if (view != null && view.getVisibility() != View.GONE) {
      view.setVisibility(View.GONE);
    }
  }

  private void showView(View view) {
    if (view != null && view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Asks the server to convert the item's URL. Status 1 opens ShareActivity with the converted
   * details plus the item's cache value, status 2 opens the product browser on the returned URL,
   * and any other status does nothing.
   */
  @Override public void onItemGoto(View v, TOrderLine data) {
    progressDialog.setMessage("正在获取转链信息，请稍候...");
    progressDialog.show();
    ApiClient
        .getInstance()
        .getService().transfer(
            AppUtil.resolveUrl("onestep/process"),
            "android",
            "me.tutu.robot",
            PrefsStore.getUuid(),
            "1.6.2",
            PrefsStore.getInviteCode(),
            PrefsStore.getCustomCode(),
            "copy",
            "",
            "",
            "",
            data.getItemUrl(),
            data.getsCache())
        .compose(RxTransformers.<FTaotokenBean>applySchedulers())
        .subscribe(new ApiObserver<FTaotokenBean>() {

          @Override public void onStart(Disposable disposable) {
            // Stored so onDetach can dispose this request if it is still running.
            mDisposable = disposable;
          }

          @Override public void onEnd() {
          }

          @Override public void onSucceed(FTaotokenBean bean) {
            progressDialog.dismiss();
            if (bean.getStatus() != null && bean.getStatus().getCode() == 0) {
              Toast.makeText(mActivity, bean.getStatus().getMsg(), Toast.LENGTH_LONG).show();
            } else if (bean.getData() != null) {
              if (bean.getData().getStatus() == 1) {
                DetailData detailData = TaotokenMapper.toDetailData(bean.getData());
                // The cache value comes from the tapped item, not from the server reply.
                detailData.setSCache(data.getsCache());
                Intent intent = new Intent(mActivity, ShareActivity.class);
                intent.putExtra(OrderListFragmentChild.DATA, detailData);
                startActivity(intent);
              } else if (bean.getData().getStatus() == 2) {
                Intent intent = new Intent(mActivity, ProductBrowserActivity.class);
                intent.putExtra("url", bean.getData().getUrl());
                startActivity(intent);
              }
            }
          }

          @Override public void onFailure(int code, Throwable error) {
            progressDialog.dismiss();
            ToastUtil.showError(TAG, code, error);
          }
        });
  }

  @Override public void onItemCopy(View v, TOrderLine data) {
    // Puts the order number on the clipboard as plain text and confirms it with a short toast.
    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("orderNo", data.getOrderNo());
    clipboard.setPrimaryClip(clip);
    Toast.makeText(getContext(), "单号:" + data.getOrderNo() + " 已经复制到剪贴板！", Toast.LENGTH_SHORT).show();
  }

  /**
   * With no cookie it opens the login browser in cookie mode, and the sync resumes only when the
   * cookie broadcast arrives; with a cookie it posts the sync at once.
   */
  private void syncOrder() {
    if (TextUtils.isEmpty(cookie)) {
      Intent intent = new Intent(mActivity, MamaBrowserActivity.class);
      intent.putExtra("url", PrefsStore.getTbLoginUrl());
      intent.putExtra("mode", "cookie");
      startActivity(intent);
    } else {
      sendCookie(cookie);
    }
  }

  /**
   * Posts the cookie and the isThird flag. When the reply has no status or a code other than 0,
   * the list is reloaded from page 1 with the current search text and filters.
   */
  private void sendCookie(String cookie) {
    progressDialog.setMessage("正在请求同步订单，请稍候...");
    progressDialog.show();
    ApiClient
        .getInstance()
        .getService().syncTBOrder(
            ApiService.syncOrderUrl,
            "android",
            "me.tutu.robot",
            PrefsStore.getUuid(),
            "1.6.2",
            PrefsStore.getInviteCode(),
            PrefsStore.getCustomCode(),
            isThird,
            cookie)
        .compose(RxTransformers.<TEmptyStatus>applySchedulers())
        .subscribe(new ApiObserver<TEmptyStatus>() {

          @Override public void onStart(Disposable disposable) {
            mDisposable = disposable;
          }

          @Override public void onEnd() {
          }

          @Override public void onSucceed(TEmptyStatus data) {
            progressDialog.dismiss();
            if (data.getStatus() != null && data.getStatus().getCode() == 0) {
              Toast.makeText(mActivity, data.getStatus().getMsg(), Toast.LENGTH_LONG).show();
            } else {
              onSearch(searchEt.getText().toString());
            }
          }

          @Override public void onFailure(int code, Throwable error) {
            progressDialog.dismiss();
            ToastUtil.showError(TAG, code, error);
          }
        });
  }

  /**
   * Shows the ad-zone picker from stored rows when any exist; otherwise fetches the list, saves
   * it, then shows the picker.
   */
  private void getPids() {
    if (DataSupport.count(TAdZone.class) > 0) {
      popupTAdZoneList();
    } else {
      ApiClient
          .getInstance()
          .getService()
          .getTbPids(
              ApiService.tbPidsUrl, "android", "me.tutu.robot", PrefsStore.getUuid(),
              "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode())
          .compose(RxTransformers.<TAdZoneList2>applySchedulers())
          .subscribe(new ApiObserver<TAdZoneList2>() {

            @Override public void onStart(Disposable disposable) {
              mDisposable = disposable;
            }

            @Override public void onEnd() {
            }

            @Override public void onSucceed(TAdZoneList2 data) {
              progressDialog.dismiss();
              if (data.getStatus() != null && data.getStatus().getCode() == 0) {
                Toast.makeText(mActivity, data.getStatus().getMsg(), Toast.LENGTH_LONG).show();
              } else {
                List<TAdZone> adZones = data.getData();
                // Saving each row lets later by-pid requests skip the server while the table holds
                // rows.
                for (TAdZone adZone : adZones) {
                  adZone.save();
                }
                popupTAdZoneList();
              }
            }

            @Override public void onFailure(int code, Throwable error) {
              progressDialog.dismiss();
              ToastUtil.showError(TAG, code, error);
            }
          });
    }
  }

  private void popupTAdZoneList() {
    // Counts again, so a fetch that returned no ad zones ends in a failure toast instead of an
    // empty dialog.
    if (DataSupport.count(TAdZone.class) == 0) {
      Toast.makeText(mActivity, "推广位获取失败", Toast.LENGTH_SHORT).show();
    } else {
      AdZoneListDialogFragment adZoneListDialogFragment = new AdZoneListDialogFragment();
      adZoneListDialogFragment.setOnActionListener(this);
      // FragmentManager throws IllegalStateException when the dialog is shown after state was
      // saved, so the error is logged instead of crashing.
      try {
        adZoneListDialogFragment.show(getFragmentManager(), "adzoneListDialog");
      } catch (IllegalStateException e) {
        Log.e("adzone", e.getMessage(), e);
      }
    }
  }

  @Override public void onAdZoneClick(TAdZone data) {
    // Sets the pid filter, shows its name in the filter bar, and reloads page 1 with the current
    // search text; the next broadcast clears both.
    pid = data.getAdzonePid();
    byPidTv.setText(data.getName());
    orderFilterLl.setVisibility(View.VISIBLE);
    onSearch(searchEt.getText().toString());
  }

  /**
   * Result of the bind dialog: an empty name unbinds the order's customer, and any other name
   * binds it.
   */
  @Override public void onOkClick(String orderNo, String name) {
    if (TextUtils.isEmpty(name)) {
      progressDialog.setMessage("正在解绑客户，请稍候...");
    } else {
      progressDialog.setMessage("正在绑定客户，请稍候...");
    }

    progressDialog.show();
    ApiClient
        .getInstance()
        .getService().bindOrderCustomerName(
            ApiService.bindOrderNameUrl,
            "android",
            "me.tutu.robot",
            PrefsStore.getUuid(),
            "1.6.2",
            PrefsStore.getInviteCode(),
            PrefsStore.getCustomCode(),
            orderNo,
            name)
        .compose(RxTransformers.<TEmptyStatus>applySchedulers())
        .subscribe(new ApiObserver<TEmptyStatus>() {

          @Override public void onStart(Disposable disposable) {
            mDisposable = disposable;
          }

          @Override public void onEnd() {
          }

          // The success toasts tell the user the change shows after a refresh, because this reply
          // does not reload the list.
          @Override public void onSucceed(TEmptyStatus data) {
            progressDialog.dismiss();
            if (data.getStatus() != null && (data.getStatus() == null || data.getStatus().getCode() != 0)) {
              if (TextUtils.isEmpty(name)) {
                Toast.makeText(mActivity, "解绑成功，刷新页面后显示", Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(mActivity, "绑定成功，刷新页面后显示", Toast.LENGTH_SHORT).show();
              }
            } else {
              Toast.makeText(mActivity, data.getStatus() == null ? "服务器错误" : data.getStatus().getMsg(), Toast.LENGTH_LONG)
                  .show();
            }
          }

          @Override public void onFailure(int code, Throwable error) {
            progressDialog.dismiss();
            ToastUtil.showError(TAG, code, error);
          }
        });
  }

  @Override public void onItemBind(View v, TOrderLine item) {
    // Opens the bind dialog for this row; its result comes back through onOkClick.
    BindCustomerDialogFragment fragment = BindCustomerDialogFragment.newInstance(item);
    fragment.setOnResultListener(this);
    fragment.show(getFragmentManager(), "bind");
  }
}
