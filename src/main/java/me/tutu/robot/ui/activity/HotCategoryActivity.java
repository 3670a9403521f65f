/*
 * Shows one hot-item category as a horizontal strip of sibling categories above a tab bar. Each of
 * the tab bar's four pages lists that category's items under a different ordering index. The
 * category list and the opened category arrive through the intent extras named below, and
 * initViews fills the title, the strip and the tabs from them. Tapping another category replaces
 * the current one, its title and the whole set of pages. onStart highlights the current category
 * in the strip, matched by navId.
 */
package me.tutu.robot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.adapter.HotCategoryAdapter;
import me.tutu.robot.adapter.TabFragmentIdAdapter;
import me.tutu.robot.bean.FHomeHeaderGridCate;
import me.tutu.robot.ui.fragment.HotCategoryFragment;

/**
 * @description 爆款组织的资料
 *
 *
 */

public class HotCategoryActivity extends BaseActivity implements HotCategoryAdapter.HotCategoryItemClickListener {

    /**
     * Intent extra keys: CATEGORY_DATAS holds the parcelable list of FHomeHeaderGridCate shown in
     * the strip, and CATEGORY_DATA holds the single category to open.
     */
    public static final String CATEGORY_DATAS = "category_datas";
    public static final String CATEGORY_DATA = "category_data";

    @BindView(R.id.f_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.h_category_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.h_back_iv)
    ImageView mBackIv;
    @BindView(R.id.h_title_tv)
    TextView mTitleTv;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private HotCategoryAdapter mAdapter;
    private TabFragmentIdAdapter mPagerAdapter;
    private List<FHomeHeaderGridCate> mCates;
    /**
     * The category whose pages are shown; initViews sets it from the intent, and onItemClick
     * replaces it.
     */
    private FHomeHeaderGridCate mCate;


    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_category;
    }


    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mCates = intent.getParcelableArrayListExtra(CATEGORY_DATAS);
            mCate = intent.getParcelableExtra(CATEGORY_DATA);
        }

        // Requires CATEGORY_DATA to be in the intent, since mCate is dereferenced here.
        mTitleTv.setText(mCate.getName());

        mAdapter = new HotCategoryAdapter(mCates);
        mAdapter.setItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        initTabLayout(mCate);
    }

    /**
     * Builds a fresh pager adapter on every call, so calling it again from onItemClick replaces
     * the previous pages. navId must be a decimal integer string, or parseInt throws
     * NumberFormatException.
     */
    private void initTabLayout(FHomeHeaderGridCate cate) {
        mPagerAdapter = new TabFragmentIdAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(HotCategoryFragment.newInstance(Integer.parseInt(cate.getNavId()), 0), "综合");
        mPagerAdapter.addFragment(HotCategoryFragment.newInstance(Integer.parseInt(cate.getNavId()), 1), "券后");
        mPagerAdapter.addFragment(HotCategoryFragment.newInstance(Integer.parseInt(cate.getNavId()), 2), "销量");
        mPagerAdapter.addFragment(HotCategoryFragment.newInstance(Integer.parseInt(cate.getNavId()), 3), "超优惠");
        // With four pages, a limit of three keeps every page alive: on page 0, pages 1 to 3 stay
        // loaded, and on page 3, pages 0 to 2.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick({R.id.h_back_iv})
    public void onBackClick(){
        finish();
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

    @Override
    public void onItemClick(View view, int position) {
        // Takes the item from the adapter's own list, so position must be a valid index into it.
        FHomeHeaderGridCate cate = mAdapter.getItems().get(position);
        mCate = cate;
        mAdapter.selectItem(position);
        mTitleTv.setText(cate.getName());
        initTabLayout(cate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_header_grid_cate_img_iv)
        ImageView iv;
        @BindView(R.id.item_header_grid_cate_title_tv)
        TextView tv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on initViews having set mCates, mCate and mAdapter. The loop selects the first
        // entry whose navId equals the current one and then stops; if none matches, the selection
        // is left as it was. For example, with navIds 5, 8 and 12 and a current navId of 8,
        // position 1 is selected.
        for (int i = 0; i < mCates.size(); i++) {
            if (mCate.getNavId().equals(mCates.get(i).getNavId())) {
                mAdapter.setSelectedPosition(i);
                break;
            }
        }
    }


}
