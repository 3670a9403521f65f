package me.tutu.robot.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment that binds views and loads data lazily. onLazyLoad runs only once the view is
 * ready and the fragment is visible to the user.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    protected Activity mActivity;
    private Unbinder mUnbinder;
    /**
     * MVP模式Presenter
     */
    protected P mPresenter;

    /**
     * 返回 Layout 布局
     *
     * @return layout
     */
    protected abstract int getLayoutId();

    /**
     * Fragment创建的时候调用该方法
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     */
    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity. It is cleared again in
        // onDetach.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // With a layout id of 0 the default Fragment view is used, and neither binding nor
        // initViews runs.
        if (getLayoutId() == 0) {
            view = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            view = inflater.inflate(getLayoutId(), container, false);
            mUnbinder = ButterKnife.bind(this, view);
            initViews(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is marked ready here. setUserVisibleHint may arrive before or after this point,
        // and whichever comes second triggers the load.
        isViewInitiated = true;
        prepareFetchData(false);
    }

    @Override
    public void onDestroyView() {
        // mUnbinder is null when no layout was inflated.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        isViewInitiated = false;
        isFirstInitiated = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (mActivity != null) {
            mActivity = null;
        }
        super.onDetach();
    }

    /**
     * 创建 Presenter
     * @return result
     */
    protected abstract P onCreatePresenter();

    /**
     * 懒加载 Fragment ~
     */
    private boolean isFirstInitiated = true;
    private boolean isViewInitiated = false;
    private boolean isVisibleToUser = false;

    /**
     * 只有当UI初始化完成以后，再去加载数据
     * @param forceUpdate forceUpdate
     */
    protected void prepareFetchData(boolean forceUpdate) {
        // onCreatePresenter is called only while no presenter exists for the current view.
        if (mPresenter == null) {
            mPresenter = onCreatePresenter();
        }
        // Example: if the fragment is visible before its view exists, nothing loads until
        // onActivityCreated. After the first load of a view, only forceUpdate=true loads again.
        if (isVisibleToUser && isViewInitiated && (isFirstInitiated || forceUpdate)) {
            onLazyLoad();
            // The flag is cleared only after onLazyLoad returns, so a throwing load is retried on
            // the next call.
            isFirstInitiated = false;
        }
    }

    /**
     * 原版 Fragment 获取当前的 View 是否显示
     *
     * @param isVisibleToUser 当前 Fragment 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored before the check so prepareFetchData sees the new value. Becoming
        // invisible never triggers a load.
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData(false);
    }

    /**
     * 加载数据等操作，由子类实现数据加载
     */
    protected abstract void onLazyLoad();
}
