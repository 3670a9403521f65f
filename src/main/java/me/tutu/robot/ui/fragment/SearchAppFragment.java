/*
 * Search landing page with two rows of chips in FlexboxLayouts: locally saved search history and
 * hot tags fetched from the API. History is read from LitePal on every onResume, while hot tags
 * are requested in onLazyLoad. That request's Disposable is kept so onDestroyView can cancel it.
 * Tapping a chip opens SearchResultActivity with the keyword and, where known, a search type. The
 * delete icon wipes the stored history and its chips.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.SearchHistory;
import me.tutu.robot.bean.SearchHotTag;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.ui.activity.SearchResultActivity;
import me.tutu.robot.util.DensityUtil;
import me.tutu.robot.util.ToastUtil;

import org.litepal.crud.DataSupport;

public class SearchAppFragment extends BaseFragment {

    private static final String TAG = SearchAppFragment.class
            .getSimpleName();

    /**
     * Chip for a history entry. Search type 0 maps to TYPE_NORMAL and 1 maps to TYPE_SUPER. Any
     * other type sends no search_type extra.
     */
    private TextView createFlexItemTextView(final SearchHistory history) {
        TextView tv = new TextView(mActivity);
        tv.setGravity(Gravity.CENTER);
        tv.setText(history.getKeyWord());
        tv.setTextSize(12);
        tv.setTextColor(0xff6C6C6C);
        tv.setBackgroundResource(R.drawable.search_hot_tag_bg);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchResultActivity.class);
                intent.putExtra("keyword", history.getKeyWord());
                if (history.getSearchType() == 0) {
                    intent.putExtra("search_type", SearchResultActivity.TYPE_NORMAL);
                } else if (history.getSearchType() == 1) {
                    intent.putExtra("search_type", SearchResultActivity.TYPE_SUPER);
                }
                startActivity(intent);
            }
        });
        // The sizes are 4 vertical and 8 horizontal before conversion by DensityUtil.dp2px;
        // setPaddingRelative applies the 8 at start and end, so the padding mirrors in
        // right-to-left layouts.
        int padding = DensityUtil.dp2px(mActivity, 4);
        int hPadding = DensityUtil.dp2px(mActivity, 8);
        ViewCompat.setPaddingRelative(tv, hPadding, padding, hPadding, padding);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout
                .LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        int margin = DensityUtil.dp2px(mActivity, 8);
        int top = DensityUtil.dp2px(mActivity, 16);
        // Each chip carries its own top margin of 16 and a bottom margin of 0, which spaces
        // wrapped rows apart.
        layoutParams.setMargins(margin, top, margin, 0);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * Chip for a hot tag. It always searches with type TYPE_NORMAL, and the tag's sid is stored
     * as the view tag.
     */
    private TextView createFlexItemTextView(final SearchHotTag tag) {
        TextView tv = new TextView(mActivity);
        tv.setGravity(Gravity.CENTER);
        tv.setText(tag.getKeyword());
        tv.setTextSize(12);
        tv.setTextColor(0xff6C6C6C);
        tv.setBackgroundResource(R.drawable.search_hot_tag_bg);
        tv.setTag(tag.getSid());
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchResultActivity
                        .class);
                intent.putExtra("keyword", tag.getKeyword());
                intent.putExtra("search_type", SearchResultActivity.TYPE_NORMAL);
                startActivity(intent);
            }
        });
        int padding = DensityUtil.dp2px(mActivity, 4);
        int hPadding = DensityUtil.dp2px(mActivity, 8);
        ViewCompat.setPaddingRelative(tv, hPadding, padding, hPadding, padding);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout
                .LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        int margin = DensityUtil.dp2px(mActivity, 8);
        int top = DensityUtil.dp2px(mActivity, 16);
        layoutParams.setMargins(margin, top, margin, 0);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * Holds the hot-tag subscription, set in onStart and disposed in onDestroyView.
     */
    private Disposable mDisposable;

    // 历史搜索
    @BindView(R.id.search_app_history_fl)
    FlexboxLayout mSearchAppHistoryFl;

    // 热门搜索
    @BindView(R.id.search_app_hot_fl)
    FlexboxLayout mSearchAppHotFl;

    @BindView(R.id.delete_iv)
    ImageView deleteIv;

    protected int getLayoutId() {
        return R.layout.fragment_search_app;
    }

    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @OnClick
    public void onDeleteClick() {
        // Removes every SearchHistory row, then the chips, so the history row stays empty until
        // new entries are saved and a later onResume rebuilds it.
        DataSupport.deleteAll(SearchHistory.class);
        mSearchAppHistoryFl.removeAllViews();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a late onSucceed from adding chips to views that are being torn
        // down.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    protected void onLazyLoad() {
        ApiClient.getInstance().getApiService().getHotTagList().compose(RxTransformers.applySchedulers()).subscribe(new
                ApiObserver<List<SearchHotTag>>() {

            @Override
            public void onFailure(int code, Throwable throwable) {
                ToastUtil.showError(TAG, code, throwable);
            }

            @Override
            public void onSucceed(List<SearchHotTag> data) {
                // Chips are appended to the existing children of mSearchAppHotFl without removing
                // any first.
                for (SearchHotTag tag : data) {
                    TextView tv = createFlexItemTextView(tag);
                    mSearchAppHotFl.addView(tv);
                }
            }

            @Override
            public void onStart(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        List<SearchHistory> histories = DataSupport.findAll(SearchHistory.class);
        // With no stored rows the layout is left untouched. Otherwise it is cleared before
        // rebuilding, so resuming again does not duplicate the chips.
        if (histories.size() != 0) {
            mSearchAppHistoryFl.removeAllViews();
            for (SearchHistory h : histories) {
                TextView tv = createFlexItemTextView(h);
                mSearchAppHistoryFl.addView(tv);
            }
        }
    }
}
