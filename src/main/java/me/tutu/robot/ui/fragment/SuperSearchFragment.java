/*
 * Offers a keyword search box whose button opens SearchResultActivity in super-search mode,
 * refusing empty input with a toast. The fragment has no presenter and no lazy-load work. It
 * registers a local broadcast receiver for the reselect action when its view is created and
 * unregisters it when the view is destroyed, so the receiver lives as long as the view.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.ui.activity.SearchResultActivity;
import me.tutu.robot.widget.ClearEditText;

public class SuperSearchFragment extends BaseFragment {

    @BindView(R.id.super_search_start)
    TextView mSearch;
    @BindView(R.id.super_search_edit)
    ClearEditText mSearchEdit;

    /**
     * Assigned in onViewCreated; onDestroyView depends on that having run.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_super_search;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onLazyLoad() {

    }

    @OnClick(R.id.super_search_start)
    public void onSearchClick() {
        // Trimming means input of only spaces counts as empty and shows the prompt toast instead
        // of searching.
        String keyword = mSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(mActivity, "请输入宝贝名字", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(mActivity, SearchResultActivity.class);
            intent.putExtra("keyword", keyword);
            // Uses search type TYPE_SUPER, while category clicks pass TYPE_NORMAL together with
            // a cid.
            intent.putExtra("search_type", SearchResultActivity.TYPE_SUPER);
            startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("me.tutu.robot.ACTION_RESELECT_CLICK"));
    }


    /**
     * Created with the fragment, so it is non-null for both registration and unregistration.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra reads as -1; only position 1 gets past the check.
                int i = intent.getIntExtra("position__", -1);
                if (i != 1) {
                    return;
                }


            }
        }
    };
}
