/*
 * Shows the signed-in user's invite codes as a paged, searchable list, with pull-to-refresh and
 * load-more driving InvitePresenter, whose results come back through onSucceed and onFailure. The
 * shared fields page and mKeyword track the current query: refresh and search reset to page 1 and
 * replace the rows, while load-more advances the page and appends. Row actions from the adapter
 * copy a code, open a remark dialog whose result is posted straight to the API, or confirm and
 * post an upgrade-to-agent request. Those two direct requests share one progress dialog and store
 * their subscription in mDisposable, which is disposed on detach. A scroll listener pauses image
 * loading while dragging and shows a back-to-top button while scrolling up.
 */
package me.tutu.robot.ui.fragment;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.reactivex.disposables.Disposable;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.InviteLineAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.TEmptyStatus;
import me.tutu.robot.bean.TInviteLine;
import me.tutu.robot.bean.TInviteList;
import me.tutu.robot.contract.InviteContract;
import me.tutu.robot.presenter.InvitePresenter;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

public class InviteListFragmentChild extends BaseFragment<InvitePresenter> implements OnRefreshLoadmoreListener, InviteLineAdapter.InviteLineItemActionListener,
        InviteContract.InviteView, RemarkSubInviteDialogFragment.OnResultListener {
    private static final String TAG = InviteListFragmentChild.class.getSimpleName();
    public static final String DATA = "data";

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

    private InviteLineAdapter mAdapter;
    /**
     * Starts at -1 until the first refresh or search sets it to 1; load-more adds one before
     * requesting and a load-more failure subtracts it again, e.g. page 3 fails, page returns to 2,
     * and the next load-more asks for 3 again.
     */
    private int page = -1;
    /**
     * Query of the last search; refresh resets it to empty so later pages are unfiltered.
     */
    private String mKeyword = "";

    /**
     * Holds only the most recent upgrade or remark subscription, the one disposed in onDetach.
     */
    private Disposable mDisposable;

    /**
     * Created in initViews, so row actions must not run before the view is set up.
     */
    private ProgressDialog progressDialog = null;

    public InviteListFragmentChild() {
        super();
    }

    private void hideView(final View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static InviteListFragmentChild newInstance() {
        Bundle args = new Bundle();
        InviteListFragmentChild fragment = new InviteListFragmentChild();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same request as a refresh, with page 1 and the last argument 1 so the response replaces the
     * list, but it keeps the query so following load-more pages stay filtered.
     */
    private void onSearch(String query) {
        page = 1;
        mKeyword = query;
        mPresenter.loadInvites(PrefsStore.getInviteCode(), page, query, 0, 1);
    }

    private void showView(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the upgrade with the app and device identifiers and the stored codes, plus the
     * selected row's code; the progress dialog stays up until the request fails or answers.
     */
    public void _onItemUpgrade(TInviteLine data){
        progressDialog.setMessage("正在升级为代理，请稍候...");
        progressDialog.show();
        ApiClient.getInstance().getApiService().upgradeSub2Agent(ApiService.becomeAgentUrl,
                "android", "me.tutu.robot",
                PrefsStore.getUuid(), "1.6.2",
                PrefsStore.getInviteCode(), PrefsStore.getCustomCode(),
                data.getInviteCode())
                .compose(RxTransformers.<TEmptyStatus>applySchedulers())
                .subscribe(new ApiObserver<TEmptyStatus>() {
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(final int loadType, final Throwable e) {
                        progressDialog.dismiss();
                        ToastUtil.showError(TAG, loadType, e);
                    }

                    @Override
                    public void onStart(final Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onSucceed(final TEmptyStatus emptyStatus) {
                        progressDialog.dismiss();
                        // Status code 0 carries a server message that is shown as is; any other
                        // code, or no status at all, is reported as a successful upgrade.
                        if (emptyStatus.getStatus() != null && emptyStatus.getStatus().getCode() == 0) {
                            Toast.makeText(mActivity, emptyStatus.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mActivity, "成功升级为代理", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_list_child;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built here because mActivity is available once the view is being set up.
        progressDialog = new ProgressDialog(mActivity);

        mAdapter = new InviteLineAdapter();
        mAdapter.setOnItemActionListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        com.scwang.smartrefresh.layout.header.ClassicsHeader header = new com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity);
        com.scwang.smartrefresh.layout.footer.ClassicsFooter footer = new com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity);
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Glide image loading pauses while the finger drags and resumes once the list
                    // is idle.
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 1
                        Glide.with(App.getContext()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE: // 0
                        Glide.with(App.getContext()).resumeRequests();
                        // Once the first row is fully visible at rest there is nothing above to
                        // return to, so the button goes away.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            hideView(mToTop);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // 2
                        break;
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Negative dy means moving toward the top, which shows the button; downward or
                // zero movement hides it.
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
                boolean handled = false;
                // Acts only when a key event is supplied with Enter or Search; a null event
                // returns false, leaving the action to the default handling.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    onSearch(v.getText().toString());

                    // The token is null when the field is not attached to a window, in which case
                    // the keyboard is left alone.
                    IBinder windowToken = v.getWindowToken();
                    if (windowToken != null) {
                        InputMethodManager in = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    handled = true;
                }
                return handled;
            }
        });
        searchClearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the box also reloads page 1 without a filter.
                searchEt.setText("");
                onSearch("");
            }
        });
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected InvitePresenter onCreatePresenter() {
        return new InvitePresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing stops delivery to the observer, so a late response does not touch the dialog
        // or activity after detach.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int errorCode, Throwable e, int loadType, int paddingType) {
        ToastUtil.showError(TAG, errorCode, e);
        // Case 0 is load-more, which takes back the page increment; case 1 is refresh. Each
        // indicator is finished after a 300 ms delay.
        switch (paddingType) {
            case 0:
                page--;
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                break;
        }
    }

    @Override
    public void onItemCopy(View view, TInviteLine data) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The row's code goes to the clipboard as plain text under the label "subInviteCode".
        ClipData clipData = ClipData.newPlainText("subInviteCode", data.getInviteCode());
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(getContext(), "激活码:" + data.getInviteCode() + " 已经复制到剪贴板！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemRemark(View view, TInviteLine data) {
        RemarkSubInviteDialogFragment dialogFragment = RemarkSubInviteDialogFragment.newInstance(data);
        dialogFragment.setOnResultListener(this);
        // This fragment is the listener, so the remark result arrives in onOkClick(inviteCode,
        // remark).
        dialogFragment.show(getFragmentManager(), "bind");
    }

    @Override
    public void onItemUpgrade(View view, TInviteLine data) {
        // Asks for confirmation first; the positive button starts the request, and the negative
        // button has no listener, so it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("确定将[" + data.getInviteCode() + "]升级为代理吗？")
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        _onItemUpgrade(data);
                    }
                })
                .setNegativeButton("下次", null)
                .create();
        dialog.show();
        // AlertDialog buttons exist only after show(), so the negative button is recoloured
        // afterwards and guarded against null.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(Color.GRAY);
        }
    }

    @Override
    protected void onLazyLoad() {
        // First load goes through autoRefresh, which reaches onRefresh through the listener set in
        // initViews.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshLayout) {
        // The page advances before the request. Load-more sends the query of the last search, or
        // none after a refresh.
        page++;
        mPresenter.loadInvites(PrefsStore.getInviteCode(), page, mKeyword, 0, 0);
    }

    @Override
    public void onOkClick(String inviteCode, String remark) {
        progressDialog.setMessage("正在备注激活码，请稍候...");
        progressDialog.show();
        ApiClient.getInstance().getApiService().remarkSubInvite(ApiService.inviteParentRemarkUrl,
                "android", "me.tutu.robot",
                PrefsStore.getUuid(), "1.6.2",
                PrefsStore.getInviteCode(), PrefsStore.getCustomCode(),
                remark, inviteCode).compose(RxTransformers.<TEmptyStatus>applySchedulers())
                .subscribe(new ApiObserver<TEmptyStatus>() {
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(final int loadType, final Throwable e) {
                        progressDialog.dismiss();
                        ToastUtil.showError(TAG, loadType, e);
                    }

                    @Override
                    public void onStart(final Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onSucceed(final TEmptyStatus emptyStatus) {
                        progressDialog.dismiss();
                        // The condition reduces to a status being present with a code other than
                        // 0, which is treated as success; a null status shows a server-error
                        // toast, and code 0 shows the server's message.
                        if (emptyStatus.getStatus() != null && (emptyStatus.getStatus() == null || emptyStatus.getStatus().getCode() != 0)){
                            Toast.makeText(mActivity, "备注成功，刷新页面后显示", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, (emptyStatus.getStatus() == null) ? "服务器错误" : emptyStatus.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Sets the same page and keyword state that onSearch("") would.
        page = 1;
        mKeyword = "";
        mPresenter.loadInvites(PrefsStore.getInviteCode(), page, "", 0, 1);
    }

    @Override
    public void onSucceed(TInviteList taisInviteList, int loadType, int paddingType) {
        // Code 0 shows the server message and leaves the list unchanged. Null data or rows leave
        // the list untouched.
        if (paddingType == 0) {
            // Indicators stop before the status is checked, so every response ends the spinner,
            // including code-0 ones.
            mRefreshLayout.finishLoadmore(300);
        } else if (paddingType == 1) {
            mRefreshLayout.finishRefresh(300);
        }
        if (taisInviteList.getStatus() != null && taisInviteList.getStatus().getCode() == 0) {
            Toast.makeText(mActivity, taisInviteList.getStatus().getMsg(), Toast.LENGTH_LONG).show();
        } else {
            if (taisInviteList.getData() != null && taisInviteList.getData().getRows() != null) {
                // 0 appends the page to the rows shown and 1 replaces them; any other value leaves
                // the adapter untouched.
                switch (paddingType) {
                    case 0:
                        mAdapter.appendItems(taisInviteList.getData().getRows());
                        break;
                    case 1:
                        mAdapter.setItems(taisInviteList.getData().getRows());
                        break;
                }
            }
        }
    }

    @OnClick(R.id.to_top_iv)
    public void onToTopClick() {
        // Jumps straight to the first row without animating through the list.
        mRecyclerView.scrollToPosition(0);
    }
}
