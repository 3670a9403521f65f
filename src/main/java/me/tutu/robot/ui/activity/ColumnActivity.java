/*
 * Shows one product category, read as a FHomeHeaderGridHot from the intent under COLUMN_DATA. The
 * category name becomes the title, and the category becomes four ColumnFragment tabs that differ
 * only in an index from 0 to 3.
 */
package me.tutu.robot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.adapter.TabFragmentAdapter;
import me.tutu.robot.bean.FHomeHeaderGridHot;
import me.tutu.robot.ui.fragment.ColumnFragment;

public class ColumnActivity extends BaseActivity {
    @BindView(R.id.column_back_iv)
    ImageView mBackIv;
    @BindView(R.id.column_title)
    TextView mColumnTitle;
    @BindView(R.id.column_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.column_view_pager)
    ViewPager mViewPager;

    /**
     * Intent extra key for the parcelable category; initViews expects it to be present.
     */
    public static final String COLUMN_DATA = "column_data";

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_column;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            FHomeHeaderGridHot column = intent.getParcelableExtra(COLUMN_DATA);
            mColumnTitle.setText(column.getCategoryName());

            TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
            // Indexes 0 to 3 pair with the tabs overall, price after coupon, sales and best deals,
            // in that order.
            adapter.addFragment(ColumnFragment.newInstance(column, 0), "综合");
            adapter.addFragment(ColumnFragment.newInstance(column, 1), "券后价");
            adapter.addFragment(ColumnFragment.newInstance(column, 2), "销量");
            adapter.addFragment(ColumnFragment.newInstance(column, 3), "超优惠");
            mViewPager.setAdapter(adapter);
            // A limit of 3 on either side of any page covers all four; for example, from page 0,
            // pages 1 to 3 stay loaded, so switching tabs does not rebuild fragments.
            mViewPager.setOffscreenPageLimit(3);
            // Linked after setAdapter so that one tab is created per adapter page, in insertion
            // order.
            mTabLayout.setupWithViewPager(mViewPager);
        }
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

    @OnClick(R.id.column_back_iv)
    public void onBackClick() {
        finish();
    }
}
