/*
 * Hosts four VideoFragmentChild pages in a ViewPager tied to a TabLayout, and swaps the pager for
 * a lazily inflated error panel when a child reports a failure. Children reach it only through
 * local broadcasts: a child sends ACTION_VIDEO_EXCEPTION with its type as EXCEPTION_ID and
 * STATE_EXCEPTION or STATE_NORMAL, and the receiver shows or hides the panel. The receiver is
 * registered in onViewCreated and unregistered in onDestroyView, so it acts only while the views
 * exist. The panel's refresh button uses the last reported id to pick which child reloads.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import me.tutu.robot.R;
import me.tutu.robot.adapter.TabFragmentAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;

public class VideoFragment extends BaseFragment {

    private final static String TAG = VideoFragment.class.getSimpleName();

    /**
     * Values of the EXCEPTION_STATE extra; any other value, including the -1 default when the
     * extra is absent, leaves the panel as it is.
     */
    public static final int STATE_EXCEPTION = 0;
    public static final int STATE_NORMAL = 1;
    public static final String ACTION_VIDEO_EXCEPTION = "me.tutu.robot.ACTION_VIDEO_EXCEPTION";
    public static final String EXCEPTION_STATE = "exception_state";
    public static final String EXCEPTION_ID = "exception_id";
    private ConstraintLayout mConstraintLayout;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.view_stub)
    ViewStub mViewStub;
    /**
     * Root of the error panel; it stays null until the first STATE_EXCEPTION broadcast, which is
     * how showExceptionView knows the stub is not yet inflated.
     */
    private View mExceptionView;

    private VideoFragmentChild mChild0;
    private VideoFragmentChild mChild1;
    private VideoFragmentChild mChild2;
    private VideoFragmentChild mChild3;
    /**
     * Type from the latest ACTION_VIDEO_EXCEPTION broadcast, normal or exception, read by the
     * refresh button at click time.
     */
    private int mExceptionId;
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void initViews(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mPagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        // Each argument 0 to 3 equals the tab index, and children echo it back as EXCEPTION_ID,
        // which the refresh switch in showExceptionView relies on.
        mChild0 = VideoFragmentChild.newInstance(0);
        mChild1 = VideoFragmentChild.newInstance(1);
        mChild2 = VideoFragmentChild.newInstance(2);
        mChild3 = VideoFragmentChild.newInstance(3);
        mPagerAdapter.addFragment(mChild0, "综合");
        mPagerAdapter.addFragment(mChild1, "券后价");
        mPagerAdapter.addFragment(mChild2, "销量");
        mPagerAdapter.addFragment(mChild3, "超优惠");
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of three keeps up to three pages alive on each side of the current one, so with
        // four tabs no created page is destroyed when the user swipes away.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private TabFragmentAdapter mPagerAdapter;

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the two registerReceiver calls in onViewCreated; without it the receiver
        // would keep acting on views that no longer exist.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals("me.tutu.robot.ACTION_RESELECT_CLICK")) {
                    // Only position 2 is handled: it jumps back to the first tab if another is
                    // showing; any other position, or the -1 default, does nothing.
                    int position = intent.getIntExtra("position__", -1);
                    switch (position) {
                        case 2:
                            if (mViewPager.getCurrentItem() != 0) {
                                mViewPager.setCurrentItem(0);
                            }
                            break;
                    }
                } else if (action.equals(ACTION_VIDEO_EXCEPTION)) {
                    mExceptionId = intent.getIntExtra(EXCEPTION_ID, -1);
                    switch (intent.getIntExtra(EXCEPTION_STATE, -1)) {
                        case STATE_EXCEPTION:
                            showExceptionView();
                            break;
                        case STATE_NORMAL:
                            hideExceptionView();
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter(ACTION_VIDEO_EXCEPTION));
    }

    private void showExceptionView() {
        // ViewStub.inflate works only once because the stub replaces itself in the hierarchy, so
        // the panel and its listeners are set up on the first call and reused after.
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = mExceptionView.findViewById(R.id.container);
            TextView mExceptionSettings = mExceptionView.findViewById(R.id.ie_settings);
            TextView mExceptionRefresh = mExceptionView.findViewById(R.id.ie_refresh);
            mExceptionRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refreshes the child whose type matches the stored id; an id outside 0 to 3
                    // does nothing. A successful reload sends STATE_NORMAL, which hides this
                    // panel.
                    switch (mExceptionId) {
                        case 0:
                            mChild0.mRefreshLayout.autoRefresh();
                            break;
                        case 1:
                            mChild1.mRefreshLayout.autoRefresh();
                            break;
                        case 2:
                            mChild2.mRefreshLayout.autoRefresh();
                            break;
                        case 3:
                            mChild3.mRefreshLayout.autoRefresh();
                            break;
                    }
                }
            });
            mExceptionSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                }
            });
        }
        showView(mConstraintLayout);
        hideView(mViewPager);

    }

    private void hideView(View view) {
        // Checking first skips setVisibility when the view already has the wanted state.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideExceptionView() {
        // Null means the panel was never inflated, so the pager is already showing and
        // STATE_NORMAL has nothing to undo.
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mViewPager);
        }
    }

}
