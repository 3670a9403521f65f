/*
 * Edit screen for one chatroom's robot settings: name, pid, level, prefix, suffix, remark, an
 * on/off switch and a roommate sync button. initViews takes the Chatroom from the arguments, swaps
 * in the stored row with the same roomId and wxId, and fills the views. The switch saves at once,
 * while the text fields are saved only by the save button. Sync sends a command over the robot's
 * WebSocket and disables the button, and a later local broadcast stamps the sync time, saves it
 * and re-enables the button.
 */
package me.tutu.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dhh.websocket.RxWebSocket;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.tutu.robot.R;
import me.tutu.robot.base.BaseFragment;
import me.tutu.robot.bean.ChatRobot;
import me.tutu.robot.bean.Chatroom;
import me.tutu.robot.mvp.contract.ChatroomContract;
import me.tutu.robot.mvp.presenter.ChatroomPresenter;

import org.litepal.crud.DataSupport;

import android.support.v7.app.AlertDialog;

public class ChatroomConfigFragment extends BaseFragment<ChatroomPresenter>
        implements ChatroomContract.ChatroomView {
    public static final String DATA = "data";

    private static final Gson gson = new GsonBuilder()
            .create();
    private static final String TAG = ChatroomConfigFragment.class.getSimpleName();
    @BindView(R.id.robot_room_name_tv)
    TextView chatroomNameTv;
    @BindView(R.id.robot_room_onoff_sw)
    Switch chatroomOnoffSw;
    @BindView(R.id.robot_room_pid_tv)
    TextView chatroomPidTv;
    @BindView(R.id.robot_room_pid_info_tv)
    TextView chatroomPidInfoTv;
    @BindView(R.id.robot_room_type_tv)
    TextView chatroomTypeTv;
    @BindView(R.id.robot_room_type_info_tv)
    TextView chatroomTypeInfoTv;
    @BindView(R.id.robot_room_prefix_et)
    EditText chatroomPrefixEt;
    @BindView(R.id.robot_room_suffix_et)
    EditText chatroomSuffixEt;
    @BindView(R.id.robot_room_remark_et)
    EditText chatroomRemarkEt;
    @BindView(R.id.robot_sync_roommate_tv)
    TextView robotSyncRoommateTv;
    /**
     * The Chatroom being edited. After initViews it is never null, and when a stored row matches
     * it is that row, so saves update it.
     */
    private Chatroom data = null;

    private Unbinder mUnBinder;
    private Disposable mDisposable;

    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    /**
     * Builds the sync button label from the resource text plus " (最近同步:<date>)", with 从未同步 in
     * place of a null or empty date; an empty date gives <label> (最近同步:从未同步).
     */
    private String appendTimeSuffix2Normal(String date) {
        String neverSync = "从未同步";
        date = TextUtils.isEmpty(date) ? neverSync : date;
        StringBuffer buffer = new StringBuffer();
        buffer.append(getResources().getText(R.string.btn_robot_sync_roommate))
                .append(" (最近同步:").append(date).append(")");
        return buffer.toString();
    }

    public static ChatroomConfigFragment newInstance(Chatroom data) {
        ChatroomConfigFragment fragment = new ChatroomConfigFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the button into its busy state and sends a JSON command (cmd r_s_m, code 0, empty
     * message, desc_limit 0, chatroom_wx_id) to the robot's WebSocket URL. The button stays
     * unclickable until the synced broadcast handled in initViews arrives, because the send itself
     * returns no result here.
     */
    private void requestSyncRoommate(String wsUrl) {
        robotSyncRoommateTv.setClickable(false);
        robotSyncRoommateTv.setText(R.string.btn_robot_roommate_syncing);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("code", 0);
        requestBody.put("message", "");
        requestBody.put("cmd", "r_s_m");
        requestBody.put("desc_limit", 0);
        requestBody.put("chatroom_wx_id", data.getRoomId());
        RxWebSocket.send(wsUrl, gson.toJson(requestBody));
    }

    /**
     * Writes the trimmed prefix, suffix and remark into data and persists it with LitePal; the
     * switch state is saved separately.
     */
    private void saveConfig() {
        data.setPrefix(chatroomPrefixEt.getText().toString().trim());
        data.setSuffix(chatroomSuffixEt.getText().toString().trim());
        data.setRemark(chatroomRemarkEt.getText().toString().trim());
        data.save();
        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chatroom;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            data = args.getParcelable(DATA);
        }
        // Without arguments, a Chatroom is built from an empty Parcel so that the view-filling
        // code below has an object to read.
        if (data == null) {
            Parcel parcel = Parcel.obtain();
            data = Chatroom.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        // The parcel does not carry the row id: edit the stored row of this room, so that saving
        // updates it instead of adding a copy.
        if (!TextUtils.isEmpty(data.getRoomId()) && !TextUtils.isEmpty(data.getWxId())) {
            Chatroom stored = DataSupport.where("roomId=? and wxId=?", data.getRoomId(), data.getWxId())
                    .findFirst(Chatroom.class);
            if (stored != null) {
                data = stored;
            }
        }
        robotSyncRoommateTv.setText(appendTimeSuffix2Normal(data.getRoommateSyncTime()));
        chatroomNameTv.setText(data.getRoomName());
        chatroomPidTv.setText(data.getPid());
        chatroomPidInfoTv.setText(data.getPidName());
        chatroomTypeTv.setText(data.getLevel());
        chatroomTypeInfoTv.setText(data.getLevel());
        chatroomPrefixEt.setText(data.getPrefix());
        chatroomSuffixEt.setText(data.getSuffix());
        chatroomRemarkEt.setText(data.getRemark());
        // Set before the listener is attached, so showing the initial state does not trigger a
        // save.
        chatroomOnoffSw.setChecked(data.getOnoff() == 1);
        chatroomOnoffSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately as 1 or 0, independent of the save button.
                data.setOnoff(isChecked ? 1 : 0);
                data.save();
            }
        });
        // Runs when the sync-finished broadcast arrives. It records the current time at minute
        // precision (yyyy-MM-dd HH:mm), saves it on data, and restores the button with the new
        // time in its label.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date());
                data.setRoommateSyncTime(now);
                data.save();
                robotSyncRoommateTv.setClickable(true);
                robotSyncRoommateTv.setText(appendTimeSuffix2Normal(now));
            }
        };
        // Local broadcasts stay inside this app's process; the matching unregister happens in
        // onDetach.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        mLocalBroadcastManager
                .registerReceiver(mReceiver, new IntentFilter("me.tutu.robot.roommate.synced"));
    }

    @Override
    protected ChatroomPresenter onCreatePresenter() {
        return new ChatroomPresenter(this);
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Releases what initViews and the binder hold. Unregistering matters because the receiver
     * would otherwise keep this fragment and its views reachable after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (this.mUnBinder != null) {
            mUnBinder.unbind();
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mReceiver != null) {
            mLocalBroadcastManager
                    .unregisterReceiver(mReceiver);

        }
    }

    /**
     * Handles both click-bound views. Save writes the fields. Sync first looks up the ChatRobot
     * whose wxId matches this room's and asks for confirmation only when that robot has a
     * WebSocket URL; otherwise it shows a toast asking for the room's robot to be set.
     */
    @OnClick({R.id.robot_room_save_tv,
            R.id.robot_sync_roommate_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.robot_room_save_tv:
                saveConfig();
                break;
            case R.id.robot_sync_roommate_tv:
                ChatRobot chatRobot =
                        DataSupport.where("wxId=?", data.getWxId()).findFirst(ChatRobot.class);
                if (chatRobot != null && !TextUtils.isEmpty(chatRobot.getWsUrl())) {
                    final String wsUrl = chatRobot.getWsUrl();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("确认").setMessage("确定同步群成员信息吗？请先确认机器人工作正常。")
                            .setPositiveButton("同步", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the confirm button sends; 取消 closes the dialog with no
                                    // effect.
                                    requestSyncRoommate(wsUrl);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                } else {
                    Toast.makeText(mActivity, "请正确设置本群所属的机器人",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
