/*
 * Hosts the login screen: a pager holding a single Login2Fragment, a logo that is hidden while the
 * soft keyboard is up, and a return button. Touch dispatch hides the keyboard when a press lands
 * outside the focused EditText. A global layout listener compares the visible window frame with
 * the screen height to decide whether the keyboard is showing. Whether the user may leave depends
 * on PrefsStore holding a custom code or an invite code. With both empty, the return button is
 * hidden, swipe back is off, and the back key does nothing.
 */
package me.tutu.robot.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.adapter.FragmentListAdapter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.ui.fragment.Login2Fragment;
import me.tutu.robot.util.PrefsStore;

public class LoginActivity extends BaseActivity {
    /**
     * Intent extra keys written by start: the int under DATA, and the optional message under
     * MESSAGE.
     */
    public final static String DATA = "data",
            MESSAGE = "msg";
    /**
     * Pager pages; the list index equals the pager position used in onPageSelected.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentListAdapter mPagerAdapter;
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.login_layout)
    ConstraintLayout mRootView;
    @BindView(R.id.login_pager)
    ViewPager mViewPager;
    @BindView(R.id.return_iv)
    ImageView returnIv;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * A null token does nothing; HIDE_NOT_ALWAYS lets a keyboard that was forced open stay up.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the press lies outside its window
     * box. Example: a field at (40,300) sized 600x120 spans x 40..640 and y 300..420, so a press
     * at (700,350) returns true. A press exactly on an edge also counts as outside, because the
     * comparisons are strict.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // No focus, or focus on a non-EditText, never hides the keyboard.
        return false;
    }

    private void setSoftKeyListener() {
        mRootView = findViewById(R.id.login_layout);
        //获取屏幕的高度:
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Full display height in pixels; it is captured once and reused by every layout pass.
        final int screenHeight = metrics.heightPixels;
        //通过OnGlobalLayoutListener()方法能获取到View 视图数的各种变化，焦点的变化，显示的隐藏等
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //计算出键盘的高度
                Rect rect = new Rect();
                mRootView.getWindowVisibleDisplayFrame(rect);
                // Estimated keyboard height: screen height minus the bottom of the visible frame.
                // For example, 1920 - 1100 = 820.
                int keyboardHeight = screenHeight - rect.bottom;

                // Gaps of 100 px or less count as no keyboard, so the logo stays visible; 820
                // would hide it.
                if (keyboardHeight > 100) {
                    logoIv.setVisibility(View.GONE);
                } else {
                    logoIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens this screen; a null or empty msg adds no MESSAGE extra at all.
     */
    public static void start(Activity activity, int data, String msg) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(DATA, data);
        if (!TextUtils.isEmpty(msg)) {
            intent.putExtra(MESSAGE, msg);
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and always passes the event on to super so the views still
        // receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // v is non-null here because isShouldHideInput returns false for null.
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mFragments.add(Login2Fragment.newInstance());

        mPagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        mPagerAdapter.setFragments(mFragments);

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Calls the selected fragment's onResume directly whenever a page is selected.
                mFragments.get(position).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        setSoftKeyListener();
        // Hides the return button when neither stored code exists, matching isSupportSwipeBack and
        // onBackPressed.
        if (TextUtils.isEmpty(PrefsStore.getCustomCode()) && TextUtils.isEmpty(PrefsStore.getInviteCode())){
            returnIv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return !TextUtils.isEmpty(PrefsStore.getCustomCode()) || !TextUtils.isEmpty(PrefsStore.getInviteCode());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only finishes when a code exists and no swipe is in
        // progress; otherwise it is ignored.
        if (!TextUtils.isEmpty(PrefsStore.getCustomCode()) || !TextUtils.isEmpty(PrefsStore.getInviteCode()))
            if (!mSwipeBackHelper.isSliding())
                finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the annotated fields are assigned only from this
        // point on.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }


    /**
     * Finishes unconditionally; initViews hides this button when no code is stored.
     */
    @OnClick(R.id.return_iv)
    public void onViewClicked() {
        finish();
    }
}
