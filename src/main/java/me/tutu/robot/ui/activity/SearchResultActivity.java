/*
 * Shows search results for one keyword as tabs of SearchResultFragment. Each tab gets the same
 * keyword and category id but a different sort or filter. The intent decides everything: KEY_WORD
 * sets the title, SEARCH_TYPE picks the normal or the super tab set, and CID is passed through to
 * every fragment. A search type other than the two constants adds no tabs.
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
import me.tutu.robot.adapter.TabFragmentAdapter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.ui.fragment.SearchResultFragment;

public class SearchResultActivity extends BaseActivity{

    public static final String SEARCH_TYPE = "search_type";
    public static final String KEY_WORD = "keyword";
    public static final String CID = "cid__";
    /**
     * Values that callers put under SEARCH_TYPE; SearchActivity sends TYPE_NORMAL from its first
     * tab and TYPE_SUPER from its second.
     */
    public static final int TYPE_NORMAL = 1024;
    public static final int TYPE_SUPER = 1025;
    private String mKeyWord;
    private int mType;
    private int mCid;

    @BindView(R.id.result_back_iv)
    ImageView mBackIv;

    @BindView(R.id.result_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.result_title)
    TextView mTitle;

    @BindView(R.id.result_view_pager)
    ViewPager mViewPager;

    @Override
    public int getLayoutId(){
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState){
        Intent intent = getIntent();
        if(intent != null){
            mKeyWord = intent.getStringExtra(KEY_WORD);
            // Missing extras default to -1. A missing SEARCH_TYPE matches neither branch, so the
            // pager gets an empty adapter.
            mType = intent.getIntExtra(SEARCH_TYPE,-1);
            mCid = intent.getIntExtra(CID,-1);
            mTitle.setText(mKeyWord);
            TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
            if(mType == TYPE_NORMAL){
                // The third argument goes to the fragment as is; this tab set uses the values 0,
                // 1, 4 and 3.
                adapter.addFragment(SearchResultFragment.newInstance(mKeyWord,SearchResultFragment.TYPE_NORMAL,0,mCid),"综合");
                adapter.addFragment(SearchResultFragment.newInstance(mKeyWord,SearchResultFragment.TYPE_NORMAL,1,mCid),"券后价");
                adapter.addFragment(SearchResultFragment.newInstance(mKeyWord,SearchResultFragment.TYPE_NORMAL,4,mCid),"销量");
                adapter.addFragment(SearchResultFragment.newInstance(mKeyWord,SearchResultFragment.TYPE_NORMAL,3,mCid),"超优惠");
            }else if(mType == TYPE_SUPER){
                adapter.addFragment(SearchResultFragment.newInstance(mKeyWord,SearchResultFragment.TYPE_SUPER,0,mCid),"默认");
                adapter.addFragment(SearchResultFragment.newInstance(mKeyWord,SearchResultFragment.TYPE_SUPER,2,mCid),"销量");
                // The six-argument form adds two more integers: 0 and 1 for this tab, 1 and 0 for
                // the next. Both use the same third value, 2, as the sales tab.
                adapter.addFragment(SearchResultFragment.newInstance(mKeyWord,SearchResultFragment.TYPE_SUPER,2,mCid,0,1),"只看有券");
                adapter.addFragment(SearchResultFragment.newInstance(mKeyWord,SearchResultFragment.TYPE_SUPER,2,mCid,1,0),"只看天猫");
            }
            // A limit of 3 keeps the fragments of all four tabs alive, so switching tabs does not
            // rebuild them.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @OnClick(R.id.result_back_iv)
    public void onBackClick(){
        finish();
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
