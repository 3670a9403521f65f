/*
 * Shows a single tab of order lines by hosting one JdOrderListFragmentChild in a ViewPager whose
 * tabs come from TitledFragmentAdapter. initViews builds the pager, onViewCreated registers a
 * local broadcast receiver and onDestroyView unregisters it, so these two calls stay paired with
 * each view. The receiver moves the pager back to page 0 when a reselect broadcast carries
 * position 2. A panel inflated once from a ViewStub can take the pager's place, with a retry
 * button that refreshes the child's list and a button that opens the Wi-Fi settings.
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

public class JdOrderListFragment extends BaseFragment {

    private static final String TAG = JdOrderListFragment.class.getSimpleName();

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;

    /**
     * Kept so the retry button on the exception panel can reach the child's refresh layout.
     */
    private JdOrderListFragmentChild mChild0;

    private TitledFragmentAdapter mPagerAdapter;
    private LocalBroadcastManager mLocalBroadcastManager;

    private View mExceptionView;
    private ConstraintLayout mConstraintLayout;
    /**
     * Chooses which child the retry button refreshes; at its default of 0 that is mChild0.
     */
    private int mExceptionId;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check guards the callback; the action compare matches the filter given at
            // registration.
            if (null != intent && intent.getAction().equals("me.tutu.robot.ACTION_RESELECT_CLICK")) {
                // A broadcast without the extra yields -1, which fails the test below and changes
                // nothing.
                int position = intent.getIntExtra("position__", -1);
                // Only position 2 acts, and the current-item check skips setting a page that is
                // already shown.
                if (position == 2 && mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jd_order_list;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter: this host only arranges child pages and loads nothing itself.
        return null;
    }

    @Override
    protected void initViews(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mPagerAdapter = new TitledFragmentAdapter(getChildFragmentManager());
        mChild0 = JdOrderListFragmentChild.newInstance();

        mPagerAdapter.addFragment(mChild0, "订单明细");

        mViewPager.setAdapter(mPagerAdapter);

        // With one page this limit has nothing to keep alive; it only takes effect if more tabs
        // are added.
        mViewPager.setOffscreenPageLimit(1);
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered per view; the matching unregister in onDestroyView keeps a
        // recreated view from registering it twice.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver,
                new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));

    }

    /**
     * mConstraintLayout is null until the panel has been inflated, in which case the pager is
     * already the visible view and nothing is changed.
     */
    private void hideExceptionView() {
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mViewPager);
        }
    }

    private void showExceptionView() {
        // ViewStub.inflate works only once, so the panel and its click listeners are created on
        // the first call and later calls only toggle visibility.
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = mExceptionView.findViewById(R.id.container);

            TextView settings = mExceptionView.findViewById(R.id.ie_settings);
            TextView refresh = mExceptionView.findViewById(R.id.ie_refresh);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mExceptionId) {
                        case 0:
                            mChild0.mRefreshLayout.autoRefresh();
                            break;
                    }
                }
            });

            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });
        }
        // The panel and the pager are shown one at a time: the pager goes GONE while the panel is
        // visible.
        showView(mConstraintLayout);
        hideView(mViewPager);
    }

    /**
     * Checks the current state first so an already visible view is not set again.
     */
    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onViewCreated.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

}
