/*
 * Shows one super category's rows in a three-column grid: rows of view type 0 span the full width
 * and every other row takes one column. newInstance packs a copy of the rows and the title into
 * the arguments. onCreateView binds the views and builds the adapter, onViewCreated hands the rows
 * to it, and a tapped row opens SearchResultActivity with a normal search. The binding made in
 * onCreateView is released in onDestroyView.
 */
package me.tutu.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.adapter.CategoryRightAdapter;
import me.tutu.robot.bean.CategoryRight;
import me.tutu.robot.ui.activity.SearchResultActivity;

/**
 * Right-pane page for one super category: a three-column grid of group headers and child rows.
 * The rows and the title arrive in the arguments under DATA and TITLE.
 */
public class SuperCategoryRightFragment extends Fragment implements CategoryRightAdapter.OnItemClickListener {
    private static final String TAG = SuperCategoryRightFragment.class.getSimpleName();
    private static final String DATA = "data__";
    private static final String TITLE = "title__";

    @BindView(R.id.category_rv_right)
    RecyclerView mRecyclerView;

    private CategoryRightAdapter mAdapter;
    private String mTitle;

    private Unbinder unbinder;

    /**
     * The rows are Parcelable, so they are restored along with the fragment when it is recreated.
     */
    public static SuperCategoryRightFragment newInstance(List<CategoryRight> data, String title) {
        Bundle args = new Bundle();
        // A null list becomes an empty one. Otherwise a new list with the same rows is stored, so
        // later additions or removals in the caller's list do not reach the arguments.
        args.putParcelableArrayList(DATA, data == null ? new ArrayList<CategoryRight>() : new ArrayList<>(data));
        args.putString(TITLE, title);
        SuperCategoryRightFragment fragment = new SuperCategoryRightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        mAdapter = new CategoryRightAdapter();
        // The span lookup asks mAdapter at layout time, so it always reflects the rows currently
        // held. For example, one type-0 row followed by four others lays out as a full-width row,
        // then a row of three, then a row of one.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super_category_right, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initViews needs mRecyclerView, so it must run after binding.
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(TITLE);
            List<CategoryRight> data = arguments.getParcelableArrayList(DATA);
            if (data != null) {
                // The rows are set once the view exists, so each new view gets them again from the
                // arguments.
                mAdapter.setData(data);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here releases the views when only the fragment's view is destroyed while the
        // fragment itself remains.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Same search as the hot category's rows: the row's cid and desc become the extras.
        CategoryRight item = mAdapter.getData().get(position);
        // position indexes the adapter's data list, so the clicked row is the one the grid
        // displayed at that position.
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("search_type", SearchResultActivity.TYPE_NORMAL);
        intent.putExtra("cid__", item.getCid());
        intent.putExtra("keyword", item.getDesc());
        startActivity(intent);
    }
}
