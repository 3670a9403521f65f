/*
 * Hosts a tab strip and ViewPager whose adapter holds a single child page listing invite details.
 * An error panel sits in a ViewStub, is inflated on first display and swaps visibility with the
 * pager. Its refresh button restarts the child's pull-to-refresh and its settings button opens
 * Wi-Fi settings. While the view exists, a receiver on the local broadcast bus listens for
 * reselect clicks and, for position 2, returns the pager to its first page. The receiver is
 * registered in onViewCreated and unregistered in onDestroyView, so the two must stay paired.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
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
import me.tutu.robot.adapter.TitledFragmentAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;

public class InviteListFragment extends BaseFragment {
    private static final String TAG = InviteListFragment.class.getSimpleName();

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.view_stub)
    ViewStub mViewStub;

    private InviteListFragmentChild mChildFragment;
    private TitledFragmentAdapter mPagerAdapter;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Stays null until the stub is inflated; the hide and show helpers use it to tell whether the
     * error panel exists.
     */
    private ConstraintLayout mConstraintLayout;
    private View mExceptionView;
    /**
     * Picks what the panel's refresh button does; it is never assigned here, so it keeps its
     * default 0, the only case handled.
     */
    private int mExceptionId;

    private void hideExceptionView() {
        // Before the panel has ever been inflated there is nothing to hide and the pager is left
        // as is.
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mViewPager);
        }
    }

    private void hideView(final View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showExceptionView() {
        // A ViewStub can be inflated only once, so later calls reuse the cached panel and just
        // toggle visibility.
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = (ConstraintLayout) mExceptionView.findViewById(R.id.container);
            TextView settingsTxt = (TextView)mExceptionView.findViewById(R.id.ie_settings);

            TextView refreshTxt = (TextView)mExceptionView.findViewById(R.id.ie_refresh);
            refreshTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Value 0 asks the child page to auto-refresh; any other value makes the
                    // button do nothing.
                    switch (mExceptionId){
                        case 0:
                            mChildFragment.mRefreshLayout.autoRefresh();
                            break;
                    }
                }
            });

            settingsTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
        }
        // Panel and pager are swapped so only one of them is on screen.
        showView(mConstraintLayout);
        hideView(mViewPager);
    }

    private void showView(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_list;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the child fragment manager so the page's fragment lives within this fragment's
        // lifecycle.
        mPagerAdapter = new TitledFragmentAdapter(getChildFragmentManager());
        mChildFragment = InviteListFragmentChild.newInstance();
        mPagerAdapter.addFragment(mChildFragment, "邀请明细");

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, which also sets mLocalBroadcastManager;
        // without it the receiver would outlive the view it touches.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // Registered per view creation, so a recreated view registers again after the previous
        // onDestroyView unregistered.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("me.tutu.robot.ACTION_RESELECT_CLICK")) {
                // A missing extra yields -1 and is ignored; only position 2 acts.
                int position = intent.getIntExtra("position__", -1);
                if (position == 2) {
                    // Jumps to the first page only when another page is showing.
                    if (mViewPager.getCurrentItem() != 0) {
                        mViewPager.setCurrentItem(0);
                    }
                }
            }
        }
    };
}
