/*
 * Shows a paged, searchable list of order lines and lets the user bind or unbind a customer name
 * on an order. Pull-to-refresh, load-more and search all call OrderListPresenter.loadOrders with
 * the stored invite code, a page number and a keyword; the last argument (1 for a fresh first
 * page, 0 for an appended page) comes back as loadType in onSucceed or onFailure, which decides
 * whether rows replace or extend the list and which animation to finish. page and mKeyword are the
 * state that load-more reuses, so refresh and search reset them before loading. Binding calls the
 * API directly, and onDetach disposes its subscription and closes its progress dialog.
 */
package me.tutu.robot.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import io.reactivex.disposables.Disposable;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.OrderLineAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.TEmptyStatus;
import me.tutu.robot.bean.TOrderLine;
import me.tutu.robot.bean.TOrderList;
import me.tutu.robot.contract.OrderContract;
import me.tutu.robot.presenter.OrderListPresenter;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

public class JdOrderListFragmentChild extends
        BaseFragment<OrderListPresenter> implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener,
        OrderLineAdapter.OnItemActionListener, OrderContract.OrderView,
        BindCustomerDialogFragment.OnResultListener {

    private static final String TAG = JdOrderListFragmentChild.class.getSimpleName();

    /**
     * Starts at -1 until the first refresh or search sets it to 1; load-more increments it before
     * asking and a failed load-more decrements it, so if page 2 fails, page returns to 1 and the
     * next load-more asks for 2 again.
     */
    private int page = -1;
    /**
     * Reused by load-more so appended pages follow the current search; refresh clears it.
     */
    private String mKeyword = "";
    private OrderLineAdapter mAdapter;

    @BindView(R.id.order_list_search_et)
    EditText searchEt;
    @BindView(R.id.order_list_search_clear_tv)
    TextView searchClearTv;
    @BindView(R.id.order_list_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.order_list_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv)
    ImageView mToTop;
    /**
     * Holds only the latest bind request's subscription, replaced on each onStart, so onDetach can
     * cancel it.
     */
    private Disposable mDisposable;
    private ProgressDialog progressDialog = null;

    public static final String DATA = "data";

    public static JdOrderListFragmentChild newInstance() {
        Bundle args = new Bundle();
        JdOrderListFragmentChild fragment = new JdOrderListFragmentChild();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jd_order_list_child;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(mActivity);

        mAdapter = new OrderLineAdapter(1);
        // Item actions from the adapter come back through the onItem methods below.
        mAdapter.setListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                OrientationHelper.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list's own size does not depend on its content, so adapter changes need not relayout
        // the RecyclerView.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        com.scwang.smartrefresh.layout.header.ClassicsHeader header = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter footer = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);

        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setRefreshFooter(footer);
        // One listener serves both gestures: pull down calls onRefresh, pull up calls onLoadmore.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Image loading is paused during a drag and resumed only when scrolling stops;
                    // settling leaves the state as it was, so requests paused by a drag stay
                    // paused through the fling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 滚动停止
                        Glide.with(App.getInstance()).resumeRequests();
                        // Returns -1 when no item is fully visible, so the button is hidden only
                        // when the first row is fully shown.
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (position == 0) {
                            hideView(mToTop);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(App.getInstance()).pauseRequests();

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up (dy below 0) shows the to-top button; scrolling down, or a scroll
                // with dy of 0, hides it.
                if (dy < 0) {
                    showView(mToTop);
                } else {
                    hideView(mToTop);
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on a key event for Search or Enter; editor actions that arrive with a
                // null event return false and are left to the default handling.
                if (event != null && ((event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onSearch(v.getText().toString());
                    // The keyboard can be hidden only while the field is attached to a window,
                    // which gives a token.
                    IBinder token = v.getWindowToken();
                    if (token != null) {
                        InputMethodManager manager = (InputMethodManager) mActivity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Returning true marks the action as handled.
                    return true;
                }
                return false;
            }
        });
        searchClearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box also reloads the unfiltered first page through onSearch.
                searchEt.setText("");
                onSearch("");
            }
        });
    }

    private void onSearch(String s) {
        // A search always restarts at page 1 and passes loadType 1, so its results replace the
        // list rather than extend it.
        page = 1;
        mKeyword = s;
        mPresenter.loadOrders(PrefsStore.getInviteCode(),
                page, s, 0, 1);
    }

    @Override
    protected OrderListPresenter onCreatePresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh starts the refresh animation and fires onRefresh, which performs the first
        // load.
        mRefreshLayout.autoRefresh();
    }


    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onFailure(int requestId, Throwable error, int type, int loadType) {
        // The error toast is shown for every load type; loadType 0 also rolls page back so the
        // failed page is requested again, and other values only show the toast.
        ToastUtil.showError(TAG, requestId, error);
        switch (loadType) {
            case 0:
                page--;
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
        }
    }

    /**
     * Stops the animation matching the load type after 300 ms; values other than 0 and 1 stop
     * nothing.
     */
    private void finishLoading(int loadType) {
        if (loadType == 0) {
            mRefreshLayout.finishLoadmore(300);
        } else if (loadType == 1) {
            mRefreshLayout.finishRefresh(300);
        }
    }

    @Override
    public void onSucceed(TOrderList result, int type, int loadType) {
        // A status with code 0 is treated as an error: its message is shown and the list is left
        // as it was.
        if (result.getStatus() != null && result.getStatus().getCode() == 0) {
            Toast.makeText(mActivity, result.getStatus().getMsg(), Toast.LENGTH_LONG).show();
            finishLoading(loadType);
        } else if (result.getData() != null && result.getData().getRows() != null) {
            switch (loadType) {
                case 0:
                    mRefreshLayout.finishLoadmore(300);
                    // Load-more appends the new rows after the ones already shown.
                    mAdapter.addLines(result.getData().getRows());
                    break;
                case 1:
                    mRefreshLayout.finishRefresh(300);

                    // On a refresh that carries a summary, an extra TOrderLine is read from a
                    // newly obtained parcel with nothing written to it, and its stats list gets
                    // one title-newline-expense string per summary entry; with two summary entries
                    // it holds two such strings. That line is inserted at index 0, so it heads the
                    // list above the page's rows.
                    if (result.getData().getSummary() != null) {
                        Parcel parcel = Parcel.obtain();
                        TOrderLine summary = TOrderLine.CREATOR.createFromParcel(parcel);
                        parcel.recycle();

                        List<TOrderLine> src = result.getData().getSummary();
                        List<String> stats = summary.getStats();

                        for (int n = 0; n < src.size(); n++) {
                            stats.add(src.get(n).getTitle() + "\n" + src.get(n).getExpense());
                        }

                        result.getData().getRows().add(0, summary);
                    }
                    // A refresh replaces the whole list with the first page.
                    mAdapter.setLines(result.getData().getRows());
                    break;
            }
        } else {
            // A response with no data or no rows only stops the animation.
            finishLoading(loadType);
        }

    }

    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // page is advanced before the request; onFailure undoes this if the request fails.
        page++;
        mPresenter.loadOrders(PrefsStore.getInviteCode(),
                page, mKeyword, 0, 0);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        page = 1;
        // Only mKeyword is reset; the text still in the search box is kept, but the reloaded list
        // is unfiltered.
        mKeyword = "";
        mPresenter.loadOrders(PrefsStore.getInviteCode(),
                page, "", 0, 1);
    }

    @OnClick(R.id.to_top_iv)
    public void onToTopClick() {
        // Jumps straight to the top without a smooth scroll.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onItemBind(View v, TOrderLine line) {

    }

    @Override
    public void onItemGoto(View v, TOrderLine line) {

    }

    @Override
    public void onItemCopy(View v, TOrderLine line) {

    }

    @Override
    public void onOkClick(final String position, final String customerName) {
        if (TextUtils.isEmpty(customerName)) {
            progressDialog.setMessage("正在解绑客户，请稍候...");
        } else {
            progressDialog.setMessage("正在绑定客户，请稍候...");
        }
        progressDialog.show();
        // The request carries the platform, package name, stored device uuid, app version string,
        // and the stored invite and custom codes, followed by the position and name.
        ApiClient.getInstance().getService().bindOrderCustomerName(ApiService.bindOrderNameUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                position,
                customerName)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<TEmptyStatus>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Saved so onDetach can cancel a request still in flight.
                        mDisposable = disposable;
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        // onEnd does nothing, so the failure and success paths each dismiss the
                        // dialog themselves.
                        progressDialog.dismiss();
                        ToastUtil.showError(TAG, code, error);
                    }


                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSucceed(TEmptyStatus result) {
                        progressDialog.dismiss();
                        // A null status shows a fixed server-error text and a code of 0 shows the
                        // server's message; any other code counts as success.
                        if (result.getStatus() == null || (result.getStatus() != null && result.getStatus().getCode() == 0)) {
                            Toast.makeText(mActivity,
                                    result.getStatus() == null ? "服务器错误" : result
                                            .getStatus().getMsg(),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // The list is not reloaded here; the text tells the user the change
                            // appears after the next refresh.
                            if (TextUtils.isEmpty(customerName)) {
                                Toast.makeText(mActivity, "解绑成功，刷新页面后显示", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(mActivity, "绑定成功，刷新页面后显示", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }

                })
        ;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels only a subscription that is still active, so a finished request is left as it
        // is.
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
        // A dialog still showing after detach would outlive the fragment that owns it, so it is
        // closed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
