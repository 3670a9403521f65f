/*
 * Shows and edits one stored ChatRobot, chosen by the IP address passed in the DATA extra,
 * together with a list of every stored Chatroom. Changes reach the rest of the app through local
 * broadcasts: switching the robot on or off, or saving a new IP, sends the stop, url-changed and
 * robot-changed actions and saves the robot through LitePal. A sync request goes over RxWebSocket
 * to the robot's wsUrl and leaves the sync button disabled. The receiver registered in initViews
 * listens for the chatroom-synced action; it then records the sync time, re-enables the button and
 * reloads the list. Touching outside a focused EditText hides the soft keyboard.
 */
package me.tutu.robot.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tutu.robot.R;
import me.tutu.robot.adapter.RobotChatroomAdapter;
import me.tutu.robot.base.BaseActivity;
import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.bean.ChatRobot;
import me.tutu.robot.bean.Chatroom;

import org.litepal.crud.DataSupport;

public class ChatRobotActivity extends BaseActivity {

    private static final String TAG = ChatRobotActivity.class.getSimpleName();

    /**
     * Shared by all instances and used only to turn the sync request map into JSON.
     */
    private static final Gson gson = new GsonBuilder().create();

    /**
     * Intent extra key. Its value is the robot's IP address, which is the lookup key for ChatRobot
     * rows.
     */
    public static final String DATA = "data";
    /**
     * The robot being edited. After initViews it is never null, because an empty ChatRobot is used
     * when no row matches.
     */
    private ChatRobot data = null;
    private Unbinder mUnBinder;
    @BindView(R.id.robot_status_time_tv)
    TextView robotStatusTimeTv;
    @BindView(R.id.robot_master_status_time_tv)
    TextView robotMasterStatusTimeTv;
    @BindView(R.id.robot_onoff_sw)
    Switch robotOnoffSw;
    @BindView(R.id.robot_ip_et)
    EditText robotIpEt;
    @BindView(R.id.robot_sync_chatroom_tv)
    TextView robotSyncChatroomTv;
    @BindView(R.id.robot_config_recycler)
    RecyclerView mRecyclerView;
    private Disposable mDisposable;
    private RobotChatroomAdapter mRobotChatroomAdapter;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    /**
     * One list instance that refreshList refills and hands to the adapter, so this activity and
     * the adapter share it.
     */
    private List<Chatroom> mData = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press triggers the check; moves and releases go straight to the normal dispatch
        // below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle. With left 100, top 200, width 300 and height 50, the box spans 100..400 by
     * 200..250. A touch at (150, 260) returns true, and a touch at (150, 220) returns false. The
     * comparisons are strict, so a touch exactly on an edge also counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token means the view is not attached to a window, so there is nothing to hide the
        // keyboard from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_robot;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String datastr = intent.getStringExtra(DATA);
            // A missing or empty extra skips the query, which leads to the empty-robot fallback
            // below.
            if (!TextUtils.isEmpty(datastr)) {
                data = DataSupport.where("ipAddress=?",datastr).findFirst(ChatRobot.class);
            }
        }
        // No stored robot for this address: start from an empty one
        if (data == null) {
            Parcel p = Parcel.obtain();
            data = ChatRobot.CREATOR.createFromParcel(p);
            p.recycle();
        }
        mRobotChatroomAdapter = new RobotChatroomAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mRobotChatroomAdapter);

        // A missing sync time shows as the never-synced suffix; see appendTimeSuffix2Normal.
        robotSyncChatroomTv.setText(appendTimeSuffix2Normal(data.getChatroomSyncTime()));
        robotIpEt.setText(data.getIpAddress());
        robotMasterStatusTimeTv.setText(data.getActiveTime());
        robotStatusTimeTv.setText(data.getClientConnectTime());

        refreshList();

        // The checked state is set before the listener is attached, so opening the screen neither
        // broadcasts nor saves anything.
        robotOnoffSw.setChecked(data.getOnoff()==1);
        robotOnoffSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The new state is always kept in memory. It is saved and broadcast only when the
                // robot already has a wsUrl, which saveConfig sets when a new IP is saved.
                data.setOnoff(isChecked?1:0);
                // 发消息出去，影响后台
                if (!TextUtils.isEmpty(data.getWsUrl())) {
                    if(isChecked) {
                        Intent onIntent = new Intent("me.tutu.ws.url.changed");
                        onIntent.putExtra("ipAddress",data.getIpAddress());
                        mLocalBroadcastManager.sendBroadcast(onIntent);
                    }else {
                        Intent disableIntent = new Intent("me.tutu.ws.stop");
                        disableIntent.putExtra("ipAddress",data.getIpAddress());
                        mLocalBroadcastManager.sendBroadcast(disableIntent);
                    }
                    data.save();
                    mLocalBroadcastManager.sendBroadcast(new Intent("me.tutu.ws.robot.changed"));
                }
            }
        });

        mRobotChatroomAdapter.setListener(new RobotChatroomAdapter.OnChatroomActionListener() {
            @Override
            public void onItemChanged(View view, boolean isChecked, int position) {
                // The position indexes the adapter's current list, which refreshList orders with
                // enabled chatrooms first. Toggling saves only this row and does not re-sort the
                // list.
                Chatroom chatroom = mRobotChatroomAdapter.getChatrooms().get(position);
                chatroom.setOnoff(isChecked?1:0);
                chatroom.save();
            }

            @Override
            public void onItemClick(View view, int position) {
                Chatroom chatroom = mRobotChatroomAdapter.getChatrooms().get(position);
                Intent intent = new Intent(ChatRobotActivity.this,ChatroomActivity.class);
                intent.putExtra("data",chatroom);
                startActivity(intent);
            }
        });

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast on the synced action stamps the current time, saves it and
                // re-enables the sync button that requestSyncRobot disabled. The row is read again
                // first: MainActivity's socket has just stored the robot's wx_id and nickname in it.
                ChatRobot stored = TextUtils.isEmpty(data.getIpAddress()) ? null
                        : DataSupport.where("ipAddress=?", data.getIpAddress()).findFirst(ChatRobot.class);
                if (stored != null) {
                    data = stored;
                }
                // Minute precision. The same string is stored as chatroomSyncTime and shown in the
                // button label.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String syncTime = sdf.format(new Date());
                data.setChatroomSyncTime(syncTime);
                data.save();
                // Undoes the disabled state that requestSyncRobot set. Until a synced broadcast
                // arrives, the button stays unclickable.
                robotSyncChatroomTv.setClickable(true);
                robotSyncChatroomTv.setText(appendTimeSuffix2Normal(syncTime));
                refreshList();
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Stays registered for the activity's lifetime and is unregistered in onDestroy.
        mLocalBroadcastManager.registerReceiver(mReceiver,new IntentFilter("me.tutu.robot.chatroom.synced"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Unregisters the receiver from initViews, so synced broadcasts no longer reach this
        // finished activity.
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutSlide(float fraction) {
    }

    @OnClick({R.id.robot_config_return_iv,R.id.robot_config_save_tv, R.id.robot_sync_chatroom_tv})
    public void onViewClicked(View view) {
        // Chooses the action by view id; the three ids match the views bound with click listeners.
        switch (view.getId()) {
            case R.id.robot_config_return_iv:
                finish();
                break;
            case R.id.robot_config_save_tv:
                saveConfig();
                break;
            case R.id.robot_sync_chatroom_tv:
                // The dialog's confirm callback captures this value, so the request goes to the
                // URL read at click time.
                String wsUrl = data.getWsUrl();
                // An empty wsUrl means no IP has been saved yet. A toast asks for one and no
                // dialog is shown.
                if (TextUtils.isEmpty(wsUrl)) {
                    Toast.makeText(this, "请正确设置机器人IP", Toast.LENGTH_SHORT).show();
                    return ;
                }
                new AlertDialog.Builder(this)
                        .setTitle("确认")
                        .setMessage("确定同步群信息吗？请先确认机器人工作正常。")
                        .setPositiveButton("同步", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestSyncRobot(wsUrl);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .create().show();
                break;
        }
    }

    /**
     * Does nothing unless the typed IP differs from the stored one; an unchanged IP returns
     * silently with no toast. A new IP must match Patterns.IP_ADDRESS and must not belong to
     * another stored robot. ObjectIds are compared so that the robot's own row is not counted as a
     * clash.
     */
    private void saveConfig() {
        String newIp = robotIpEt.getText().toString();
        if (TextUtils.isEmpty(newIp)) {
            Toast.makeText(this, "请设置机器人IP地址！", Toast.LENGTH_SHORT).show();
            return;
        }
        String oldIp = data.getIpAddress();
        if (!newIp.equals(oldIp)) {
            if (!Patterns.IP_ADDRESS.matcher(newIp).matches()) {
                Toast.makeText(this, "IP地址格式不正确，请重输！", Toast.LENGTH_SHORT).show();
                return;
            }
            ChatRobot chatRobot = DataSupport.where("ipAddress=?",newIp).findFirst(ChatRobot.class);
            if (chatRobot != null && chatRobot.getObjectId() != data.getObjectId()) {
                Toast.makeText(this, "IP地址已经存在，请重输！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Before the robot changes, any existing connection is told to stop, using the old
            // address and URL.
            String wsUrl = data.getWsUrl();
            if (!TextUtils.isEmpty(wsUrl)) {
                Intent intent = new Intent("me.tutu.ws.stop");
                intent.putExtra("ipAddress",oldIp);
                intent.putExtra("wsUrl",wsUrl);
                mLocalBroadcastManager.sendBroadcast(intent);
            }
            data.setIpAddress(newIp);
            data.setWsUrl("ws://"+data.getIpAddress()+":8069/tutu");
            data.save();
            // Only a robot that is switched on is asked to reconnect; robot.changed is sent either
            // way.
            if(data.getOnoff()==1) {
                Intent intent = new Intent("me.tutu.ws.url.changed");
                intent.putExtra("ipAddress",data.getIpAddress());
                mLocalBroadcastManager.sendBroadcast(intent);
            }
            mLocalBroadcastManager.sendBroadcast(new Intent("me.tutu.ws.robot.changed"));
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshList() {
        // Loads every stored Chatroom with no filter by robot, enabled ones (onoff 1) first. It
        // then refills the shared list in place rather than replacing it.
        List<Chatroom> chatrooms = DataSupport.order("onoff DESC").find(Chatroom.class);
        mData.clear();
        mData.addAll(chatrooms);
        mRobotChatroomAdapter.setChatrooms(mData);
    }

    /**
     * Disables the sync button, shows the syncing text, then sends one JSON command. No reply is
     * read here; only the synced-broadcast receiver enables the button again.
     */
    private void requestSyncRobot(String wsUrl) {
        robotSyncChatroomTv.setClickable(false);
        robotSyncChatroomTv.setText(R.string.btn_robot_room_syncing);
        Map<String, Object> params = new HashMap<>();
        // The map becomes a JSON object with code 0, an empty message, cmd r_s_r and desc_limit
        // 50.
        params.put("code", 0);
        params.put("message", "");
        params.put("cmd","r_s_r");
        params.put("desc_limit", 50);
        com.dhh.websocket.RxWebSocket.send(wsUrl, gson.toJson(params));

    }

    /**
     * Builds the sync button label from the btn_robot_sync_room text followed by the last sync
     * time in parentheses. When syncTime is null or empty, the never-synced text is used instead.
     */
    private String appendTimeSuffix2Normal(String syncTime) {
        String suffix = "从未同步";
        if (!TextUtils.isEmpty(syncTime)) {
            suffix = syncTime;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getText(R.string.btn_robot_sync_room)).append(" (最近同步:")
                .append(suffix).append(")");
        return sb.toString();
    }

}
