/*
 * Gives every screen a common setup: a left-edge swipe-back gesture, slide-in and slide-out
 * transitions, a content view from getLayoutId, ButterKnife binding and a presenter from
 * onCreatePresenter. onCreate runs these steps in a fixed order and ends with initViews, so
 * subclasses can use bound views and the presenter there. onDestroy detaches the presenter and
 * releases the bindings.
 */
package me.tutu.robot.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import me.tutu.robot.R;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    // 侧滑返回
    protected BGASwipeBackHelper mSwipeBackHelper;
    /**
     * 返回 Layout 布局
     *
     * @return layout
     */
    public abstract int getLayoutId();

    protected P mPresenter;
    private Unbinder mUnBinder;

    /**
     * Swipes are tracked only from the left edge, with a fading shadow and a swipe threshold of
     * 0.3.
     */
    private void initSwipeBackFinish() {
        // 配置侧滑返回
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(false);
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish, so that this close slides out to the
        // right.
        super.finish();
        //第二个动画：第二个 Activity 退出屏幕的动画
        this.overridePendingTransition(0, R.anim.right_out);
    }

    @Override
    public void onBackPressed() {
        // A back press during a swipe is ignored, so only the swipe decides whether the screen
        // closes.
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initSwipeBackFinish();

        // 在super.onCreate(savedInstanceState)之前调用该方法
        overridePendingTransition(R.anim.right_in, 0);
        super.onCreate(savedInstanceState);
        // A layout id of 0 is rejected with an exception, so every subclass must return a real
        // layout.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            throw new UnsupportedOperationException("Please set layout in \"getLayoutId()\".");
        }
        // Bound after setContentView because the views exist only from that point.
        mUnBinder = ButterKnife.bind(this);
        if (mPresenter == null) {
            // onCreatePresenter is called only while mPresenter is still null.
            mPresenter = onCreatePresenter();
        }
        // Called last, once views are bound and the presenter exists.
        initViews(savedInstanceState);
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState savedInstanceState
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 创建 Presenter
     *
     * @return result
     */
    protected abstract P onCreatePresenter();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching drops the presenter's view reference and clears its subscriptions.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnBinder!=null){
            mUnBinder.unbind();
        }
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Hands the completed swipe back to the helper through swipeBackward.
        mSwipeBackHelper.swipeBackward();
    }

}
