/*
 * Robolectric tests that drive the robot list, robot config, chatroom and WeChat auto-send screens
 * end to end, then check the LitePal records, local broadcasts and views they leave behind. setUp
 * starts Backend, keeps the server's room map, and sets permissions and an invite code. Each test
 * opens screens through open, which records every controller so tearDown can destroy them;
 * tearDown then puts the server's rooms back, because tests remove and rename rooms. Asynchronous
 * outcomes are polled with Backend.await. After each test, tearDown runs Backend.settle and resets
 * any RxJava scheduler handlers a test installed.
 */
package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.bean.ChatRobot;
import me.tutu.robot.bean.Chatroom;
import me.tutu.robot.bean.Contact;
import me.tutu.robot.bean.DailyData;
import me.tutu.robot.service.AutoSendService;
import me.tutu.robot.ui.activity.ChatRobotActivity;
import me.tutu.robot.ui.activity.ChatRobotListActivity;
import me.tutu.robot.ui.activity.ChatroomActivity;
import me.tutu.robot.ui.activity.MainActivity;
import me.tutu.robot.ui.activity.WxBotActivity;
import me.tutu.robot.ui.fragment.ChatroomConfigFragment;
import me.tutu.robot.ui.fragment.RoommateFragment;
import me.tutu.robot.util.PrefsStore;
import server.StandInServer;

/**
 * Chat robots (list, config, MainActivity's websocket against the stand-in's robot end), a
 * chatroom's settings, and the WeChat auto-send helper.
 */
@RunWith(RobolectricTestRunner.class)
public class RobotTest {

    /**
     * Set from Backend.start() before each test; tests read its wsUrl and change the rooms it
     * reports to the app.
     */
    private StandInServer server;
    /**
     * Whatever server.rooms() returned in setUp; tearDown writes these entries back onto the
     * server after removing every current room.
     */
    private Map<String, String> serverRooms;
    /**
     * Every controller created by open, kept so tearDown can pause, stop and destroy each screen
     * in the order it was opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = Backend.start();
        serverRooms = server.rooms();
        // Granted on the App shadow so the permission checks made by the screens succeed without a
        // prompt.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Stored before any screen is opened, so screens that read the invite code at creation
        // find it.
        PrefsStore.setInviteCode("TT1001");
    }

    @After
    public void tearDown() throws Exception {
        // Closing the screens closes MainActivity's sockets; the stand-in robot gets its rooms back.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Clearing first and then replaying the snapshot undoes both kinds of change: after the
        // first test, 10002@chatroom is gone and 10003@chatroom is renamed, and this brings back
        // the room and its old name.
        for (String room : server.rooms().keySet()) {
            server.removeRoom(room);
        }
        for (Map.Entry<String, String> room : serverRooms.entrySet()) {
            server.setRoom(room.getKey(), room.getValue());
        }
        Backend.settle();
        // Drops the computation and io scheduler handlers that the auto-send test installs, so
        // later tests run on the normal RxJava schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper
     * afterwards runs work those callbacks posted before the test reads views. A null intent is
     * passed on to buildActivity unchanged.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** The intent as the system hands it to the next screen: through a Parcel. */
    private static Intent delivered(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds to the start so createFromParcel reads what writeToParcel just wrote.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // The copy's extras are unmarshalled lazily, so they need a class loader that knows the
        // app's Parcelable beans, such as the Chatroom extra read by ChatroomActivity.
        copy.setExtrasClassLoader(Chatroom.class.getClassLoader());
        return copy;
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out, so it is given a
     * fixed 1080x1920 area first. getChildAt indexes laid-out children, which matches the adapter
     * position only while the list is unscrolled and the row fits on screen.
     */
    private static View row(Activity screen, int recyclerId, int position) {
        RecyclerView rv = screen.findViewById(recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(position);
    }

    /**
     * Counts adapter items rather than laid-out children, so it needs no layout and also counts
     * rows off screen.
     */
    private static int rows(Activity screen, int recyclerId) {
        return ((RecyclerView) screen.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /**
     * Presses the positive button of the dialog Backend reports as showing; the cast requires it
     * to be a support AlertDialog. Idling afterwards runs whatever the click handler posted.
     */
    private static void confirm() {
        ((AlertDialog) Backend.showingDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sorted so that assertions don't depend on the order in which LitePal returns rows.
     */
    private static List<String> roomIds(String wxId) {
        List<String> ids = new ArrayList<>();
        for (Chatroom room : DataSupport.where("wxId=?", wxId).find(Chatroom.class)) {
            ids.add(room.getRoomId());
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * Built by reading an empty Parcel through the bean's CREATOR and left unsaved; callers set
     * further fields such as wsUrl or onoff and then save it themselves.
     */
    private static ChatRobot newRobot(String ip, String wxId) {
        Parcel p = Parcel.obtain();
        ChatRobot robot = ChatRobot.CREATOR.createFromParcel(p);
        p.recycle();
        robot.setIpAddress(ip);
        robot.setWxId(wxId);
        return robot;
    }

    /**
     * Built the same way as newRobot, but saved here, so it is already stored when the screen
     * under test queries rooms.
     */
    private static Chatroom newRoom(String wxId, String roomId, String name) {
        Parcel p = Parcel.obtain();
        Chatroom room = Chatroom.CREATOR.createFromParcel(p);
        p.recycle();
        room.setWxId(wxId);
        room.setRoomId(roomId);
        room.setRoomName(name);
        room.save();
        return room;
    }

    @Test
    public void robotSwitchedOnStoresTheAccountAndMirrorsTheRoomsItsSocketSends() throws Exception {
        // MainActivity is opened first because it holds the robot sockets that the switches below
        // cause to connect.
        open(MainActivity.class, new Intent(App.getInstance(), MainActivity.class));
        ChatRobotListActivity list = open(ChatRobotListActivity.class, null);
        list.findViewById(R.id.robot_add_iv).performClick();
        ChatRobotActivity add = open(ChatRobotActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.robot_ip_et)).setText("127.0.0.1");
        add.findViewById(R.id.robot_config_save_tv).performClick();
        ChatRobot saved = DataSupport.where("ipAddress=?", "127.0.0.1").findFirst(ChatRobot.class);
        assertEquals("ws://127.0.0.1:8069/tutu", saved.getWsUrl());
        // The robot's end here is the stand-in's, on its own port of 127.0.0.1 instead of 8069.
        saved.setWsUrl(server.wsUrl());
        saved.save();
        add.finish();
        ShadowLooper.idleMainLooper();

        // Back on the list: the robot's own switch (no socket while all robots are off), then the
        // master switch, which connects the robots that are on.
        row(list, R.id.robot_list_recycler, 0).findViewById(R.id.robot_onoff_sw).performClick();
        ShadowLooper.idleMainLooper();
        ((Switch) list.findViewById(R.id.robot_onoff_sw)).performClick();
        // The master switch's click stores the global robot-on flag.
        assertTrue(PrefsStore.isRobotOn());
        // The record is read again on each poll because the socket side stamps the connect time on
        // the stored robot once its connection opens.
        assertTrue(Backend.await(() -> DataSupport.where("ipAddress=?", "127.0.0.1")
                .findFirst(ChatRobot.class).getClientConnectTime() != null));
        assertEquals(1, DataSupport.where("ipAddress=?", "127.0.0.1").findFirst(ChatRobot.class).getOnoff());

        // The robot's screen asks for its rooms over the open socket.
        row(list, R.id.robot_list_recycler, 0).performClick();
        ChatRobotActivity robot = open(ChatRobotActivity.class, shadowOf(list).getNextStartedActivity());
        robot.findViewById(R.id.robot_sync_chatroom_tv).performClick();
        confirm();
        // The server reports three rooms, so the robot screen's list fills to three rows once the
        // reply has been stored and shown.
        assertTrue(Backend.await(() -> rows(robot, R.id.robot_config_recycler) == 3));
        ChatRobot synced = DataSupport.where("ipAddress=?", "127.0.0.1").findFirst(ChatRobot.class);
        assertEquals("wxid_tutu_robot", synced.getWxId());
        assertEquals("兔兔机器人", synced.getNickname());
        // Exactly one robot after the sync, so the reply filled in the wxId and nickname of the
        // existing record instead of inserting a second robot.
        assertEquals(1, DataSupport.count(ChatRobot.class));
        assertEquals(Arrays.asList("10001@chatroom", "10002@chatroom", "10003@chatroom"), roomIds("wxid_tutu_robot"));
        assertEquals("兔兔福利二群", DataSupport.where("roomId=?", "10002@chatroom").findFirst(Chatroom.class).getRoomName());

        // The robot left one room and renamed another.
        server.removeRoom("10002@chatroom");
        server.setRoom("10003@chatroom", "优惠券分享群2");
        robot.findViewById(R.id.robot_sync_chatroom_tv).performClick();
        confirm();
        // The second sync drops the stored room the server no longer reports and renames another:
        // three rows become two.
        assertTrue(Backend.await(() -> rows(robot, R.id.robot_config_recycler) == 2));
        assertEquals(Arrays.asList("10001@chatroom", "10003@chatroom"), roomIds("wxid_tutu_robot"));
        assertEquals("优惠券分享群2", DataSupport.where("roomId=?", "10003@chatroom").findFirst(Chatroom.class).getRoomName());
        assertEquals("wxid_tutu_robot", DataSupport.where("ipAddress=?", "127.0.0.1").findFirst(ChatRobot.class).getWxId());
    }

    @Test
    public void memberSyncOfARoomListsItsMembersOnceAndStampsTheSyncTime() throws Exception {
        ChatRobot robot = newRobot("127.0.0.1", "wxid_tutu_robot");
        robot.setWsUrl(server.wsUrl());
        // The robot and the master flag are both on before MainActivity opens, so it connects
        // without any switch being touched.
        robot.setOnoff(1);
        robot.save();
        PrefsStore.setRobotOn(true);
        open(MainActivity.class, new Intent(App.getInstance(), MainActivity.class));
        assertTrue(Backend.await(() -> DataSupport.findAll(ChatRobot.class).get(0).getClientConnectTime() != null));
        Chatroom stored = newRoom("wxid_tutu_robot", "10002@chatroom", "兔兔福利二群");
        ChatroomActivity room = open(ChatroomActivity.class,
                delivered(new Intent(App.getInstance(), ChatroomActivity.class).putExtra(ChatroomActivity.DATA, stored)));
        TextView sync = room.findViewById(R.id.robot_sync_roommate_tv);
        // The sync runs twice; the Contact count of 2 afterwards shows the second round did not
        // duplicate the room's two members.
        for (int round = 0; round < 2; round++) {
            sync.performClick();
            confirm();
            // The label is considered updated once it ends in a minute-precision timestamp
            // followed by a closing parenthesis.
            assertTrue(Backend.await(() -> sync.getText().toString().matches(".*最近同步:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\)")));
        }
        assertEquals(2, DataSupport.count(Contact.class));

        ((ViewPager) room.findViewById(R.id.chatroom_view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(room, R.id.live_rv); i++) {
            names.add(((TextView) row(room, R.id.live_rv, i).findViewById(R.id.item_all_title_tv)).getText().toString());
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("老张", "阿美"), names);
        // The pull that listed them ends (300 ms later), so a later pull is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(((SmartRefreshLayout) room.findViewById(R.id.live_refresh)).isRefreshing());
    }

    @Test
    public void longPressDeletesTheRobotWithItsRoomsAndStopsItsSocket() {
        ChatRobot robot = newRobot("127.0.0.1", "wxid_a");
        robot.setWsUrl(server.wsUrl());
        robot.save();
        newRoom("wxid_a", "1@chatroom", "A1");
        newRoom("wxid_a", "2@chatroom", "A2");
        newRoom("wxid_b", "3@chatroom", "B1");
        // Collects every local broadcast with the stop action, so the test can count and inspect
        // the socket-stop requests that deletion sends.
        List<Intent> stops = new ArrayList<>();
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stops.add(intent);
            }
        }, new IntentFilter("me.tutu.ws.stop"));

        ChatRobotListActivity list = open(ChatRobotListActivity.class, null);
        assertEquals(1, rows(list, R.id.robot_list_recycler));
        row(list, R.id.robot_list_recycler, 0).performLongClick();
        confirm();

        assertEquals(0, DataSupport.count(ChatRobot.class));
        // Only rooms of the deleted robot's wxId are removed; the room stored under wxid_b stays.
        assertEquals(new ArrayList<String>(), roomIds("wxid_a"));
        assertEquals(1, roomIds("wxid_b").size());
        assertEquals(1, stops.size());
        assertEquals("127.0.0.1", stops.get(0).getStringExtra("ipAddress"));
        assertEquals(0, rows(list, R.id.robot_list_recycler));
        // With no robots left, the list hides its recycler.
        assertEquals(View.GONE, list.findViewById(R.id.robot_list_recycler).getVisibility());
    }

    @Test
    public void longPressDeletesThatRobotEvenIfTheListReloadsBeforeTheConfirm() {
        ChatRobot on = newRobot("10.0.0.1", "wxid_on");
        on.setOnoff(1);
        on.save();
        ChatRobot off = newRobot("10.0.0.2", "wxid_off");
        off.save();
        ChatRobotListActivity list = open(ChatRobotListActivity.class, null);
        // The press is on row 1. The assertion below expects wxid_off to be the one deleted, so
        // the dialog has to keep the robot it was opened for, not the row position, which points
        // at the other robot after the re-sort.
        row(list, R.id.robot_list_recycler, 1).performLongClick();
        // The robots' states change while the dialog is open, and the list is sorted again.
        on.setOnoff(0);
        on.save();
        off.setOnoff(1);
        off.save();
        // This action makes the list reload from storage while the dialog is still open.
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("me.tutu.ws.robot.changed"));
        ShadowLooper.idleMainLooper();
        confirm();
        List<ChatRobot> left = DataSupport.findAll(ChatRobot.class);
        assertEquals(1, left.size());
        assertEquals("wxid_on", left.get(0).getWxId());
    }

    @Test
    public void roomSettingsSavedAreReadBackWhenTheScreenIsRebuilt() {
        newRoom("wxid_tutu_robot", "10001@chatroom", "兔兔福利一群");
        // With no intent extras, the robot screen lists the stored rooms.
        ChatRobotActivity robot = open(ChatRobotActivity.class, null);
        row(robot, R.id.robot_config_recycler, 0).performClick();
        ChatroomActivity room = open(ChatroomActivity.class, delivered(shadowOf(robot).getNextStartedActivity()));
        assertEquals("兔兔福利一群", ((TextView) room.findViewById(R.id.chatroom_title)).getText().toString());
        // Its two tabs: the settings and the members.
        assertTrue(room.getSupportFragmentManager().getFragments().get(0) instanceof ChatroomConfigFragment);
        assertTrue(room.getSupportFragmentManager().getFragments().get(1) instanceof RoommateFragment);
        ((Switch) room.findViewById(R.id.robot_room_onoff_sw)).performClick();
        ((EditText) room.findViewById(R.id.robot_room_prefix_et)).setText(" 【福利】");
        ((EditText) room.findViewById(R.id.robot_room_suffix_et)).setText("手慢无 ");
        ((EditText) room.findViewById(R.id.robot_room_remark_et)).setText("主群");
        room.findViewById(R.id.robot_room_save_tv).performClick();
        // Both screens are finished so that the values shown afterwards can only come from what
        // was saved.
        room.finish();
        robot.finish();

        // Opened again from the robot's screen, which reads the stored rooms.
        ChatRobotActivity again = open(ChatRobotActivity.class, null);
        assertEquals(1, rows(again, R.id.robot_config_recycler));
        row(again, R.id.robot_config_recycler, 0).performClick();
        ChatroomActivity rebuilt = open(ChatroomActivity.class, delivered(shadowOf(again).getNextStartedActivity()));
        assertTrue(((Switch) rebuilt.findViewById(R.id.robot_room_onoff_sw)).isChecked());
        assertEquals("【福利】", ((EditText) rebuilt.findViewById(R.id.robot_room_prefix_et)).getText().toString());
        assertEquals("手慢无", ((EditText) rebuilt.findViewById(R.id.robot_room_suffix_et)).getText().toString());
        assertEquals("主群", ((EditText) rebuilt.findViewById(R.id.robot_room_remark_et)).getText().toString());
        // Saving updated the one stored room rather than adding a row, and kept its wxId.
        assertEquals(1, DataSupport.count(Chatroom.class));
        assertEquals("wxid_tutu_robot", DataSupport.findAll(Chatroom.class).get(0).getWxId());
    }

    @Test
    public void autoSendStartedFromWxBotBroadcastsTheNewItemOnTheSecondPollOnly() {
        // Virtual time for the service's polling interval; subscriptions run in place.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // What the feed offers on two polls (it moves by one entry per poll of a caller).
        List<DailyData> first = ApiClient.getInstance().getApiService().editCarefully(-1, "000000000", "probe")
                .blockingFirst().getData();
        DailyData fresh = ApiClient.getInstance().getApiService().editCarefully(-1, "000000000", "probe")
                .blockingFirst().getData().get(0);

        WxBotActivity bot = open(WxBotActivity.class, null);
        // The state label reads as stopped before the switch is turned on.
        assertEquals("停止运行", ((TextView) bot.findViewById(R.id.service_state_tv)).getText().toString());
        ((Spinner) bot.findViewById(R.id.spinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        bot.findViewById(R.id.auto_send_switch).performClick();
        Intent start = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(AutoSendService.class.getName(), start.getComponent().getClassName());
        assertEquals(300, start.getIntExtra("auto_send_delay", 0));
        // Created from the captured intent but not started, so nothing polls until startCommand.
        ServiceController<AutoSendService> service = Robolectric.buildService(AutoSendService.class, start).create();
        String action = App.getInstance().getPackageName() + ".service.ACTION_SEND_MOMENTS";
        try {
            service.startCommand(0, 1);
            // triggerActions runs only what is due at virtual time zero; no send broadcast comes
            // out of this first poll.
            clock.triggerActions();
            ShadowLooper.idleMainLooper();
            assertEquals(0, sent(action).size());

            // At 299 virtual seconds still nothing; one more second reaches the 300-second delay
            // and the second poll, which produces exactly one broadcast.
            clock.advanceTimeBy(299, TimeUnit.SECONDS);
            assertEquals(0, sent(action).size());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            List<Intent> sent = sent(action);
            assertEquals(1, sent.size());
            DailyData item = (DailyData) sent.get(0).getSerializableExtra("data_daily");
            assertEquals(fresh.getItemId(), item.getItemId());
            // The broadcast item must be new: it appears nowhere in the list the first call
            // returned.
            for (DailyData old : first) {
                assertFalse(old.getItemId().equals(item.getItemId()));
            }
        } finally {
            // Destroyed in finally so the service's subscription ends even when an assertion
            // fails.
            service.destroy();
        }
    }

    /**
     * Filters every broadcast the App shadow recorded during the test, so counts include earlier
     * sends and never drop back.
     */
    private static List<Intent> sent(String action) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(App.getInstance()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) out.add(i);
        }
        return out;
    }
}
