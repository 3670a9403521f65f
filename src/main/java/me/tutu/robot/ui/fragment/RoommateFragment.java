/*
 * Lists contacts stored locally through LitePal, newest updateTime first, in a RecyclerView
 * wrapped by a SmartRefreshLayout. The lazy load calls autoRefresh, which runs onRefresh;
 * pull-to-refresh and load-more both reload the whole table into mData and pass it to the adapter.
 * A to-top icon shows while the list scrolls upward, and hides on a downward scroll or when
 * scrolling stops with the first item fully visible. The Chatroom argument is read into data, with
 * a fallback built from a blank parcel when it is missing.
 */
package me.tutu.robot.ui.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.adapter.RoommateAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.Chatroom;
import me.tutu.robot.bean.Contact;
import me.tutu.robot.contract.PlaceholderContract;
import me.tutu.robot.presenter.EmptyPresenter;

import org.litepal.crud.DataSupport;

public class RoommateFragment extends BaseFragment<EmptyPresenter> implements
        OnRefreshLoadmoreListener, RoommateAdapter.RoommateItemListener
        , PlaceholderContract.PlaceholderView {

    private static final String TAG = RoommateFragment.class.getSimpleName();

    private static final String DATA = "data";

    private int page = -1;

    private Chatroom data = null;

    /**
     * The same list instance is reused across reloads: it is cleared and refilled in refreshList
     * and then handed to the adapter.
     */
    private List<Contact> mData = new ArrayList<>();

    private RoommateAdapter mAdapter;

    @BindView(R.id.live_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.live_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.to_top_iv)
    ImageView mToTop;

    /**
     * The visibility is set only when it differs, so repeated scroll events do not reassign it.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static RoommateFragment newInstance(Chatroom data) {
        RoommateFragment fragment = new RoommateFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshList() {
        // Reads every Contact row, sorted by updateTime descending, so the most recently updated
        // contact comes first; an empty table leaves the adapter with an empty list.
        List<Contact> array = DataSupport.order("updateTime DESC").find(Contact.class);
        mData.clear();
        mData.addAll(array);
        mAdapter.setContacts(mData);
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_roommate;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            data = args.getParcelable(DATA);
        }
        if (data == null) {
            // fall back to an empty chatroom built from a blank parcel
            Parcel parcel = Parcel.obtain();
            data = Chatroom.CREATOR.createFromParcel(parcel);
            // The parcel goes back to the pool once the chatroom has been read from it.
            parcel.recycle();
        }
        mAdapter = new RoommateAdapter();
        mAdapter.setItemListener(this);
        // Declared final because the scroll listener below asks it for the first fully visible
        // position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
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
            public void onScrollStateChanged(RecyclerView
                                                     recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Only the idle state matters here, and it hides the icon once the list has
                    // settled at the top.
                    case RecyclerView
                            .SCROLL_STATE_IDLE:
                        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                        // visible, and any value other than 0 leaves the icon as onScrolled set
                        // it.
                        if (pos == 0) {
                            hideView(mToTop);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means an upward scroll and shows the icon; dy 0 or positive hides
                // it. For example, dy -12 shows it and dy 30 hides it.
                if (dy < 0) {
                    showView(mToTop);
                } else {
                    hideView(mToTop);
                }
            }
        });
    }

    @Override
    protected EmptyPresenter onCreatePresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public synchronized void onItemClick(View view, int position) {
        Contact contact = mAdapter.getContacts().get(position);
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh animates the header and calls onRefresh, so the first load takes the same
        // path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        page++;
        refreshList();
        // The database read above is synchronous, so the list is already filled when the footer is
        // told to finish after 300 ms.
        mRefreshLayout.finishLoadmore(300);
    }

    /**
     * The generated binding attaches this to clicks on to_top_iv.
     */
    @OnClick
    public void onToTopClick() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        refreshList();
        mRefreshLayout.finishRefresh(300);
    }
}
