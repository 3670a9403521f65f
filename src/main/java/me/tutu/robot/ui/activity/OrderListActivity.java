/*
 * Order-detail screen with a configurable title and a single-page ViewPager showing
 * OrderListFragment. For agents it also shows a spinner menu whose choices are sent out as local
 * broadcasts. The title comes from the "title" extra, with a fixed fallback. A spinner selection
 * becomes one of four broadcast actions that receivers in the same process can observe. As on the
 * order-list screen, a press outside the focused EditText hides the soft keyboard.
 */
package me.tutu.robot.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.adapter.TitledFragmentAdapter;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.ui.fragment.OrderListFragment;
import me.tutu.robot.widget.ReSpinner;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.order_list_back_iv)
    ImageView mBackIv;

    @BindView(R.id.order_list_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.order_list_title)
    TextView mColumnTitle;

    @BindView(R.id.spinner_menu)
    ReSpinner mSpinner;

    /**
     * Assigned in initViews before the spinner listener is attached, because that listener sends
     * every broadcast through it.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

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
        Intent intent = getIntent();
        // The fallback applies both when there is no intent and when the extra is absent or empty,
        // for example when getStringExtra returns null.
        String title = "收益统计";
        if (intent != null) {
            title = intent.getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                title = "收益统计";
            }
        }

        mColumnTitle.setText(title);
        TitledFragmentAdapter fragmentAdapter = new TitledFragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.addFragment(new OrderListFragment(), "订单明细");
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setOffscreenPageLimit(1);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.order_list_spinner_item, getResources().getStringArray(R.array.order_list_menu));
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(R.layout.order_list_spinner_menu_item);
        mSpinner.setAdapter(adapter);
        // Position 0 is selected before any listener is attached, so this call sends no broadcast
        // through the listener below.
        mSpinner.setSelection(0, true);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position maps to an action: 0 reset, 1 sync, 2 third, 3 by.pid. Any other
                // index, such as a fifth menu entry, sends nothing, so the order of the
                // order_list_menu array must match these cases.
                switch (i) {
                    case 0:
                        mLocalBroadcastManager.sendBroadcast(new Intent("me.tutu.order.reset"));
                        break;
                    case 1:
                        mLocalBroadcastManager.sendBroadcast(new Intent("me.tutu.order.sync"));
                        break;
                    case 2:
                        mLocalBroadcastManager.sendBroadcast(new Intent("me.tutu.order.third"));
                        break;
                    case 3:
                        mLocalBroadcastManager.sendBroadcast(new Intent("me.tutu.order.by.pid"));
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // empty
            }
        });

        // The spinner is made visible only for agents. Everyone else keeps whatever visibility the
        // layout gives it.
        if (PrefsStore.isAgent()) {
            mSpinner.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    public void onBackClick() {
        finish();
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null window token makes this a no-op.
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
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges are exclusive and both sides are window coordinates. With a field at (0,200)
            // sized 400x60, a press at y=260 lies on the bottom edge and hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined. Every event, hidden keyboard or not, still goes to the
        // superclass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

}
