/*
 * Shows one switch that mirrors the stored slave flag from PrefsStore, plus a return icon that
 * closes the screen. Turning the switch saves the new flag at once and then opens a confirmation
 * dialog. Confirming ends the whole app process, while the other button only closes the dialog.
 * initViews needs serverOnoffSw to be bound already, and the screen allows swipe-back but ignores
 * both swipe callbacks.
 */
package me.tutu.robot.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sevenheaven.iosswitch.ShSwitchView;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.util.PrefsStore;

public class ServerConfigActivity extends BaseActivity {
    private static final String TAG = ServerConfigActivity.class.getSimpleName();

    @BindView(R.id.server_onoff_sw)
    ShSwitchView serverOnoffSw;

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    /**
     * No presenter is supplied for this screen.
     */
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_server_config;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // serverOnoffSw must already be bound here, or this line throws a NullPointerException.
        serverOnoffSw.setOn(PrefsStore.isSlaveOn());
        serverOnoffSw.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // The flag is saved before the dialog is built, so the negative button does not
                // roll it back: the switch and the stored value both keep the new state.
                PrefsStore.setSlaveOn(isOn);
                AlertDialog.Builder builder = new AlertDialog.Builder(ServerConfigActivity.this);
                builder.setTitle("提示");
                builder.setMessage("服务器设置变更，点确定按钮退出之后重启今挑");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the app's own process, which takes every activity with it and not
                        // just this screen.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    @OnClick({R.id.server_config_return_iv})
    public void onViewClicked(View view) {
        // Only the return icon is routed to this method, so the switch has a single case, and that
        // case finishes this activity.
        switch (view.getId()) {
            case R.id.server_config_return_iv:
                finish();
                break;
        }
    }
}
