/*
 * Shows a titled screen with a back icon above a view pager that holds a single ActivityFragment
 * page. Tapping the back icon closes the screen. Swipe-back is enabled, and the slide and cancel
 * callbacks are left empty.
 */
package me.tutu.robot.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tutu.robot.R;
import me.tutu.robot.adapter.TitledFragmentAdapter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.ui.fragment.ActivityFragment;

/**
 * Hosts ActivityFragment (the activity/campaign list) in a one-page pager, so the fragment gets
 * the visible hint its lazy load waits for. Opened from MainActivity's floating button.
 */
public class ActivityListActivity extends BaseActivity {

    @BindView(R.id.activity_list_back_iv)
    ImageView mBackIv;
    @BindView(R.id.activity_list_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.activity_list_title)
    TextView mTitleTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_list;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter is created, so the base class gets null here.
        return null;
    }

    @OnClick({R.id.activity_list_back_iv})
    public void onBackClick() {
        this.finish();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTitleTv.setText("活动");
        // The adapter uses the support fragment manager, so the pager's fragment is managed by
        // this activity.
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new ActivityFragment(), "活动");
        mViewPager.setAdapter(adapter);
        // 1 is the smallest limit ViewPager accepts. With only one page, nothing else is kept off
        // screen.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }
}
