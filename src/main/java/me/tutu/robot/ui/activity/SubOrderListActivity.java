/*
 * Shows a screen with a fixed header title and one SubOrderListFragment hosted in a ViewPager
 * through a titled pager adapter. It supplies no presenter. It opts into swipe-back and leaves the
 * slide and cancel callbacks empty.
 */
package me.tutu.robot.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tutu.robot.R;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.adapter.TitledFragmentPagerAdapter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.ui.fragment.SubOrderListFragment;

public class SubOrderListActivity extends BaseActivity {

    @BindView(R.id.sub_order_list_back_iv)
    ImageView mBackIv;
    @BindView(R.id.sub_order_list_title)
    TextView mColumnTitle;

    @BindView(R.id.sub_order_list_view_pager)
    ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_order_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mColumnTitle.setText("邀请收益");
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager());
        // Only one page is added, so the pager shows a single fragment with this page title.
        adapter.addFragment(new SubOrderListFragment(), "订单明细");
        mViewPager.setAdapter(adapter);
        // With a limit of 1, a neighbouring page would be kept alive off screen, though only one
        // page exists here.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @OnClick
    public void onBackClick() {
        finish();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returning true opts this screen into the base class's swipe-back handling.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }
}
