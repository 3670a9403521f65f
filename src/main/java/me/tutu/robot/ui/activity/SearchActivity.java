/*
 * Shows a search box above two tabs, one searching within the app and one searching the whole
 * network, and opens the results screen for the typed keyword. The tab listener keeps mCurrentTab
 * in step with the selected tab. onSearchClick reads that value both to tag a new history entry
 * and to pick the search type it sends to SearchResultActivity. A keyword is saved to the LitePal
 * SearchHistory table only when no row with the same keyword exists yet.
 */
package me.tutu.robot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import me.tutu.robot.R;
import me.tutu.robot.adapter.TabFragmentAdapter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.SearchHistory;
import me.tutu.robot.ui.fragment.SearchAppFragment;
import me.tutu.robot.ui.fragment.SearchNetFragment;
import me.tutu.robot.widget.ClearEditText;

import org.litepal.crud.DataSupport;

public class SearchActivity extends BaseActivity{

    private static final String TAG = SearchActivity.class.getSimpleName();

    @BindView(R.id.search_back_iv)
    ImageView backImage;

    @BindView(R.id.search_edit)
    ClearEditText mEdit;

    @BindView(R.id.search_start)
    TextView mStart;

    @BindView(R.id.search_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.search_view_pager)
    ViewPager mViewPager;

    private TabFragmentAdapter mPagerAdapter;
    /**
     * Index of the selected tab, 0 or 1. It starts at 0 to match the pager's first page and
     * decides the search type.
     */
    private int mCurrentTab = 0;

    @Override
    public int getLayoutId(){
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState){
        mPagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(new SearchAppFragment(),"搜APP");
        mPagerAdapter.addFragment(new SearchNetFragment(),"搜全网");
        // Keeps one page on each side alive; with only two pages, both fragments stay created.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab){
                // Tabs are matched by identity against those created by setupWithViewPager: index
                // 0 is the app search and index 1 the network search.
                if(tab == mTabLayout.getTabAt(0)){
                    mCurrentTab = 0;
                }else if(tab == mTabLayout.getTabAt(1)){
                    mCurrentTab = 1;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab){

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab){

            }
        });
    }

    @OnClick(R.id.search_back_iv)
    public void onImageBackClick(){
        finish();
    }

    @OnClick(R.id.search_start)
    public void onSearchClick(){
        String keyword = mEdit.getText().toString().trim();
        // Checked after trimming, so a box holding only spaces counts as empty and shows the
        // toast.
        if(TextUtils.isEmpty(keyword)){
            Toast.makeText(this,"请输入宝贝名字",Toast.LENGTH_SHORT).show();
            return;
        }
        // The history lookup matches the exact keyword only, so an existing entry keeps its first
        // search type even when the same word is searched in the other tab.
        if(DataSupport.where("keyWord = ?",keyword).find(SearchHistory.class).size() == 0){
            SearchHistory history = new SearchHistory();
            history.setKeyWord(keyword);
            if(mCurrentTab == 0){
                history.setSearchType(0);
            }else if(mCurrentTab == 1){
                history.setSearchType(1);
            }
            history.save();
        }
        // The results screen opens whether or not the keyword was already in the history.
        Intent intent = new Intent(this,SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.KEY_WORD,keyword);
        // Tab 0 maps to TYPE_NORMAL and tab 1 to TYPE_SUPER; mCurrentTab is only ever set to 0 or
        // 1, so one of the branches always applies.
        if(mCurrentTab == 0){
            intent.putExtra(SearchResultActivity.SEARCH_TYPE,SearchResultActivity.TYPE_NORMAL);
        }else if(mCurrentTab == 1){
            intent.putExtra(SearchResultActivity.SEARCH_TYPE,SearchResultActivity.TYPE_SUPER);
        }
        startActivity(intent);
    }

    @Override
    public boolean isSupportSwipeBack(){
        return true;
    }

    @Override
    protected BasePresenter onCreatePresenter(){
        return null;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset){

    }

    @Override
    public void onSwipeBackLayoutCancel(){

    }
}
