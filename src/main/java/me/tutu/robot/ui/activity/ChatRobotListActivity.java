/*
 * Shows the robots stored in the LitePal database in a list, with one master switch and one switch
 * per robot, and keeps the stored rows and the socket-control broadcasts in step with what the
 * user does. refreshList reads the robots into mData and hands that list to the adapter. Toggles
 * and deletes save or remove rows and post local broadcasts. A receiver for
 * "me.tutu.ws.robot.changed" reloads the list so that changes made elsewhere appear here. Tapping
 * a row or the add button opens ChatRobotActivity.
 */
package me.tutu.robot.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.adapter.RobotListAdapter;
import me.tutu.robot.bean.ChatRobot;
import me.tutu.robot.bean.Chatroom;
import me.tutu.robot.util.PrefsStore;

import org.litepal.crud.DataSupport;

/**
 * 聊天机器人列表
 */
public class ChatRobotListActivity extends BaseActivity {
    @BindView(R.id.robot_onoff_sw)
    Switch robotOnoffSw;
    @BindView(R.id.view_stub)
    ViewStub viewStub;
    @BindView(R.id.robot_list_recycler)
    RecyclerView mRecyclerView;
    private RobotListAdapter mRobotListAdapter;
    /**
     * Holds the rows from the last refreshList, cleared and refilled in place each time; the click
     * and long-press handlers index into it by adapter position.
     */
    private List<ChatRobot> mData = new ArrayList<>();

    private static final String TAG = ChatRobotListActivity.class.getSimpleName();

    /**
     * Reloads the list on robot-changed broadcasts; it is registered at the end of initViews and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Assigned only at the end of initViews; the listeners set up before that use it only when the
     * user acts, by which time it is set.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_robot_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mRobotListAdapter = new RobotListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRobotListAdapter);

        // Runs after the adapter is attached, because refreshList pushes rows into it and chooses
        // between the list and the empty view.
        refreshList();

        // The saved state is applied before the listener is attached, so restoring it sends no
        // start or stop broadcast.
        robotOnoffSw.setChecked(PrefsStore.isRobotOn());

        robotOnoffSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Intent intent;
                // Master switch: on posts a URL-changed broadcast and off posts a stop broadcast,
                // neither naming a robot; the choice is then persisted.
                if (isChecked) {
                    intent = new Intent("me.tutu.ws.url.changed");
                    mLocalBroadcastManager.sendBroadcast(intent);
                } else {
                    intent = new Intent("me.tutu.ws.stop");
                    mLocalBroadcastManager.sendBroadcast(intent);
                }
                PrefsStore.setRobotOn(isChecked);
            }
        });

        mRobotListAdapter.setItemListener(new RobotListAdapter.RobotItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ChatRobotListActivity.this, ChatRobotActivity.class);
                // Passes the robot's IP address under "data"; the add button starts the same
                // screen with no extra.
                intent.putExtra("data", mData.get(position).getIpAddress());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                final ChatRobot item = mData.get(position);
                new AlertDialog.Builder(ChatRobotListActivity.this)
                        .setTitle("确认")
                        .setMessage("确定删除该机器人吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // the robot was captured when the item was long-pressed; the list
                                // is re-read only after the delete.
                                removeRobot(item);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }

            @Override
            public void onItemChanged(View view, boolean isChecked, int position) {
                // Stores 1 for on and 0 for off and saves at once, so the next refreshList, which
                // sorts by onoff descending, places the robot with the switched-on ones.
                ChatRobot robot = mRobotListAdapter.getRobots().get(position);
                robot.setOnoff(isChecked ? 1 : 0);
                robot.save();
                // A robot with no socket URL only gets its flag saved; one with a URL also gets a
                // start or stop broadcast carrying its IP address.
                if (!TextUtils.isEmpty(robot.getWsUrl())) {
                    Intent intent;
                    if (isChecked) {
                        intent = new Intent("me.tutu.ws.url.changed");
                        intent.putExtra("ipAddress", robot.getIpAddress());
                        mLocalBroadcastManager.sendBroadcast(intent);
                    } else {
                        intent = new Intent("me.tutu.ws.stop");
                        intent.putExtra("ipAddress", robot.getIpAddress());
                        mLocalBroadcastManager.sendBroadcast(intent);
                    }
                }
            }
        });

        // 广播接收器
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any robot-changed broadcast triggers a full reload from the database rather than
                // a targeted update.
                refreshList();
            }
        };

        // 本地广播管理器，机器人变化时刷新列表
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter("me.tutu.ws.robot.changed"));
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

    /**
     * 刷新机器人列表
     */
    private void refreshList() {
        // onoff DESC puts switched-on robots (1) above switched-off ones (0); for example, stored
        // flags 0,1,0 come back as 1,0,0.
        List<ChatRobot> robots = DataSupport.order("onoff DESC").find(ChatRobot.class);
        mData.clear();
        mData.addAll(robots);
        mRobotListAdapter.setRobots(mData);
        // An empty result shows the ViewStub placeholder and hides the list; otherwise the
        // reverse.
        if (mData.size() == 0) {
            showView(viewStub);
            hideView(mRecyclerView);
        } else {
            showView(mRecyclerView);
            hideView(viewStub);
        }
    }

    /**
     * 同步删除机器人和群
     */
    private void removeRobot(ChatRobot robot) {
        // Chatrooms are tied to the robot by wxId; when the robot has no wxId, nothing is looked
        // up and no chatroom rows are removed.
        if (!TextUtils.isEmpty(robot.getWxId())) {
            List<Chatroom> chatrooms = DataSupport.where("wxId=?", robot.getWxId()).find(Chatroom.class);
            for (Chatroom chatroom : chatrooms) {
                chatroom.delete();
            }
        }

        // Only a robot with a socket URL gets a stop broadcast, carrying its IP address, and it is
        // sent before the row is deleted.
        if (!TextUtils.isEmpty(robot.getWsUrl())) {
            Intent intent = new Intent("me.tutu.ws.stop");
            intent.putExtra("ipAddress", robot.getIpAddress());
            mLocalBroadcastManager.sendBroadcast(intent);
        }

        // The robot row is deleted last, then the list is re-read so that the removed entry and
        // the empty-view state show.
        robot.delete();
        refreshList();
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        // Once inflated, a ViewStub forwards setVisibility to its inflated layout while its own
        // visibility can stay VISIBLE, so for a stub the call is always made; the first such call
        // also inflates it.
        if (view.getVisibility() != View.VISIBLE || view instanceof ViewStub) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when initViews never created the receiver.
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    @OnClick({R.id.robot_list_return_iv, R.id.robot_add_iv})
    public void onViewClicked(View view) {
        // Back closes the screen; add opens ChatRobotActivity with no robot address.
        switch (view.getId()) {
            case R.id.robot_list_return_iv:
                finish();
                break;
            case R.id.robot_add_iv:
                startActivity(new Intent(this, ChatRobotActivity.class));
                break;
        }
    }
}
