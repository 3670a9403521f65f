/*
 * Hosts a tab strip over a pager that holds a single order-detail child page. It listens for an
 * in-app reselect broadcast and, when the broadcast carries position 2, moves the pager back to
 * its first page. The receiver is registered when the view is created and removed when the view is
 * destroyed, so it only acts while mViewPager is bound. An error panel in a view stub is inflated
 * on first use. The panel offers a retry that auto-refreshes the first child and a shortcut to
 * Wi-Fi settings. Showing the panel hides the pager, and hiding it brings the pager back.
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

public class OrderListFragment extends BaseFragment {

    private static final String TAG = OrderListFragment.class.getSimpleName();

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Reacts only to the reselect action. Position 2 while another page is shown switches to page
     * 0, and a missing extra reads as -1, which changes nothing.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("me.tutu.robot.ACTION_RESELECT_CLICK")) {
                int position = intent.getIntExtra("position__", -1);
                if (position == 2 && mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
            }
        }
    };

    private OrderListFragmentChild mChild0;
    private TitledFragmentAdapter mPagerAdapter;

    private ConstraintLayout mConstraintLayout;
    private View mExceptionView;
    private int mExceptionId;

    /**
     * Does nothing until the error panel has been inflated, because mConstraintLayout is set only
     * then.
     */
    private void hideExceptionView() {
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mViewPager);
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showExceptionView() {
        // The stub can be inflated only once, so later calls reuse the same panel and only swap
        // its visibility with the pager.
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = (ConstraintLayout) mExceptionView.findViewById(R.id.container);

            TextView networkSettings = (TextView) mExceptionView.findViewById(R.id.ie_settings);
            TextView refresh = (TextView) mExceptionView.findViewById(R.id.ie_refresh);

            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An mExceptionId of 0 retries by starting an auto-refresh on the first child
                    // page.
                    switch (mExceptionId) {
                        case 0:
                            // 刷新
                            mChild0.mRefreshLayout.autoRefresh();
                            break;
                    }
                }
            });

            networkSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
        }
        showView(mConstraintLayout);
        hideView(mViewPager);
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Uses the child fragment manager so the pages belong to this fragment's lifecycle.
        mPagerAdapter = new TitledFragmentAdapter(getChildFragmentManager());
        // 订单明细
        mChild0 = OrderListFragmentChild.newInstance();
        // The second argument is the title that the tab strip shows for this page.
        mPagerAdapter.addFragment(mChild0, "订单明细");

        mViewPager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);

        // The tab strip takes its titles from the pager adapter and stays in sync with page swipes
        // and tab taps.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This fragment loads no data itself, so it has no presenter; its child page does the
        // loading.
        return null;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no broadcast reaches mViewPager after
        // the view is gone.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Local broadcasts are delivered only within this app's process.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver,
                new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
    }
}
