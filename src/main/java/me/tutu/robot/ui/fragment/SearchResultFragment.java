/*
 * Shows search results in a two-column grid with pull-to-refresh and load-more, in one of two
 * modes chosen by the type argument: normal search backed by HomeAllAdapter, or super search
 * backed by SearchSuperAdapter. initViews reads the arguments and wires the list, the refresh
 * layout, and the click and scroll listeners for the chosen mode, and onLazyLoad then starts the
 * first refresh. Refresh and load-more ask SearchPresenter for data with mode 1 or 0. The
 * presenter answers through the success and failure callbacks, which stop the spinner, replace or
 * append items, and store the paging cursor for the next load-more. A share tap needs a stored
 * invite code; without one, a dialog asks for a code, the presenter verifies it, and on success
 * the code is saved and the pending item is shared.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import me.tutu.robot.App;
import me.tutu.robot.R;
import me.tutu.robot.adapter.HomeAllAdapter;
import me.tutu.robot.adapter.SearchSuperAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.bean.SearchSuper;
import me.tutu.robot.contract.SearchContract;
import me.tutu.robot.presenter.SearchPresenter;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.widget.GridSpacingDecoration;

/**
 * Acts as the presenter's view, receives both refresh gestures, and receives the entered code from
 * the invite dialog.
 */
public class SearchResultFragment extends BaseFragment<SearchPresenter> implements OnRefreshLoadmoreListener,
        SearchContract.SearchView, InviteCodeDialogFragment.OnResultListener {
    /**
     * Argument keys read back in initViews; DATA is also the Intent extra key under which a
     * DetailData goes to the detail and share screens.
     */
    public static final String KEY_WORD = "key_";
    public static final String DATA = "data";
    public static final String SORT = "sort_";
    public static final String TYPE = "type_";
    public static final String CID = "cid_";
    /**
     * Values of the type argument; initViews, onRefresh and onLoadmore each act only for these two
     * values.
     */
    public static final int TYPE_NORMAL = 1026;
    public static final int TYPE_SUPER = 1027;
    public static final String TMALL = "tmall_";
    public static final String COUPON = "coupon_";
    private static final String TAG = SearchResultFragment.class.getSimpleName();
    @BindView(R.id.search_result_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.to_top_iv)
    ImageView mToTop;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;
    /**
     * Category id; it is read from the arguments only in normal mode and otherwise stays 0.
     */
    private int mCid;
    /**
     * View inflated from mViewStub the first time a refresh returns nothing; showEmptyView uses
     * null here as its inflate-once guard.
     */
    private View mExceptionView;
    /**
     * Container inside the inflated empty view; while it is null, hideEmptyView does nothing
     * because the list was never hidden.
     */
    private ConstraintLayout mConstraintLayout;
    private String mKeyWord;
    private int mSort;
    /**
     * Page cursor for super search; refresh sends 1, and each non-empty super response replaces
     * it.
     */
    private int mTaobaoPage = 1;
    /**
     * Paging cursor sent on load-more; -1 means start from the beginning, which is what refresh
     * sends, and successful responses replace it.
     */
    private int minId = -1;
    private int mType;
    private HomeAllAdapter mAdapter;
    private SearchSuperAdapter mSuperAdapter;
    /**
     * Filter flags from the arguments, forwarded unchanged to every super search request.
     */
    private int isTmall = 0;
    private int isCoupon = 0;
    /**
     * Item whose share was tapped last (in normal mode, also the item opened last); kept so
     * onVerifySucceed can share it once an invite code is accepted.
     */
    private DetailData detailData;
    /**
     * Invite-code dialog; a share tap with no stored code shows it, and the entered code comes
     * back through onOkClick.
     */
    private InviteCodeDialogFragment mDialogFragment;

    /**
     * Code given to onOkClick, kept until verification succeeds so it can be saved.
     */
    private String inviteStr;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    /**
     * Reverses showEmptyView by hiding the empty container and showing the refresh layout again.
     */
    private void hideEmptyView() {
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mRefreshLayout);
        }
    }

    /**
     * Writes the visibility only when it is not already GONE, so the repeated calls from scroll
     * callbacks change nothing once the view is hidden.
     */
    private void hideView(View view) {
        if(view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Convenience overload with both super-search filters off (0).
     */
    @SuppressWarnings("unused")
    public static SearchResultFragment newInstance(String key, int type, int sort, int cid) {
        return newInstance(key, type, sort, cid, 0, 0);
    }

    /**
     * Stores every argument in a Bundle that initViews reads back; a fragment built without this
     * Bundle keeps default fields and loads nothing.
     */
    public static SearchResultFragment newInstance(String key, int type, int sort, int cid, int tmall,
            int coupon) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(KEY_WORD, key);
        args.putInt(SORT, sort);
        args.putInt(TYPE, type);
        args.putInt(CID, cid);
        args.putInt(TMALL, tmall);
        args.putInt(COUPON, coupon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments every field keeps its default, so mType is 0 and neither branch below
        // runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKeyWord = bundle.getString(KEY_WORD);
            mSort = bundle.getInt(SORT);
            mType = bundle.getInt(TYPE);
            if (mType == TYPE_NORMAL) {
                mCid = bundle.getInt(CID);
            }
            isTmall = bundle.getInt(TMALL);
            isCoupon = bundle.getInt(COUPON);
        }

        if (mType == TYPE_NORMAL) {
            mAdapter = new HomeAllAdapter(false, false);
            // The same manager is captured by the scroll listener to check whether the first item
            // is fully visible.
            final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);

            mRecyclerView.addItemDecoration(new GridSpacingDecoration(mActivity, 2, 6, true));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);

            ClassicsHeader refreshHeader = new ClassicsHeader(mActivity);
            ClassicsFooter refreshFooter = new ClassicsFooter(mActivity);

            mRefreshLayout.setRefreshHeader(refreshHeader);
            mRefreshLayout.setRefreshFooter(refreshFooter);

            // Both the pull-down and the load-more gestures call back into onRefresh and
            // onLoadmore of this fragment.
            mRefreshLayout.setOnRefreshLoadmoreListener(this);

            mAdapter.setItemClickListener(new HomeAllAdapter.HomeAllItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Keeps the tapped item in detailData, then opens the detail screen with the
                    // normal pager type.
                    detailData = mAdapter.getItems().get(position);
                    Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                    intent.putExtra("type_pager", ProductDetailActivity.TYPE_PAGER_NORMAL);
                    intent.putExtra(DATA, detailData);
                    startActivity(intent);
                }

                @Override
                public void onShareClick(View v, int position) {
                    detailData = mAdapter.getItems().get(position);
                    // Sharing needs a stored invite code; with none, the dialog is shown and
                    // detailData waits for onVerifySucceed.
                    if (TextUtils.isEmpty(me.tutu.robot.util.PrefsStore.getInviteCode())){
                        mDialogFragment.show(getFragmentManager(), "invite");
                    } else {
                        Intent intent = new Intent(mActivity, ShareActivity.class);
                        intent.putExtra(DATA, detailData);
                        startActivity(intent);
                    }
                }
            });

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Image loading is paused while the user drags and resumed once
                            // scrolling stops.
                            Glide.with(App.getContext()).resumeRequests();
                            // Holds the first fully visible position; 0 means the list is at its
                            // top, so the to-top button is hidden there.
                            int lastPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            if (lastPosition == 0) {
                                hideView(mToTop);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            Glide.with(App.getContext()).pauseRequests();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Scrolling up (negative dy) shows the to-top button; scrolling down, or a
                    // callback with dy of 0, hides it.
                    if (dy < 0) {
                        showView(mToTop);
                    } else {
                        hideView(mToTop);
                    }
                }
            });

        } else if (mType == TYPE_SUPER) {
            // Same setup as normal mode, but with SearchSuperAdapter and its item listener.
            mSuperAdapter = new SearchSuperAdapter();
            final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);

            mRecyclerView.addItemDecoration(new GridSpacingDecoration(mActivity, 2, 6, true));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mSuperAdapter);

            ClassicsHeader refreshHeader = new ClassicsHeader(mActivity);
            ClassicsFooter refreshFooter = new ClassicsFooter(mActivity);

            mRefreshLayout.setRefreshHeader(refreshHeader);
            mRefreshLayout.setRefreshFooter(refreshFooter);

            mRefreshLayout.setOnRefreshLoadmoreListener(this);

            mSuperAdapter.setItemListener(new SearchSuperAdapter.SearchSuperItemListener() {
                @Override
                public void onItemClick(View v, int position) {
                    SearchSuper.InfoBean infoBean = mSuperAdapter.getInfoBeans().get(position);
                    // Creates a DetailData through its Parcelable CREATOR from a newly obtained
                    // Parcel, then copies each field from the super-search item and tags it with
                    // the search ref source. It is a local variable, so the detailData field used
                    // after invite verification is left unchanged here.
                    DetailData detailData = DetailData.CREATOR.createFromParcel(Parcel.obtain());
                    detailData.setItemid(infoBean.getItemid());
                    detailData.setItemtitle(infoBean.getItemtitle());
                    detailData.setItemprice(infoBean.getItemprice());
                    detailData.setItemshorttitle(infoBean.getItemshorttitle());
                    detailData.setItemsale(infoBean.getItemsale());
                    detailData.setItempic(infoBean.getItempic());
                    detailData.setShoptype(infoBean.getShoptype());
                    detailData.setCouponurl(infoBean.getCouponurl());
                    detailData.setCouponmoney(infoBean.getCouponmoney());
                    detailData.setItemendprice(infoBean.getItemendprice());
                    detailData.setDatafrom(infoBean.getDatafrom());
                    detailData.setTktype(infoBean.getTktype());
                    detailData.setTkrates(infoBean.getTkrates());
                    detailData.setRefSource("search");
                    Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                    intent.putExtra("type_pager", ProductDetailActivity.TYPE_PAGER_SUPER);
                    intent.putExtra(DATA, detailData);
                    startActivity(intent);
                }

                @Override
                public void onShareClick(View v, int position) {
                    SearchSuper.InfoBean infoBean = mSuperAdapter.getInfoBeans().get(position);
                    // Same conversion as onItemClick, but stored in the field so onVerifySucceed
                    // can share it if an invite code has to be entered first.
                    detailData = DetailData.CREATOR.createFromParcel(Parcel.obtain());
                    detailData.setItemid(infoBean.getItemid());
                    detailData.setItemtitle(infoBean.getItemtitle());
                    detailData.setItemshorttitle(infoBean.getItemshorttitle());
                    detailData.setItemprice(infoBean.getItemprice());
                    detailData.setItemsale(infoBean.getItemsale());
                    detailData.setItempic(infoBean.getItempic());
                    detailData.setShoptype(infoBean.getShoptype());
                    detailData.setCouponurl(infoBean.getCouponurl());
                    detailData.setCouponmoney(infoBean.getCouponmoney());
                    detailData.setItemendprice(infoBean.getItemendprice());
                    detailData.setDatafrom(infoBean.getDatafrom());
                    detailData.setTktype(infoBean.getTktype());
                    detailData.setTkrates(infoBean.getTkrates());
                    detailData.setRefSource("search");
                    if (TextUtils.isEmpty(me.tutu.robot.util.PrefsStore.getInviteCode())){
                        mDialogFragment.show(getFragmentManager(), "invite");
                    } else {
                        Intent intent = new Intent(mActivity, ShareActivity.class);
                        intent.putExtra(DATA, detailData);
                        startActivity(intent);
                    }
                }
            });

            // Same pause/resume and to-top behaviour as in normal mode.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            Glide.with(App.getContext()).resumeRequests();
                            int lastPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            if (lastPosition == 0) {
                                hideView(mToTop);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            Glide.with(App.getContext()).pauseRequests();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy < 0) {
                        showView(mToTop);
                    } else {
                        hideView(mToTop);
                    }
                }
            });

        }

        // Created after the listeners are registered; the listeners read it only when tapped,
        // which happens after initViews returns.
        mDialogFragment = InviteCodeDialogFragment.newInstance();
        mDialogFragment.setOnResultListener(SearchResultFragment.this);
    }

    @Override
    protected SearchPresenter onCreatePresenter() {
        return new SearchPresenter(this);
    }

    /**
     * The first visible load triggers the refresh callback through autoRefresh, which issues the
     * mode-1 request.
     */
    @Override
    protected void onLazyLoad() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * Load-more uses mode 0 and the cursors from the last response. For example, after a response
     * with minId 40, normal search sends (mSort, mKeyWord, 40, mCid, 0), and super search also
     * sends the filters and mTaobaoPage.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (mType == TYPE_NORMAL) {
            mPresenter.search(mSort, mKeyWord, minId, mCid, 0);
        } else if (mType == TYPE_SUPER) {
            mPresenter.searchSuper(mSort, mKeyWord, isTmall, isCoupon, minId, mTaobaoPage, 0);
        }
    }

    /**
     * Called by the invite dialog with the entered code; the code is kept so onVerifySucceed can
     * save it on success.
     */
    @Override
    public void onOkClick(String inviteStr) {
        this.inviteStr = inviteStr;
        mPresenter.verifyCode(inviteStr);
    }

    /**
     * Refresh uses mode 1 and restarts from the beginning: minId -1 and, for super search, page 1.
     * Normal search passes mCid, as load-more does.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (mType == TYPE_NORMAL) {
            mPresenter.search(mSort, mKeyWord, -1, mCid, 1);
        } else if (mType == TYPE_SUPER) {
            mPresenter.searchSuper(mSort, mKeyWord, isTmall, isCoupon, -1, 1, 1);
        }
    }

    /**
     * Shows the error, then stops the spinner that the mode started (0 for load-more, 1 for
     * refresh), each after a 300 ms delay.
     */
    @Override
    public void onSearchFailure(int errorCode, Throwable throwable, int mode) {
        ToastUtil.showError(TAG, errorCode, throwable);
        switch (mode) {
            case 0:
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                break;
            default:
                break;
        }
    }

    /**
     * Mode 0 (load-more) appends to the list and mode 1 (refresh) replaces it; both take the new
     * minId from the response.
     */
    @Override
    public void onSearchSucceed(FHomeRecommend mFHomeRecommendAll, int mode) {

        switch (mode) {
            case 0:
                mRefreshLayout.finishLoadmore(300);
                minId = mFHomeRecommendAll.getMinId();
                mAdapter.appendItems(mFHomeRecommendAll.getData());
                // An empty page means the end was reached, so the toast is shown and any spinner
                // still running is stopped.
                if (mFHomeRecommendAll.getData().size() == 0) {
                    Toast.makeText(mActivity, "到底啦~", Toast.LENGTH_SHORT).show();
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh(300);
                    }
                    if (mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadmore(300);
                    }
                }
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                minId = mFHomeRecommendAll.getMinId();
                mAdapter.setItems(mFHomeRecommendAll.getData());
                // An empty first page swaps the list for the empty view; a non-empty one restores
                // the list if an earlier search had emptied it.
                if (mFHomeRecommendAll.getData().size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same spinner handling as onSearchFailure, keyed by the same modes.
     */
    @Override
    public void onSearchSuperFailure(int errorCode, Throwable throwable, int mode) {
        ToastUtil.showError(TAG, errorCode, throwable);
        switch (mode) {
            case 0:
                mRefreshLayout.finishLoadmore(300);
                break;
            case 1:
                mRefreshLayout.finishRefresh(300);
                break;
            default:
                break;
        }
    }

    /**
     * An empty or null data list is handled before the mode is checked: a toast is shown, spinners
     * are stopped, and the adapter, mTaobaoPage and minId keep their values. For example, a
     * load-more that returns no items leaves the cursors as they were, so the next load-more sends
     * the same request.
     */
    @Override
    public void onSearchSuperSucceed(SearchSuper searchSuper, int mode) {
        if (searchSuper.getData() == null || searchSuper.getData().size() == 0) {
            Toast.makeText(mActivity, "没有数据了", Toast.LENGTH_SHORT).show();
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh(300);
            }
            if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadmore(300);
            }
        } else {
            // A non-empty response updates both cursors; mode 0 appends and mode 1 replaces the
            // list. The empty view is not used in super mode.
            switch (mode) {
                case 0:
                    mRefreshLayout.finishLoadmore(300);
                    mSuperAdapter.appendInfoBeans(searchSuper.getData());
                    mTaobaoPage = searchSuper.getTaobaopage();
                    minId = searchSuper.getMinId();
                    break;
                case 1:
                    mRefreshLayout.finishRefresh(300);
                    mSuperAdapter.setInfoBeans(searchSuper.getData());
                    mTaobaoPage = searchSuper.getTaobaopage();
                    minId = searchSuper.getMinId();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Jumps straight to the first item without smooth scrolling.
     */
    @OnClick(R.id.to_top_iv)
    public void onToTopClick() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Inflates the stub only on the first call, because a ViewStub can be inflated once; later
     * calls reuse the kept container.
     */
    private void showEmptyView() {
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout =  mExceptionView.findViewById(R.id.container);
        }
        showView(mConstraintLayout);
        hideView(mRefreshLayout);
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status code 0 rejects the code. Code 1 saves it, sends the returned config as a local
     * broadcast under the login action, and shares the pending item if there is one. Other codes
     * are ignored.
     */
    @Override
    public void onVerifySucceed(CodeConfigBean bean) {
        switch (bean.getStatus().getCode()) {
            case 0:
                Toast.makeText(mActivity, "激活码无效", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                me.tutu.robot.util.PrefsStore.setInviteCode(inviteStr);
                if (bean.getCodeConfig() != null) {
                    Intent intent = new Intent();
                    intent.setAction("me.tutu.login");
                    // The config is serialized with Gson so it can travel as a String extra.
                    intent.putExtra("config", new Gson().toJson(bean.getCodeConfig()));
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                }
                if (detailData != null) {
                    Intent intent = new Intent(mActivity, ShareActivity.class);
                    intent.putExtra(DATA, detailData);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
