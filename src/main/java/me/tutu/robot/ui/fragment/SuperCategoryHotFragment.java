/*
 * Renders the hot section of the category browser from a CategoryHot passed as a Parcelable
 * argument. onCreateView binds views and sets up a three-column grid with its adapter;
 * onViewCreated then reads the argument, starts an image banner when the code is 2, and flattens
 * the hot data into title and child rows. Taps on rows or banner images open SearchResultActivity
 * in normal mode with a cid and keyword. The adapter made in initViews is the one onViewCreated
 * fills and onItemClick reads, so view creation must come first.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.adapter.CategoryRightAdapter;
import me.tutu.robot.bean.CategoryHot;
import me.tutu.robot.bean.CategoryHotData;
import me.tutu.robot.bean.CategoryHotInner;
import me.tutu.robot.bean.CategoryHotInnerChild;
import me.tutu.robot.bean.CategoryRight;
import me.tutu.robot.ui.activity.SearchResultActivity;
import me.tutu.robot.widget.BannerImageLoader;

public class SuperCategoryHotFragment extends Fragment implements CategoryRightAdapter.OnItemClickListener {
    private static final String TAG = SuperCategoryHotFragment.class.getSimpleName();
    /**
     * Argument key shared by newInstance and onViewCreated.
     */
    private static final String DATA = "data__";

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CategoryRightAdapter mAdapter;
    private CategoryHot mCategoryHot;

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound views.
     */
    private Unbinder unbinder;

    private void initViews(View view) {
        mAdapter = new CategoryRightAdapter();
        // Three spans per line, so three ordinary rows sit side by side between full-width rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 0 take the whole row
                return mAdapter.getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Stores the hot data in the arguments, which the framework keeps across fragment recreation;
     * onViewCreated reads it back under DATA.
     */
    public static SuperCategoryHotFragment newInstance(CategoryHot hotClassify) {
        Bundle args = new Bundle();
        args.putParcelable(DATA, hotClassify);
        SuperCategoryHotFragment fragment = new SuperCategoryHotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super_category_hot, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding after the superclass tears down the view; the bound fields are null
        // afterwards.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped row supplies the cid, and its description becomes the search keyword.
        CategoryRight item = mAdapter.getData().get(position);
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("search_type", SearchResultActivity.TYPE_NORMAL);
        intent.putExtra("cid__", item.getCid());
        intent.putExtra("keyword", item.getDesc());
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments or a stored value, mCategoryHot stays null and nothing is filled.
        if (arguments != null) {
            mCategoryHot = arguments.getParcelable(DATA);
        }

        if (mCategoryHot != null) {

            final List<CategoryHotData> banners = mCategoryHot.getBanner();

            // Code 2 is the only case that shows and configures the banner.
            if (mCategoryHot.getCode() == 2) {
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setBannerStyle(1);
                mBanner.setIndicatorGravity(6);
                mBanner.setImageLoader(new BannerImageLoader());
                //设置图片集合
                List<String> bannerList = new ArrayList<>();
                // Image urls are collected in banner order, so a click position indexes straight
                // into banners.
                for (CategoryHotData banner : banners) {
                    bannerList.add(banner.getImgUrl());
                }
                mBanner.setImages(bannerList);

                mBanner.start();

                mBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The banner item's cid and sonName become the search cid and keyword.
                        CategoryHotData item = banners.get(position);
                        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                        intent.putExtra("search_type", SearchResultActivity.TYPE_NORMAL);
                        intent.putExtra("cid__", item.getCid());
                        intent.putExtra("keyword", item.getSonName());
                        startActivity(intent);
                    }
                });
            }

            List<CategoryHotInner> normalList = mCategoryHot.getData();
            List<CategoryRight> data = new ArrayList<>();
            // Same flattening as the normal category pane: one title row per parent, then one row
            // per child with the parent's name, the child's sonName and image url; here the cid
            // comes from each parent. Example: parents with 2 and 4 children give 8 rows.
            for (CategoryHotInner parent : normalList) {
                // Rows are built from an empty obtained Parcel via CREATOR, filled by setters, and
                // the Parcel is recycled at once.
                Parcel obtain = Parcel.obtain();
                CategoryRight categoryRight = CategoryRight.CREATOR.createFromParcel(obtain);
                obtain.recycle();
                categoryRight.setTitle(parent.getNextName());
                categoryRight.setTitle(true);
                categoryRight.setCid(parent.getCid());
                data.add(categoryRight);

                List<CategoryHotInnerChild> info = parent.getInfo();
                for (CategoryHotInnerChild child : info) {
                    obtain = Parcel.obtain();
                    CategoryRight childRight = CategoryRight.CREATOR.createFromParcel(obtain);
                    obtain.recycle();
                    childRight.setTitle(false);
                    childRight.setCid(parent.getCid());
                    childRight.setTitle(parent.getNextName());
                    childRight.setDesc(child.getSonName());
                    childRight.setUrl(child.getImgurl());
                    data.add(childRight);
                }
            }
            mAdapter.setData(data);
        }
    }
}
