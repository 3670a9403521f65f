/*
 * Only supplies fragment_search_net to BaseFragment; view setup and the lazy load do nothing, and
 * no presenter is created.
 */
package me.tutu.robot.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.base.BasePresenter;

public class SearchNetFragment extends BaseFragment {
    
    protected int getLayoutId() {
        return R.layout.fragment_search_net;
    }
    
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    
    }
    
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }
    
    protected void onLazyLoad() {
    
    }
}
