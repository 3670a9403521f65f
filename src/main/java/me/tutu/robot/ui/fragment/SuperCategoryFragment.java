/*
 * Shows a two-pane category browser: a left RecyclerView of top-level categories and a right
 * container whose child fragment is swapped on each selection. onLazyLoad asks the presenter for
 * data; onSuperCategorySucceed fills the left list and, when the response carries a hot section,
 * prepends a synthetic entry at position 0 that opens SuperCategoryHotFragment, while the other
 * entries open SuperCategoryRightFragment with their flattened rows. onFailure swaps both panes
 * for a lazily inflated error view whose refresh button repeats the load. mSuperCategoryMain and
 * the adapter's list are the shared state the click handler reads to map a position to a pane.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.adapter.CategoryLeftAdapter;
import me.tutu.robot.adapter.SuperCategoryDiffCallback;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.CategoryHot;
import me.tutu.robot.bean.CategoryRight;
import me.tutu.robot.bean.SuperCategory;
import me.tutu.robot.bean.SuperCategoryMain;
import me.tutu.robot.contract.SuperCategoryContract;
import me.tutu.robot.presenter.SuperCategoryPresenter;
import me.tutu.robot.util.ToastUtil;

public class SuperCategoryFragment extends BaseFragment<SuperCategoryPresenter> implements SuperCategoryContract.SuperCategoryView {

    private static final String TAG = SuperCategoryFragment.class.getSimpleName();
    /**
     * Root of the inflated error layout; it stays null until showExceptionView first runs, which
     * lets hideExceptionView skip all work before any error has happened.
     */
    private ConstraintLayout mConstraintLayout;

    @BindView(R.id.right_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.category_rv_left)
    RecyclerView mRecyclerViewLeft;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;

    /**
     * Result of inflating mViewStub; once non-null the stub is consumed and must not be inflated
     * again.
     */
    private View mExceptionView;
    /**
     * Child fragment manager, so the right-pane fragments are nested in this fragment and replaced
     * inside R.id.right_container.
     */
    private FragmentManager mFragmentManager;
    private CategoryLeftAdapter mLeftAdapter;
    /**
     * Last successful response; null until the first load succeeds, and the item click handler
     * switches the right pane only when it is set.
     */
    private SuperCategoryMain mSuperCategoryMain;

    /**
     * Undoes showExceptionView by hiding the error root and restoring both panes.
     */
    private void hideExceptionView() {
        if (mConstraintLayout != null) {
            hideView(mConstraintLayout);
            showView(mRecyclerViewLeft);
            showView(mFrameLayout);
        }
    }

    /**
     * Writes the visibility only when it differs, so repeated calls leave the view untouched.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The stub is inflated on the first error only; later errors reuse the same view and listeners
     * and just swap visibility so the error view replaces both panes.
     */
    private void showExceptionView() {
        if (mExceptionView == null) {
            mExceptionView = mViewStub.inflate();
            mConstraintLayout = (ConstraintLayout) mExceptionView.findViewById(R.id.container);
            TextView setting = (TextView) mExceptionView.findViewById(R.id.ie_settings);
            TextView refresh = (TextView) mExceptionView.findViewById(R.id.ie_refresh);
            refresh.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reloads through the presenter; a later onSuperCategorySucceed hides this
                    // view again.
                    mPresenter.loadSuperCategory();
                }
            });
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system Wi-Fi settings screen by its intent action string.
                    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(wifiSettingsIntent);
                }
            });
        }
        showView(mConstraintLayout);
        hideView(mRecyclerViewLeft);
        hideView(mFrameLayout);
    }

    /**
     * Does nothing for a null hot section; otherwise replaces the right pane with a fade
     * transition.
     */
    private void showHotCategory(CategoryHot hotClassify) {
        if (hotClassify != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            Fragment targetFragment = SuperCategoryHotFragment.newInstance(hotClassify);
            fragmentTransaction.replace(R.id.right_container, targetFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Flattens the category at selectPosition into rows for the right pane: for each DataBean a
     * title row (flag true, title from getNextName), then one child row per InfoBean with the same
     * title plus sonName and image url. Every row takes the cid of the selected category. Example:
     * two DataBeans with 3 and 2 infos give 1+3+1+2 = 7 rows.
     */
    private void showNormalCategory(int selectPosition) {
        SuperCategory superCategory = mLeftAdapter.getData().get(selectPosition);
        List<SuperCategory.DataBean> dataBean = superCategory.getData();
        List<CategoryRight> data = new ArrayList<>();
        for (SuperCategory.DataBean bean : dataBean) {
            // Each row is created by reading a freshly obtained, empty Parcel through CREATOR and
            // then filled with setters; the Parcel goes back to the pool right after.
            Parcel obtain = Parcel.obtain();
            CategoryRight categoryRight = CategoryRight.CREATOR.createFromParcel(obtain);
            obtain.recycle();
            categoryRight.setTitle(bean.getNextName());
            categoryRight.setCid(superCategory.getCid());
            categoryRight.setTitle(true);
            data.add(categoryRight);
            List<SuperCategory.DataBean.InfoBean> info = bean.getInfo();
            for (SuperCategory.DataBean.InfoBean infoBean : info) {
                obtain = Parcel.obtain();
                CategoryRight childRight = CategoryRight.CREATOR.createFromParcel(obtain);
                obtain.recycle();
                childRight.setTitle(false);
                childRight.setCid(superCategory.getCid());
                childRight.setTitle(bean.getNextName());
                childRight.setDesc(infoBean.getSonName());
                childRight.setUrl(infoBean.getImgurl());
                data.add(childRight);
            }
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // The second argument is the first DataBean's name, so the selected category needs at
        // least one DataBean or get(0) throws.
        Fragment targetFragment = SuperCategoryRightFragment.newInstance(data, dataBean.get(0).getNextName());
        fragmentTransaction.replace(R.id.right_container, targetFragment);
        fragmentTransaction.commit();
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the check flag on every item, true only at selectPosition, diffs the old list against
     * the rebuilt one with SuperCategoryDiffCallback (move detection off), pushes the changes to
     * the adapter, then gives the adapter the new list. Both lists hold the same item objects;
     * only the containing list is new.
     */
    private void updateLeftState(int selectPosition) {
        List<SuperCategory> data = mLeftAdapter.getData();
        List<SuperCategory> newData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SuperCategory superCategory = data.get(i);
            if (i == selectPosition) {
                superCategory.setCheck(true);
            } else {
                superCategory.setCheck(false);
            }
            newData.add(superCategory);
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SuperCategoryDiffCallback(data, newData), false);
        diffResult.dispatchUpdatesTo(mLeftAdapter);
        mLeftAdapter.setData(newData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_super_category;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentManager = getChildFragmentManager();
        mLeftAdapter = new CategoryLeftAdapter();
        mRecyclerViewLeft.setItemAnimator(new DefaultItemAnimator());
        // Rows do not change the RecyclerView's own size, so it can skip a full relayout when
        // adapter contents change.
        mRecyclerViewLeft.setHasFixedSize(true);
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewLeft.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnItemClickListener(new CategoryLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                updateLeftState(position);

                // Clicks before the first successful load only update the checked state.
                if (mSuperCategoryMain != null) {
                    // Hot code 0 means no synthetic entry was prepended, so the position maps
                    // straight to a category; otherwise position 0 is the hot entry. Example with
                    // a hot section: [hot, A, B], tapping 2 shows B's rows.
                    if (mSuperCategoryMain.getHotClassify().getCode() == 0) {
                        showNormalCategory(position);
                    } else if (position == 0) {
                        showHotCategory(mSuperCategoryMain.getHotClassify());
                    } else {
                        showNormalCategory(position);
                    }
                }
            }
        });
    }

    @Override
    protected SuperCategoryPresenter onCreatePresenter() {
        return new SuperCategoryPresenter(this);
    }

    @Override
    public void onFailure(int code, Throwable throwable) {
        // Shows the error view first, then a toast built from the code and throwable.
        showExceptionView();
        ToastUtil.showError(TAG, code, throwable);
    }

    @Override
    protected void onLazyLoad() {
        mPresenter.loadSuperCategory();
    }

    @Override
    public void onSuperCategorySucceed(SuperCategoryMain data) {
        // Restores the panes in case an earlier failure left the error view showing.
        hideExceptionView();

        mSuperCategoryMain = data;

        List<SuperCategory> superCategories = data.getGeneralClassify();
        //代表不需要展示热门页面
        if (data.getHotClassify().getCode() == 0) {
            // With no hot section the first category is preselected and shown, so the list must
            // not be empty.
            SuperCategory superCategory = superCategories.get(0);
            superCategory.setCheck(true);
            mLeftAdapter.setData(superCategories);
            showNormalCategory(0);
        } else {
            // The prepended entry gets cid 0 and starts checked, matching the hot pane that is
            // shown at the same time.
            showHotCategory(data.getHotClassify());
            SuperCategory superCategory = new SuperCategory();
            superCategory.setCheck(true);
            superCategory.setMainName("热门");
            superCategory.setCid(0);
            superCategories.add(0, superCategory);
            mLeftAdapter.setData(superCategories);
        }

    }

}
