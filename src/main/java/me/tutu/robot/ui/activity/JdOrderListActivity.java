/*
 * Shows order details as a single titled page in a ViewPager, and closes when the back icon is
 * tapped. Every finger-down reaching the activity is checked, and if it lands outside the focused
 * EditText, the soft keyboard is hidden before the touch is passed on.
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
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.adapter.TitledFragmentAdapter;
import me.tutu.robot.ui.fragment.JdOrderListFragment;

public class JdOrderListActivity extends BaseActivity {

    @BindView(R.id.order_list_back_iv)
    ImageView mBackIv;
    @BindView(R.id.order_list_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.order_list_title)
    TextView mColumnTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_jd_order_list;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @OnClick({R.id.order_list_back_iv})
    public void onBackClick() {
        this.finish();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mColumnTitle.setText("京东订单和收益统计");
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new JdOrderListFragment(), "订单明细");
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(1);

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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the check; super is called in every case, so views still
        // receive the whole gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                IBinder token = v.getWindowToken();
                hideSoftInput(token);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch point falls outside its window
     * box, edges included as outside. For example, a field at (40, 600) sized 500 by 100 spans x
     * 40 to 540 and y 600 to 700, so a touch at (300, 650) keeps the keyboard and one at (300,
     * 750) hides it.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean hideInput = false;
        if (v != null && (v instanceof EditText)) {
            // EditText在窗口中的位置，触摸点落在其外时才隐藏键盘
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            hideInput = !(event.getX() > left && event.getX() < right && event
                    .getY() > top && event.getY() < bottom);
        }

        return hideInput;
    }

    private void hideSoftInput(IBinder token) {
        // Does nothing for a null token, which occurs when the view is not attached to a window.
        // HIDE_NOT_ALWAYS does not close a keyboard that was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
