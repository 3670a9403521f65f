/*
 * Shows four LiveFragmentChild pages in tabs, each child created with its own int argument and
 * held in a TabFragmentAdapter behind a ViewPager. onViewCreated registers a local broadcast
 * receiver that moves the pager back to the first tab when a reselect broadcast carries position
 * 2, and onDestroyView unregisters it. A panel inflated once from a ViewStub can replace the
 * pager, offering a retry that refreshes the child picked by mExceptionId and a button that opens
 * the Wi-Fi settings.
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
import me.tutu.robot.adapter.TabFragmentAdapter;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;

public class LiveFragment extends BaseFragment {

    private static final String TAG = LiveFragment.class.getSimpleName();

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;

    /**
     * Kept so the retry button can reach each child's refresh layout; the field suffix follows tab
     * order, not the value passed to newInstance.
     */
    private LiveFragmentChild mChild0;
    private LiveFragmentChild mChild1;
    private LiveFragmentChild mChild2;
    private LiveFragmentChild mChild3;

    private TabFragmentAdapter mPagerAdapter;
    private LocalBroadcastManager mLocalBroadcastManager;

    private View mExceptionView;
    private ConstraintLayout mConstraintLayout;
    /**
     * Tab index of the child the retry button refreshes; at its default of 0 that is the first
     * tab.
     */
    private int mExceptionId;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && intent.getAction().equals("me.tutu.robot.ACTION_RESELECT_CLICK")) {
                // A missing extra yields -1, which fails the test below and leaves the pager
                // unchanged.
                int position = intent.getIntExtra("position__", -1);
                // Only position 2 acts, and a pager already on the first tab is left alone.
                if (position == 2 && mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void initViews(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mPagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        // Tab order and argument differ: tab 0 gets 2, tab 1 gets 0, tab 2 gets 1 and tab 3 gets
        // 3.
        mChild0 = LiveFragmentChild.newInstance(2);
        mChild1 = LiveFragmentChild.newInstance(0);
        mChild2 = LiveFragmentChild.newInstance(1);
        mChild3 = LiveFragmentChild.newInstance(3);

        mPagerAdapter.addFragment(mChild0, "今日爆单");
        mPagerAdapter.addFragment(mChild1, "直播");
        mPagerAdapter.addFragment(mChild2, "热卖");
        mPagerAdapter.addFragment(mChild3, "过夜单");

        mViewPager.setAdapter(mPagerAdapter);

        // A limit of 3 around any of the four pages covers all of them, so every child stays alive
        // and tab switches do not recreate their lists.
        mViewPager.setOffscreenPageLimit(3);
        // Called after setAdapter so the four tabs take the adapter's titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // Registered per view and unregistered in onDestroyView, so a recreated view registers the
        // receiver once again rather than twice.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver,
                new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
    }

    private void hideExceptionView() {
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mViewPager);
        }
    }

    private void showExceptionView() {
        // ViewStub.inflate works only once, so the listeners are attached on the first call and
        // later calls only toggle visibility.
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = mExceptionView.findViewById(R.id.container);

            TextView settings = mExceptionView.findViewById(R.id.ie_settings);
            TextView refresh = mExceptionView.findViewById(R.id.ie_refresh);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values 0 to 3 pick the child by tab position; any other value does nothing.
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
        if (mBroadcastReceiver != null) {
            // Balances the registration made in onViewCreated.
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

}
