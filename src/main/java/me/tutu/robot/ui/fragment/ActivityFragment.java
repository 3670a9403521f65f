/*
 * Hosts a tab pager with a single child list page and an error panel that is inflated only when
 * needed. A local broadcast receiver is registered in onViewCreated and unregistered in
 * onDestroyView; it returns the pager to the first page when the reselect action arrives for
 * position 2. showExceptionView inflates the ViewStub once and wires its refresh and Wi-Fi
 * settings buttons, then swaps the panel in for the pager; hideExceptionView swaps them back.
 * Exactly one of the panel and the pager is visible after either call.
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

public class ActivityFragment extends BaseFragment {
    private static final String TAG = ActivityFragment.class.getSimpleName();

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;

    private TabFragmentAdapter mPagerAdapter;
    private ActivityFragmentChild mChild0;
    private View mExceptionView;
    /**
     * Selects which child the refresh button reloads; it starts at 0, which targets mChild0.
     */
    private int mExceptionId;
    private ConstraintLayout mConstraintLayout;

    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The position extra defaults to -1, so a broadcast without it is ignored; only
                // position 2 moves the pager, and only when it is not already on page 0.
                if (intent.getAction().equals("me.tutu.robot.ACTION_RESELECT_CLICK")) {
                    int position = intent.getIntExtra("position__", -1);
                    if (position == 2) {
                        if (mViewPager.getCurrentItem() != 0) {
                            mViewPager.setCurrentItem(0);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The child fragment manager ties the pager's fragments to this fragment's lifecycle and
        // not to the activity's.
        mPagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        mChild0 = ActivityFragmentChild.newInstance(0);
        mPagerAdapter.addFragment(mChild0, "活动列表");

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // Returns no presenter, so no presenter is created for this fragment.
        return null;
    }

    private void showExceptionView() {
        // A ViewStub can be inflated only once, so later calls reuse the stored panel and skip
        // listener setup.
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = (ConstraintLayout) mExceptionView.findViewById(R.id.container);
            TextView settings = (TextView) mExceptionView.findViewById(R.id.ie_settings);
            TextView refresh = (TextView) mExceptionView.findViewById(R.id.ie_refresh);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only case 0 does anything; another value of mExceptionId makes the button do
                    // nothing.
                    switch (mExceptionId) {
                        case 0: {
                            mChild0.mRefreshLayout.autoRefresh();
                        }
                        break;
                        default:
                            break;
                    }
                }
            });

            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
        }
        showView(mConstraintLayout);
        hideView(mViewPager);
    }

    private void hideExceptionView() {
        // mConstraintLayout is null until the panel is first inflated, so this call does nothing
        // before showExceptionView has run.
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mViewPager);
        }
    }

    private void showView(View view) {
        // The visibility is checked first so a view already in the wanted state is not set again.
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
    protected void onLazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each created view registers once and
        // unregisters once.
        if (mBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mActivity comes from BaseFragment and must be set before the view is created; the
        // receiver only gets broadcasts sent through this app's local manager.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
    }
}
