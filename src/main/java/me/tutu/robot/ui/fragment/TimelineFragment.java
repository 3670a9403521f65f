/*
 * Hosts a ViewPager with a single TimelineFragmentChild page and keeps the tab strip hidden. An
 * error view is inflated from a ViewStub on first use and swapped with the pager; its refresh
 * button hands the retry to the page chosen by mExceptionId, and its settings button opens Wi-Fi
 * settings. While the view exists, a local broadcast receiver listens for the reselect action and,
 * for position 2, returns the pager to its first page.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

public class TimelineFragment extends BaseFragment {

    private static final String TAG = TimelineFragment.class.getSimpleName();
    public static final String EXCEPTION_ID = "exception_id";
    public static final String EXCEPTION_STATE = "exception_state";
    public static final String ACTION_TODAY_EXCEPTION = "me.tutu.robot.ACTION_TODAY_EXCEPTION";
    public static final int STATE_NORMAL = 1;
    public static final int STATE_EXCEPTION = 0;

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;

    private View mExceptionView;
    /**
     * Error layout root; null until showExceptionView first runs, so hideExceptionView does
     * nothing before any error.
     */
    private ConstraintLayout mConstraintLayout;
    /**
     * Selects which page the refresh button targets; 0 maps to mChild0.
     */
    private int mExceptionId;
    private LocalBroadcastManager mLocalBroadcastManager;

    private TabFragmentAdapter mPagerAdapter;
    /**
     * Kept so the error view's refresh button can reach the first page's refresh layout.
     */
    private TimelineFragmentChild mChild0;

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

    /**
     * Inflates the stub only once; afterwards the same view and listeners are reused and only
     * visibility changes.
     */
    private void showExceptionView() {
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = (ConstraintLayout) mExceptionView.findViewById(R.id.container);
            TextView setting = (TextView) mExceptionView.findViewById(R.id.ie_settings);
            TextView refresh = (TextView) mExceptionView.findViewById(R.id.ie_refresh);
            refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    switch (mExceptionId) {
                        case 0:
                            // Starts the child's refresh layout refreshing; any other id falls
                            // through without action.
                            mChild0.mRefreshLayout.autoRefresh();
                            break;

                        default:
                            break;
                    }
                }
            });
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system Wi-Fi settings by action string.
                    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(wifiSettingsIntent);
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
        return R.layout.fragment_timeline;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPagerAdapter = new TabFragmentAdapter(getChildFragmentManager());

        mChild0 = TimelineFragmentChild.newInstance(0);
        mPagerAdapter.addFragment(mChild0, "综合");

        mViewPager.setAdapter(mPagerAdapter);
        // Keeps one page alive on each side of the current one.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);

        // Tabs are linked to the pager yet hidden, so the single page shows without a tab bar.
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in onViewCreated, pairing the two lifecycle calls.
        if (mBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals("me.tutu.robot.ACTION_RESELECT_CLICK")) {
                    // An absent extra reads as -1 and is ignored; only position 2 passes.
                    int i = intent.getIntExtra("position__", -1);
                    if (i != 2) {
                        return;
                    }
                    //再次选中定位到第一个tab
                    if (mViewPager.getCurrentItem() != 0) {
                        // The setter runs only when another page is current.
                        mViewPager.setCurrentItem(0);
                    }
                }
            }
        }
    };
}
