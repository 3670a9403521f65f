/*
 * Shows an order list as a tabbed pager with a single MyOrderListFragmentChild page. It resets the
 * pager to its first page when a local broadcast reports a repeat tap on bottom tab position 2.
 * initViews builds the adapter and links the tabs, onViewCreated registers the receiver and
 * onDestroyView unregisters it, so the receiver lives only while the view exists. An error panel
 * inflated from a ViewStub can swap places with the pager and offers a refresh of the child list
 * and a jump to Wi-Fi settings.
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

public class MyOrderListFragment extends BaseFragment {
    private static final String TAG = MyOrderListFragment.class.getSimpleName();
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.viewstub)
    ViewStub mViewStub;
    private TitledFragmentAdapter mPagerAdapter;
    private LocalBroadcastManager mLocalBroadcastManager;
    private View mExceptionView;
    private ConstraintLayout mConstraintLayout;
    /**
     * Selects what the error panel's refresh button reloads. Only 0, the first child page,
     * triggers anything, and nothing in this class sets another value.
     */
    private int mExceptionId;
    private MyOrderListFragmentChild mChild0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        mPagerAdapter = new TitledFragmentAdapter(getChildFragmentManager());
        mChild0 = MyOrderListFragmentChild.newInstance();
        mPagerAdapter.addFragment(mChild0, "订单列表");
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        // Give the TabLayout the ViewPager
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This fragment supplies no presenter to BaseFragment.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {//重复点击底部tab按钮的广播接受者
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only position 2 is handled; the -1 default means an intent without the extra is
            // ignored.
            if (intent != null && intent.getAction().equals("me.tutu.robot.ACTION_RESELECT_CLICK")
                    && intent.getIntExtra("position__", -1) == 2) {
                // The check skips a needless page change when the first page is already showing.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
            }
        }
    };

    private void hideExceptionView() {
        // Before the panel has ever been inflated there is nothing to hide, and the pager is left
        // as it is.
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mViewPager);
        }

    }

    private void hideView(View view) {
        // hideView and showView both skip setVisibility when the view is already in the wanted
        // state.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showExceptionView() {
        // A ViewStub can be inflated only once, so the panel and its listeners are built on the
        // first call and reused on later calls.
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = mExceptionView.findViewById(R.id.container);
            TextView mSettings = mExceptionView.findViewById(R.id.ie_settings);
            TextView mRefresh = mExceptionView.findViewById(R.id.ie_refresh);
            mRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mExceptionId) {
                        case 0:
                            mChild0.mRefreshLayout.autoRefresh();
                            break;
                        default:
                            break;
                    }
                }
            });
            mSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
}
