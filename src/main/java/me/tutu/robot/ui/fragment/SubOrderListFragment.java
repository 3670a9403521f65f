/*
 * Hosts a tab bar over a ViewPager that holds a single order-list child page. It also holds an
 * error panel, inflated lazily from a ViewStub, that swaps places with the pager. While the view
 * exists, a local broadcast receiver listens for a reselect action; a reselect at position 2 sends
 * the pager back to its first page. The receiver is registered in onViewCreated and unregistered
 * in onDestroyView, so the two calls pair up for each view lifecycle. The panel's refresh button
 * starts a pull-refresh on the child, and its settings button opens the Wi-Fi settings screen.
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
import me.tutu.robot.adapter.TitledFragmentPagerAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;

public class SubOrderListFragment extends BaseFragment {
    private static final String TAG = SubOrderListFragment.class.getSimpleName();

    /**
     * Acts only on the reselect action with extra position 2. For example, position 2 while page 1
     * is showing moves the pager to page 0. A missing extra defaults to -1 and is ignored, as is
     * any other position.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (!intent.getAction().equals("me.tutu.robot.ACTION_RESELECT_CLICK")) return;
            int position = intent.getIntExtra("position__", -1);
            if (position == 2) {
                if (mViewPager.getCurrentItem() != 0)
                    mViewPager.setCurrentItem(0);
            }
        }
    };

    private TitledFragmentPagerAdapter mPagerAdapter;
    private SubOrderListFragmentChild mChild0;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private LocalBroadcastManager mLocalBroadcastManager;

    @BindView(R.id.view_stub)
    ViewStub mViewStub;
    private View mExceptionView;
    private ConstraintLayout mConstraintLayout;
    /**
     * Picks which page the panel's refresh button reloads. Only 0 is handled, mapping to mChild0;
     * the field defaults to 0 and is not assigned in this class.
     */
    private int mExceptionId;

    /**
     * Does nothing until showExceptionView has inflated the panel, because mConstraintLayout is
     * set only there.
     */
    private void hideExceptionView() {
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mViewPager);
        }
    }

    /**
     * Checks the current visibility first, so a view already gone is not set again.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    /**
     * The first call inflates the stub, which a ViewStub allows only once, and wires both buttons.
     * Later calls only swap the visibility of the panel and the pager.
     */
    private void showExceptionView() {
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = (ConstraintLayout) mExceptionView.findViewById(R.id.container);
            TextView settings = (TextView) mExceptionView.findViewById(R.id.ie_settings);
            TextView refresh = (TextView) mExceptionView.findViewById(R.id.ie_refresh);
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
                    /* 进入WIFI设置界面 */
                    startActivity(new Intent(
                            Settings.ACTION_WIFI_SETTINGS));
                }
            });
        }
        showView(mConstraintLayout);
        hideView(mViewPager);
    }

    /**
     * Checks the current visibility first, so a view already visible is not set again.
     */
    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_order_list;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getChildFragmentManager scopes the pages to this fragment's lifecycle.
        mPagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager());
        mChild0 = SubOrderListFragmentChild.newInstance();
        mPagerAdapter.addFragment(mChild0, "订单明细");
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        // The tab titles come from the adapter, so the single tab reads the title given to
        // addFragment.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This container makes no requests itself, so it supplies no presenter.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mLocalBroadcastManager is set in onViewCreated, so this relies on onViewCreated having
        // run for the same view.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
    }
}
