/*
 * Shows the favourite products saved in the LitePal DetailData table in a two-column grid with a
 * count header, and lets the user open one, delete one or clear them all. Deletes go through
 * dialog fragments that report back to this activity: onOkClick removes a single item by itemid
 * and onClean removes every row. Both end with refreshList, which re-reads the table, updates the
 * count and switches between the grid and the empty-state stub.
 */
package me.tutu.robot.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.adapter.FavoriteAdapter;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.ui.fragment.CleanDialogFragment;
import me.tutu.robot.ui.fragment.DeleteDialogFragment;
import me.tutu.robot.widget.GridSpacingDecoration;

import org.litepal.crud.DataSupport;

public class FavoriteActivity extends BaseActivity implements CleanDialogFragment.OnCleanListener, DeleteDialogFragment.OnResultListener {

    @BindView(R.id.favourite_return_iv)
    ImageView favouriteReturnIv;
    @BindView(R.id.favourite_title_tv)
    TextView favouriteTitleTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.view_stub)
    ViewStub viewStub;
    @BindView(R.id.favourite_recycler_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.vertical_line)
    View verticalLine;
    private FavoriteAdapter mFavoriteAdapter;

    /**
     * Holds the rows from the last refreshList, refilled in place; its size also decides whether
     * the clear-all dialog is offered.
     */
    private List<DetailData> mData = new ArrayList<>();

    /**
     * The most recent single-delete dialog; its result arrives in onOkClick.
     */
    private DeleteDialogFragment mDialogFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mFavoriteAdapter = new FavoriteAdapter();
        // Two columns; GridSpacingDecoration is given the same span count of 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(this, 2, 8, true));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mFavoriteAdapter);

        refreshList();

        mFavoriteAdapter.setListener(new FavoriteAdapter.OnFavoriteActionListener() {
            @Override
            public void onItemDelete(View view, int position) {
                // Only the item's itemid travels to the dialog; the row is deleted when the dialog
                // reports back through onOkClick.
                mDialogFragment = DeleteDialogFragment.newInstance(mFavoriteAdapter.getItems().get(position).getItemid());
                mDialogFragment.setOnResultListener(FavoriteActivity.this);
                mDialogFragment.show(getFragmentManager(), "show");
            }

            @Override
            public void onItemClick(View view, int position) {
                // Re-queries all favourites and picks one by position, so it relies on findAll
                // returning rows in the same order as the grid filled by refreshList.
                List<DetailData> favorites = DataSupport.findAll(DetailData.class);
                Intent intent = new Intent(FavoriteActivity.this, ProductDetailActivity.class);
                // The cast selects the Parcelable overload of putExtra for the DetailData row.
                intent.putExtra("data", (Parcelable) favorites.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemShare(View view, int position) {

            }
        });
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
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

    /**
     * 刷新列表
     */
    private void refreshList() {
        List<DetailData> favorites = DataSupport.findAll(DetailData.class);
        // The header shows the row count; for example, three saved items give 全部宝贝(3).
        countTv.setText("全部宝贝(" + favorites.size() + ")");
        mData.clear();
        mData.addAll(favorites);
        mFavoriteAdapter.setItems(mData);
        // No rows shows the ViewStub placeholder and hides the grid; otherwise the grid is shown
        // and the stub hidden.
        if (mData.size() == 0) {
            showView(viewStub);
            hideView(mRecyclerView);
        } else {
            showView(mRecyclerView);
            hideView(viewStub);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.favourite_return_iv, R.id.delete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.favourite_return_iv:
                finish();
                break;
            case R.id.delete_tv:
                // With nothing saved, a toast replaces the confirmation dialog and nothing is
                // deleted.
                if (mData.size() == 0) {
                    Toast.makeText(this, "收藏夹为空！", Toast.LENGTH_SHORT).show();
                    break;
                }
                CleanDialogFragment fragment = CleanDialogFragment.newInstance("确定要清空收藏夹吗？");
                // This activity is registered as the dialog's listener, so a confirmed clear comes
                // back through onClean.
                fragment.setOnResultListener(this);
                fragment.show(getFragmentManager(), "清空收藏夹");
                break;
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClean() {
        // Removes every DetailData row, then reloads so that the grid empties and the placeholder
        // appears.
        DataSupport.deleteAll(DetailData.class);
        refreshList();
        countTv.setText("全部宝贝(" + 0 + ")");
    }

    /**
     * 提取中间字符串
     */
    public String subCenter(String fullString, String head, String bottom) {
        // Returns the text between the first head and the next bottom after it; for example,
        // "a[b]c" with "[" and "]" gives "b". Any exception, such as bottom not being found,
        // leaves the empty result.
        String middleString = "";
        try {
            String rest = fullString.substring(fullString.indexOf(head) + head.length());
            middleString = rest.substring(0, rest.indexOf(bottom));
        } catch (Exception e) {

        }
        return middleString;
    }

    @Override
    public void onOkClick(String id) {
        // Deletes every row with that itemid, so all duplicates of one product go together, then
        // reloads the grid and count.
        DataSupport.deleteAll(DetailData.class, "itemid = ?", id);
        refreshList();
    }
}
