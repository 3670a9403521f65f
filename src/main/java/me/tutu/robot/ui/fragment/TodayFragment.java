/*
 * Hosts a single-tab pager for today's feed, plus an error panel that is inflated on demand from a
 * view stub. showExceptionView and hideExceptionView swap the panel and the pager. The panel's
 * refresh button reruns the child's refresh, and its settings button opens Wi-Fi settings. A local
 * reselect broadcast for position 2 brings the pager back to its first page. Its receiver is
 * registered in onViewCreated and removed in onDestroyView.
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

public class TodayFragment extends BaseFragment {

    @SuppressWarnings("unused")
    private static final String TAG = TodayFragment.class.getSimpleName();

    public static final int STATE_EXCEPTION = 0;
    public static final int STATE_NORMAL = 1;
    public static final String EXCEPTION_STATE = "exception_state";
    public static final String EXCEPTION_ID = "exception_id";
    public static final String ACTION_TODAY_EXCEPTION = "me.tutu.robot.ACTION_TODAY_EXCEPTION";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_stub)
    ViewStub mViewStub;

    private LocalBroadcastManager mLocalBroadcastManager;

    private View mExceptionView;

    private TabFragmentAdapter mPagerAdapter;

    /**
     * The only child page, kept so the error panel's refresh button can reach its refresh layout.
     */
    private TodayFragmentChild mChild0;


    /**
     * Decides which child the panel's refresh button reloads. Only 0 is handled.
     */
    private int mExceptionId;

    /**
     * Root of the error panel. It stays null until the stub is inflated, so hideExceptionView does
     * nothing before the first showExceptionView.
     */
    private ConstraintLayout mConstraintLayout;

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
        // A ViewStub can only be inflated once, so the panel and its listeners are built on the
        // first call and reused afterwards.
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
                            // Starts the child's pull-to-refresh again, as if the user had pulled.
                            mChild0.mRefreshLayout.autoRefresh();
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

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_today;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        mChild0 = TodayFragmentChild.newInstance(0);
        mPagerAdapter.addFragment(mChild0, "综合");
        mViewPager.setAdapter(mPagerAdapter);
        // Only one page exists, so the limit of 1 keeps no extra pages around here.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
        // The tab strip is hidden because the pager has only the one tab.
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This fragment works without a presenter.
        return null;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        // Registered each time the view is created, and paired with the unregister in
        // onDestroyView.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Built as a field initializer, so it already exists before onViewCreated registers it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                switch (intent.getAction()) {
                    case "me.tutu.robot.ACTION_RESELECT_CLICK":
                        // A missing extra gives -1, which is ignored. Only position 2 moves the
                        // pager, and only when it is not already on page 0.
                        int pos = intent.getIntExtra("position__", -1);
                        if (pos == 2) {
                            if (mViewPager.getCurrentItem() != 0) {
                                mViewPager.setCurrentItem(0);
                            }
                        }
                        break;
                }
            }

        }
    };

}
