/*
 * Screen that lists the user's orders: a ViewPager with one titled page holding
 * MyOrderListFragment, under a fixed title and a back icon that finishes the activity. The base
 * activity supplies the layout id, swipe-back support and view binding, and this screen creates no
 * presenter. Touch dispatch is intercepted so that a press outside the focused EditText hides the
 * soft keyboard before the event carries on as usual.
 */
package me.tutu.robot.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.adapter.TitledFragmentAdapter;
import me.tutu.robot.ui.fragment.MyOrderListFragment;

public class MyOrderListActivity extends BaseActivity {

    @BindView(R.id.order_list_back_iv)
    ImageView mBackIv;

    @BindView(R.id.order_list_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.order_list_title)
    TextView mColumnTitle;

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
        // empty
    }

    @Override
    public void onSwipeBackLayoutCancel() {
        // empty
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mColumnTitle.setText("我的订单");
        TitledFragmentAdapter fragmentAdapter = new TitledFragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.addFragment(new MyOrderListFragment(), "订单列表");
        mViewPager.setAdapter(fragmentAdapter);
        // With only one page there is nothing off-screen to retain; the limit matters only if more
        // fragments are added to the adapter.
        mViewPager.setOffscreenPageLimit(1);
    }

    @OnClick
    public void onBackClick() {
        finish();
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * A null token, as from a view not attached to a window, makes this a no-op.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // True when the focused view is an EditText and the touch lies outside its bounds.
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // Window coordinates are compared with the event's x and y, which at the activity's
            // dispatch are also window-relative. Edges are exclusive. For an EditText at (20,100)
            // sized 300x50, a press at (10,120) or exactly at x=20 counts as outside and hides the
            // keyboard.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, so a drag that starts inside the field and ends
        // outside does not hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }

        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

}
