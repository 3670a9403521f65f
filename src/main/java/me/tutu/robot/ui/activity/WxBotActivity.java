/*
 * Shows the settings screen for the auto-send service and the accessibility feature behind the
 * auto-paste option. initViews builds the highlighted tip text, the delay spinner, both switches
 * and a progress dialog. The spinner position and the stored delay are mapped both ways over the
 * same three values: 180, 300 and 600. onResume resets the switches and the state label from the
 * live service, the accessibility settings and stored preferences, so changes made outside the
 * screen show up on return. Clicks come through onViewClick, which the generated binding class
 * wires to the back button and the service container.
 */
package me.tutu.robot.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sevenheaven.iosswitch.ShSwitchView;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.bean.WxBotData;
import me.tutu.robot.contract.EmptyContract;
import me.tutu.robot.presenter.PlaceholderPresenter;
import me.tutu.robot.service.AutoSendService;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.ToastUtil;

public class WxBotActivity extends BaseActivity<PlaceholderPresenter> implements EmptyContract.EmptyView {
    private static final String TAG = "WxBotActivity";

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.tips_tv)
    TextView mTipsTv;
    @BindView(R.id.tips_iv)
    ImageView mImageView;
    @BindView(R.id.auto_send_switch)
    ShSwitchView mSwitchView;
    @BindView(R.id.auto_paste_switch)
    ShSwitchView mPasteSwitchView;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.service_container)
    ConstraintLayout mAutoContainer;
    @BindView(R.id.service_state_tv)
    TextView mStateTv;

    /**
     * Created in initViews; onFailure and onSucceed call dismiss on it, so initViews must run
     * before either callback.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_bot;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        mTitleTv.setText(getString(R.string.wx_bot_label));
        String tips = "点击上方即可进入系统设置，在打开的界面中，找到“"
                + getString(R.string.wx_bot_label) + "”并将它打开，即可开启分享到微信时自动粘贴文案或其他自动化功能。";
        SpannableString spannableString = new SpannableString(tips);
        // The colour span starts at a fixed index of 37 whatever the label's length, and it ends
        // before the last character, so the closing full stop is never coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f74c4c")), 37, tips.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTipsTv.setText(spannableString);

        // The copy constructor keeps the colour span, so the final text has colour and 1.3x size
        // over the same range; the text set just above is replaced at once.
        spannableString = new SpannableString(spannableString);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 37, tips.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTipsTv.setText(spannableString);

        // adapter spinner
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.auto_send_delay));
        arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        mSpinner.setAdapter(arrayAdapter);

        // Stored delay to spinner position: 180 gives 0, 300 gives 1, 600 gives 2; any other
        // stored value leaves the spinner on its default first item.
        int selectPosition = PrefsStore.getAutoSendDelay();
        if (selectPosition == 180) {
            mSpinner.setSelection(0);
        } else if (selectPosition == 300) {
            mSpinner.setSelection(1);
        } else if (selectPosition == 600) {
            mSpinner.setSelection(2);
        }

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The inverse of the mapping above; for example, picking the second entry stores
                // 300. Positions past 2 write nothing.
                switch (position) {
                    case 0: {
                        PrefsStore.setAutoSendDelay(180);
                    }
                    break;
                    case 1: {
                        PrefsStore.setAutoSendDelay(300);
                    }
                    break;
                    case 2: {
                        PrefsStore.setAutoSendDelay(600);
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSwitchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // The live service state decides each branch. Turning on while already running
                // does nothing and shows no toast; turning off while not running only shows a
                // toast.
                boolean running = AppUtil.isServiceRunning(WxBotActivity.this, AutoSendService.class.getName());
                if (on) {
                    if (!running) {
                        Intent service = new Intent(WxBotActivity.this, AutoSendService.class);
                        // The service polls at the interval the spinner stored.
                        service.putExtra("auto_send_delay", PrefsStore.getAutoSendDelay());
                        // A fixed seller id is passed with each start; this screen never changes
                        // it.
                        service.putExtra("auto_send_seller_id", "000000000");
                        service.putExtra("auto_send_phone", PrefsStore.getPhone());
                        startService(service);
                        ToastUtil.showToast("已开启，请保持示例应用处于运行状态。");
                    }
                } else {
                    if (running) {
                        stopService(new Intent(WxBotActivity.this, AutoSendService.class));
                        ToastUtil.showToast("已关闭");
                    } else {
                        ToastUtil.showToast("自动发圈服务未运行");
                    }
                }
            }
        });

        mPasteSwitchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // The value is only persisted here; onResume reads it back to set the switch.
                PrefsStore.setAutoReport(on);
            }
        });

        Glide.with(this).load(R.drawable.img_wx_bot_tips)
                .into(mImageView);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(false);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected PlaceholderPresenter onCreatePresenter() {
        return new PlaceholderPresenter(this);
    }

    /**
     * No ids are listed on the annotation; the binding class attaches this method to
     * service_container and return_iv, so any new clickable view needs a listener there too.
     */
    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.service_container:
                // Opens the system accessibility list, where the user switches the feature on;
                // onResume then shows the new state on return.
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                break;
            default:
                break;
        }
    }

    public void onFailure(int action, Throwable error) {
        progressDialog.dismiss();
        ToastUtil.showError(TAG, action, error);
    }

    public void onSucceed(WxBotData data) {
        progressDialog.dismiss();
        // Saves the returned data after the dialog is closed; nothing on screen is refreshed from
        // it here.
        PrefsStore.saveWxBot(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch is set from the real service state on each resume, because the service can
        // start or stop while the screen is away.
        if (AppUtil.isServiceRunning(this, AutoSendService.class.getName())) {
            mSwitchView.setOn(true);
        } else {
            mSwitchView.setOn(false);
        }

        // The label shows whether the named accessibility service is enabled; the colours are ARGB
        // ints: green for running, red for stopped.
        if (AppUtil.isAccessibilityEnabled(this, getString(R.string.serviceName))) {
            mStateTv.setText("正在运行");
            mStateTv.setTextColor(0xff21bf4a);
        } else {
            mStateTv.setTextColor(0xfff74c4c);
            mStateTv.setText("停止运行");
        }

        mPasteSwitchView.setOn(PrefsStore.isAutoReport());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }


}
