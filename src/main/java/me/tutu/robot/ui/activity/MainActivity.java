/*
 * Runs the app's main screen: five fragment pages in a pager with a bottom tab bar, plus
 * background work that starts in onCreate and is torn down in onDestroy. A local broadcast
 * receiver dispatches socket-restart, socket-stop, code-config and coupon-lookup requests to the
 * private methods. WebSocket subscribers live in the observers map keyed by URL, and startWSS
 * disposes any subscriber already held for a URL before subscribing again, so no URL keeps two.
 * Socket messages keep ChatRobot, Chatroom and Contact records in the LitePal store in step with
 * the server and announce each change by local broadcast. Clipboard text goes to the token
 * presenter and comes back through onSucceed or onFailure.
 */
package me.tutu.robot.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dhh.websocket.WebSocketSubscriber;
import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.tutu.robot.R;
import me.tutu.robot.adapter.SingleFragmentAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.api.RetryWithDelay;
import me.tutu.robot.bean.ChatRobot;
import me.tutu.robot.bean.Chatroom;
import me.tutu.robot.bean.Contact;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.Update;
import me.tutu.robot.jni.JNIUtil;
import me.tutu.robot.contract.TaobaoTokenContract;
import me.tutu.robot.presenter.ClipboardCouponPresenter;
import me.tutu.robot.rx.ApiObserver;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.service.FindExtraCouponService;
import me.tutu.robot.service.UpdateService;
import me.tutu.robot.ui.fragment.HomeFragment;
import me.tutu.robot.ui.fragment.LiveFragment;
import me.tutu.robot.ui.fragment.MineFragment;
import me.tutu.robot.ui.fragment.TimelineFragment;
import me.tutu.robot.ui.fragment.TodayFragment;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.util.TaotokenMapper;
import me.tutu.robot.util.ToastUtil;
import me.tutu.robot.widget.NoTouchViewPager;

import okhttp3.WebSocket;

import org.litepal.crud.DataSupport;

import permissions.dispatcher.PermissionRequest;

/**
 * 主界面
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, TaobaoTokenContract.TaobaoTokenView {
    /**
     * Used as the log tag and passed to ToastUtil.showError so its error toasts name this screen.
     */
    public static final String TAG = MainActivity.class.getSimpleName();

    //重复点击底部tab时发送的广播
    public static final String ACTION_RESELECT_CLICK = "me.tutu.robot.ACTION_RESELECT_CLICK";
    //广播中携带的tab位置
    public static final String CLICK_POSITION = "position__";

    /**
     * These views are filled by ButterKnife.bind in onCreate and released by the Unbinder in
     * onDestroy, so they are only usable between those two calls.
     */
    @BindView(R.id.robot_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.robot_vp)
    NoTouchViewPager mViewPager;

    @BindView(R.id.robot_fab)
    FloatingActionButton mFab;


    /**
     * Starting at 0 makes the first back press always show the toast, since the current time minus
     * 0 is far above 2000 ms.
     */
    private long exitTime = 0; // 用于双击退出应用的时间
    /**
     * TAB_IMGS and TAB_TITLES are parallel arrays: index i gives the icon and title of tab i, and
     * that order must match the order in which initViews adds fragments to the adapter.
     */
    private final int[] TAB_IMGS = {R.drawable.m_home_selector,
            R.drawable.m_video_selector, R.drawable.m_goods_selector,
            R.drawable.m_timeline_selector, R.drawable.m_mine_selector
    };
    private final int[] TAB_TITLES = {R.string.tab_home,
            R.string.tab_live, R.string.tab_today,
            R.string.tab_timeline, R.string.tab_mine
    };
    /**
     * Registered in initViews for four local actions and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Created in onCreate before the first onResume, which calls cancel on it, so it is never null
     * there.
     */
    protected TaobaoTokenContract.TaobaoTokenPresenter mPresenter;
    private Unbinder mUnBinder;
    /**
     * Holds the timer chains and request disposables from checkCodeConfig, checkUpdate and
     * startFindExtraCouponService; onDestroy disposes it once, and by RxJava's rules anything
     * added afterwards is disposed at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * The map is synchronized because startWSS(ChatRobot) can be reached from an io thread while
     * the receiver and onDestroy call stopWSS on the main thread; iteration must still hold the
     * map's lock, as stopWSS() does.
     */
    private Map<String, WebSocketSubscriber> observers =
            Collections.synchronizedMap(new HashMap<String, WebSocketSubscriber>());

    /**
     * 找额外优惠券服务的Messenger，未绑定时为null
     */
    private Messenger findExtraCouponService = null;
    /**
     * Volatile because it is set in the timer chain's consumer, off the main thread, and read on
     * the main thread in onDestroy.
     */
    private volatile boolean mCouponServiceBound = false;
    /**
     * 找返利优惠券服务连接
     */
    private ServiceConnection findExtraCouponServiceConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Once connected, the receiver's coupon branch sends messages through this Messenger
            // instead of starting the service.
            findExtraCouponService = new Messenger(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Going back to null makes the next coupon broadcast call startFindExtraCouponService
            // again rather than send to a dead binder.
            findExtraCouponService = null;
        }
    };


    /**
     * Reached when permission requests can no longer be shown; the positive button opens this
     * app's system details page through a package: URI, and the negative button just closes the
     * dialog.
     */
    private void ask4Permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("注意");
        builder.setMessage("因为APP需要权限，请点击下方“设置”按钮后进入权限设置打开所需权限。");
        builder.setNegativeButton("关闭", null);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends platform, package name, device uuid, version string, invite code, custom code and a
     * flag of 1 to bindCodeAltUrl, passing 3 and 1000 to RetryWithDelay before an error reaches
     * onFailure. Runs from onCreate and again on each me.tutu.phone.bind broadcast.
     */
    private void checkCodeConfig() {
        ApiClient.getInstance().getApiService()
                .checkCodeConfig2(ApiService.bindCodeAltUrl, "android",
                        "me.tutu.robot",
                        PrefsStore.getUuid(), "1.6.2",
                        PrefsStore.getInviteCode(),
                        PrefsStore.getCustomCode(), "1")
                .retryWhen(new RetryWithDelay(3, 1000))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new ApiObserver<CodeConfigBean>() {

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onFailure(int status, Throwable t) {
                        ToastUtil.showError(TAG, status, t);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        // Tracked with the other startup requests so onDestroy disposes all of
                        // them.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSucceed(CodeConfigBean data) {
                        // A status code of 0 or a missing config sends the user to LoginActivity;
                        // otherwise the config is turned into JSON and broadcast locally as
                        // me.tutu.login under the extra key config.
                        if (data.getStatus().getCode() == 0 || data.getCodeConfig() == null) {
                            LoginActivity.start(MainActivity.this, 0, null);
                        } else {
                            if (data.getCodeConfig() != null) {
                                Intent intent = new Intent();
                                intent.setAction("me.tutu.login");
                                intent.putExtra("config", new Gson().toJson(data.getCodeConfig
                                        ()));
                                mLocalBroadcastManager.sendBroadcast(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Waits 3 seconds, then builds the request map from the device info with
     * JNIUtil.encodeSignedRequest off the main thread, and only then sends the update request. A
     * reply that AppUtil.parseUpdate turns into null shows nothing; any other reply goes to
     * toUpdate.
     */
    private void checkUpdate() {
        mDisposables.add(Observable.timer(3, TimeUnit.SECONDS)
                .map(new Function<Long, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(Long integer) throws Exception {
                        Map<String, Object> params = JNIUtil.encodeSignedRequest(MainActivity.this,
                                AppUtil.getDeviceInfo(MainActivity.this));
                        return params;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Map<String, Object>>() {
                    @Override
                    public void accept(Map<String, Object> params) throws Exception {
                        ApiClient.getInstance().getApiService()
                                .checkUpdate(params)
                                .compose(RxTransformers.applySchedulers())
                                .subscribe(new ApiObserver<JsonObject>() {

                                    @Override
                                    public void onEnd() {
                                    }

                                    // A failed update check is dropped without a message, so
                                    // startup goes on unchanged.
                                    @Override
                                    public void onFailure(int status, Throwable t) {
                                    }

                                    @Override
                                    public void onStart(Disposable d) {
                                        // Tracked alongside the other requests, in the same
                                        // way as checkCodeConfig.
                                        mDisposables.add(d);
                                    }

                                    @Override
                                    public void onSucceed(JsonObject data) {
                                        Update update = AppUtil.parseUpdate(MainActivity.this, data);
                                        if (update == null) {
                                            return;
                                        }
                                        toUpdate(update);
                                    }
                                });
                    }
                }));
    }

    /**
     * The savedInstanceState argument is not read here; all five fragments are created fresh and
     * added in the same order as TAB_TITLES and TAB_IMGS.
     */
    private void initViews(Bundle savedInstanceState) {
        SingleFragmentAdapter adapter = new SingleFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new LiveFragment());
        adapter.addFragment(new TodayFragment());
        adapter.addFragment(new TimelineFragment());
        adapter.addFragment(new MineFragment());

        // With five pages, a limit of 4 keeps every other page alive, so switching tabs never
        // rebuilds a fragment.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(adapter);
        setTabs(mTabLayout, getLayoutInflater(), TAB_TITLES, TAB_IMGS);
        // The two listeners keep pager and tabs in step both ways: a page change selects the
        // matching tab, and a tab tap moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // Added after the pager listener, so this activity's onTabSelected and onTabReselected run
        // once the pager has already been told about the tab.
        mTabLayout.addOnTabSelectedListener(this);
        // Handles the four actions registered below; the final else branch therefore covers
        // me.tutu.ws.stop, the only remaining registered action.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only while the robot switch is on. With an ipAddress, it restarts that one
                // robot's socket if its stored row has onoff 1; with none, it reconnects every
                // switched-on robot.
                if (intent.getAction().equals("me.tutu.ws.url.changed")) {
                    if (PrefsStore.isRobotOn()) {
                        String ipAddress = intent.getStringExtra("ipAddress");
                        if (!TextUtils.isEmpty(ipAddress)) {
                            ChatRobot chatRobot = DataSupport.where("ipAddress=?", ipAddress).findFirst
                                    (ChatRobot.class);
                            if (chatRobot != null) {
                                if (chatRobot.getOnoff() == 1) {
                                    startWSS(chatRobot);
                                }
                            }
                        } else {
                            startWSS();
                        }
                    }
                } else if (intent.getAction().equals("me.tutu.phone.bind")) {
                    checkCodeConfig();
                } else if (intent.getAction().equals("me.tutu.find.extra.coupon")) {
                    // When the service is not yet connected, this broadcast only starts and binds
                    // it, and its itemId is not sent; broadcasts arriving after onServiceConnected
                    // are forwarded.
                    if (findExtraCouponService == null) {
                        startFindExtraCouponService();
                    } else {
                        String jsonData = intent.getStringExtra("itemId");
                        // Builds a message with what set to 1 and both args 0, carrying the itemId
                        // extra in its data bundle under the same key.
                        Message msg = Message.obtain(null, 
                                1, 0, 0);
                        Bundle data = new Bundle();
                        data.putString("itemId", jsonData);
                        msg.setData(data);
                        try {
                            findExtraCouponService.send(msg);
                        } catch (RemoteException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                } else {
                    // Stop requests are matched from most to least specific: an explicit wsUrl,
                    // then a robot looked up by ipAddress, and with neither, every open socket is
                    // closed.
                    String wsUrl = intent.getStringExtra("wsUrl");
                    if (!TextUtils.isEmpty(wsUrl)) {
                        stopWSS(wsUrl);
                    } else {
                        String ipAddress = intent.getStringExtra("ipAddress");
                        if (!TextUtils.isEmpty(ipAddress)) {
                            ChatRobot robot = DataSupport.where("ipAddress=?", ipAddress).findFirst
                                    (ChatRobot.class);
                            if (robot != null) {
                                stopWSS(robot);
                            }
                        } else {
                            stopWSS();
                        }
                    }
                }
            }

        };
        // A LocalBroadcastManager keeps these broadcasts inside this app's process.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("me.tutu.ws.url.changed");
        filter.addAction("me.tutu.ws.stop");
        filter.addAction("me.tutu.phone.bind");
        filter.addAction("me.tutu.find.extra.coupon");
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);

        // The button opens ActivityListActivity; it is made visible only when PrefsStore.isAgent()
        // or PrefsStore.isAitu() is true, and otherwise keeps the visibility given in the layout.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ActivityListActivity.class));
            }
        });
        if (PrefsStore.isAgent() || PrefsStore.isAitu()) {
            mFab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将图片，文字设置到TabLayout上
     *
     * @param tabs
     * @param inflater
     * @param tabTitles 文字
     * @param tabImgs   图片
     */
    private void setTabs(TabLayout tabs, LayoutInflater inflater, int[] tabTitles, int[] tabImgs) {
        // The loop length comes from tabImgs, so tabTitles must hold at least as many entries or
        // indexing it throws ArrayIndexOutOfBoundsException.
        int len = tabImgs.length;
        int layoutId = R.layout.tab_main_normal;
        for (int i = 0; i < len; i++) {
            TabLayout.Tab tab = tabs.newTab();
            // Each tab gets its own inflated tab_main_normal view with no parent, and the tab then
            // takes it as its custom view.
            View itemView = inflater.inflate(layoutId, null);
            tab.setCustomView(itemView);
            ImageView iconImg = itemView.findViewById(R.id.tab_img);
            TextView titleTv = itemView.findViewById(R.id.tab_tv);
            titleTv.setText(tabTitles[i]);
            iconImg.setImageResource(tabImgs[i]);
            tabs.addTab(tab);
        }
    }

    /**
     * After a 1 second timer, the service is started if it is not running, so it lives on as a
     * started service and not only while bound. The consumer then binds with BIND_AUTO_CREATE, and
     * the Messenger arrives later in onServiceConnected. Each call issues another bindService with
     * the same connection.
     */
    private void startFindExtraCouponService() {
        mDisposables.add(Observable.timer(1, TimeUnit.SECONDS)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long o) throws Exception {
                        if (!AppUtil.isServiceRunning(MainActivity.this,
                                FindExtraCouponService.class.getName())) {
                            Intent i = new Intent(MainActivity.this,
                                    FindExtraCouponService.class);
                            MainActivity.this.startService(i);
                        }
                        // The returned value is unused; it only passes control to the consumer
                        // that binds.
                        return "success";
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        Intent i = new Intent(MainActivity.this,
                                FindExtraCouponService.class);
                        MainActivity.this.bindService(i, findExtraCouponServiceConn,
                                BIND_AUTO_CREATE);
                        mCouponServiceBound = true;
                    }
                }));
    }

    /**
     * Loads the robots whose onoff is 1 on an io thread and skips those without a wsUrl. The
     * consumer has no observeOn, so startWSS(ChatRobot) runs on that io thread for each robot.
     */
    private void startWSS() {
        Observable.create(new ObservableOnSubscribe<ChatRobot>() {

            @Override
            public void subscribe(ObservableEmitter<ChatRobot> e) throws Exception {
                List<ChatRobot> robots = 
                        DataSupport.where("onoff=?", "1").find(ChatRobot.class);
                for (ChatRobot robot : robots) {
                    if (TextUtils.isEmpty(robot.getWsUrl())) {
                        Log.d("App", "ws服务地址获取失败");
                        continue;
                    }
                    e.onNext(robot);
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ChatRobot>() {
                    @Override
                    public void accept(ChatRobot robot) throws Exception {
                        startWSS(robot);
                    }
                });
    }

    /**
     * Opens one socket for a robot and routes its messages by the cmd field; messages whose cmd is
     * not r_conn, r_s_r or r_s_m are ignored. The same chatRobot instance is changed and saved by
     * later messages on this socket.
     */
    private void startWSS(final ChatRobot chatRobot) {
        WebSocketSubscriber observer = new WebSocketSubscriber() {

            @Override
            protected void onClose() {
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("WS-Err", throwable.getMessage(), throwable);
            }

            @Override
            protected void onMessage(Map<String, Object> message) {
                String cmd = AppUtil.toTrimmedString(message.get("cmd"));
                // r_conn stores master_time only when present, stamps the local connect time to
                // the minute (for example 2-digit hour and minute after the date), saves, and
                // tells listeners through me.tutu.ws.robot.changed.
                if (cmd.equals("r_conn")) {
                    String activeTime = AppUtil.toTrimmedString(message.get("master_time"));
                    if (!TextUtils.isEmpty(activeTime)) {
                        chatRobot.setActiveTime(activeTime);
                    }
                    String connectTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(new Date());
                    chatRobot.setClientConnectTime(connectTime);
                    chatRobot.save();
                    mLocalBroadcastManager.sendBroadcast(new Intent("me.tutu.ws.robot.changed"));
                } else if (cmd.equals("r_s_r")) {
                    // r_s_r first refreshes the robot's wxId, nickname and deviceId, taking each
                    // value only when it is non-empty and differs from the stored one, and saves
                    // and broadcasts only if at least one changed.
                    List<Map<String, String>> rooms = 
                            (List<Map<String, String>>) message.get("rooms");
                    String wxId = AppUtil.toTrimmedString(message.get("wx_id"));
                    String nickname = AppUtil.toTrimmedString(message.get("nickname"));
                    String deviceId = AppUtil.toTrimmedString(message.get("device_id"));
                    boolean changed = false;
                    if (!TextUtils.isEmpty(wxId)) {
                        if (!wxId.equals(chatRobot.getWxId())) {
                            chatRobot.setWxId(wxId);
                            changed = true;
                        }
                    }
                    if (!TextUtils.isEmpty(nickname)) {
                        if (!nickname.equals(chatRobot.getNickname())) {
                            chatRobot.setNickname(nickname);
                            changed = true;
                        }
                    }
                    if (!TextUtils.isEmpty(deviceId)) {
                        if (!deviceId.equals(chatRobot.getDeviceId())) {
                            chatRobot.setDeviceId(deviceId);
                            changed = true;
                        }
                    }
                    if (changed) {
                        chatRobot.save();
                        mLocalBroadcastManager.sendBroadcast(
                                new Intent("me.tutu.ws.robot.changed"));
                    }
                    // Stored rooms for this wxId go into a pool keyed by roomId. Each reported
                    // room is taken out of the pool and then created or renamed, so whatever
                    // remains was not reported and is deleted. For example, stored A and B with
                    // reported B and C leaves B renamed if needed, creates C and deletes A.
                    List<Chatroom> chatrooms = DataSupport.where("wxId=?", wxId)
                            .find(Chatroom.class);
                    Map<String, Chatroom> pool = new HashMap<>();
                    if (chatrooms != null) {
                        for (Chatroom chatroom : chatrooms) {
                            pool.put(chatroom.getRoomId(), chatroom);
                        }
                    }
                    for (Map<String, String> roomInfoMap : rooms) {
                        Chatroom chatroom = pool.remove(roomInfoMap.get("chatroom_wx_id"));
                        if (chatroom == null) {
                            // A new Chatroom is made through its Parcelable CREATOR from a freshly
                            // obtained empty Parcel, which is recycled at once; its fields are
                            // then set and it is saved.
                            Parcel parcel = Parcel.obtain();
                            chatroom = Chatroom.CREATOR.createFromParcel(parcel);
                            parcel.recycle();
                            chatroom.setWxId(wxId);
                            chatroom.setRoomId(roomInfoMap.get("chatroom_wx_id"));
                            chatroom.setRoomName(roomInfoMap.get("chatroom_name"));
                            chatroom.save();
                        } else {
                            // An existing room is saved only when its name changed, which avoids
                            // writes on a sync that reports nothing new.
                            if (!chatroom.getRoomName()
                                    .equals(roomInfoMap.get("chatroom_name"))) {
                                chatroom.setRoomName(roomInfoMap.get("chatroom_name"));
                                chatroom.save();
                            }
                        }
                    }
                    if (pool.size() > 0) {
                        for (Chatroom chatroom : pool.values()) {
                            chatroom.delete();
                        }
                    }
                    // Sent after every r_s_r message, even when no room was added, renamed or
                    // deleted.
                    mLocalBroadcastManager.sendBroadcast(
                            new Intent("me.tutu.robot.chatroom.synced"));
                } else if (cmd.equals("r_s_m")) {
                    List<Map<String, Object>> members =
                            (List<Map<String, Object>>) message.get("members");
                    // One timestamp, to the second, is shared by every contact in this batch, so
                    // they all get the same updateTime.
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    Gson gson = new Gson();
                    // A member already stored (by wxId) is replaced by the new values and keeps
                    // its createTime; updateTime is the sync time.
                    for (Map<String, Object> member : members) {
                        // Turning each member map into a JSON tree and back lets Gson fill the
                        // Contact fields whose names match the map keys.
                        Contact contact = gson.fromJson(gson.toJsonTree(member), Contact.class);
                        Contact stored = DataSupport.where("wxId=?", contact.getWxId())
                                .findFirst(Contact.class);
                        contact.setCreateTime(stored == null ? now : stored.getCreateTime());
                        contact.setUpdateTime(now);
                        if (stored != null) {
                            // Deleting the stored row and then saving the new object writes a
                            // fresh row instead of updating the old one in place.
                            stored.delete();
                        }
                        contact.save();
                    }
                    mLocalBroadcastManager.sendBroadcast(
                            new Intent("me.tutu.robot.roommate.synced"));
                }
            }

            @Override
            public void onOpen(WebSocket webSocket) {
                Log.d("WS-Open", "连接成功");
            }

            @Override
            public void onServerError(int status, String message, String url) {
                Log.d("WS-Srv-Err", url + ":" + status + ":" + message);
            }

            @Override
            protected void onReconnect() {
                Log.d("WS-Reconn", "重新连接");
            }

        };
        // Stopping the URL first disposes any earlier subscriber for it, so a restart never leaves
        // two sockets on one URL; the put below then records the new one.
        String wsUrl = chatRobot.getWsUrl();
        stopWSS(wsUrl);
        com.dhh.websocket.RxWebSocket.get(wsUrl)
                .subscribe(observer);
        observers.put(wsUrl, observer);
    }

    /**
     * Holds the map's own lock while iterating, as synchronizedMap requires, disposes every
     * subscriber, then empties the map.
     */
    private void stopWSS() {
        synchronized (observers) {
            Collection<WebSocketSubscriber> values = observers.values();
            for (WebSocketSubscriber wssObserver : values) {
                wssObserver.dispose();
            }
            observers.clear();
        }
    }

    private void stopWSS(String wsUrl) {
        // The local variable shadows the field, which is why the field is reached through
        // this.observers; an unknown URL returns null and nothing is disposed.
        WebSocketSubscriber observers = this.observers.remove(wsUrl);
        if (observers != null) {
            observers.dispose();
        }
    }

    /**
     * Closes a robot's socket by its wsUrl, the same key under which startWSS stored it.
     */
    private void stopWSS(ChatRobot robot) {
        stopWSS(robot.getWsUrl());
    }

    /**
     * Shows the dialog when the version is above 1248 and is not the ignored one, or whenever the
     * update is forced. With 1250 ignored, a 1250 update stays hidden unless it is forced, and
     * 1251 is shown.
     */
    private void toUpdate(final Update update) {
        int newVersion = update.getVersion();
        boolean isNotIgnored = newVersion > 1248 &&
                PrefsStore.getIgnoreVersion() != newVersion;
        if (isNotIgnored || update.isForcedUpdate()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("发现新版本 v" + update.getVersionName());
            builder.setMessage(update.getContent());
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(MainActivity.this, UpdateService.class);
                    // The Update object travels to UpdateService as the download_data extra, so it
                    // must be Parcelable or Serializable for putExtra to accept it.
                    i.putExtra("download_data", update);
                    startService(i);
                }
            });
            // A forced update offers only update or exit, and setCancelable(false) below stops
            // back or outside taps from closing the dialog in either case.
            if (update.isForcedUpdate()) {
                builder.setNeutralButton("退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }
                });
            } else {
                builder.setNegativeButton("下次", null);
                builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this exact version is hidden from then on; any other version above
                        // 1248 prompts again.
                        PrefsStore.setIgnoreVersion(update.getVersion());
                    }
                });
            }
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Converts the token reply's data into DetailData with TaotokenMapper and passes it to
     * ShareActivity as the data extra.
     */
    public void goShareActivity(FTaotokenBean tokenResponse) {
        DetailData detailData = TaotokenMapper.toDetailData(tokenResponse.getData());
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("data", detailData);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms leave the screen. With exitTime 10000, a press at 11500 (1500
        // ms later) exits, while one at 12500 (2500 ms later) shows the toast again and resets
        // exitTime.
        long currentTime = System.currentTimeMillis();
        if (currentTime - exitTime > 2 * 1000) {
            Toast.makeText(MainActivity.this, "再按一次退出",
                    Toast.LENGTH_SHORT).show();
            exitTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before initViews uses them, and RxWebSocket's config is
        // set before startWSS opens any socket.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUnBinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
        // The permission outcome comes back through onRequestPermissionsResult, which hands it to
        // the same dispatcher.
        MainActivityPermissionsDispatcher.permissionNeedsWithCheck(MainActivity.this);
        startFindExtraCouponService();
        checkUpdate();
        checkCodeConfig();
        mPresenter = new ClipboardCouponPresenter(this);
        com.dhh.websocket.RxWebSocket.setConfig(new com.dhh.websocket.Config.Builder()
                .setShowLog(true)
                .build());
        if (PrefsStore.isRobotOn()) {
            startWSS();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks let onDestroy run even if onCreate stopped before binding or
        // registering.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // onDestroy undoes onCreate: it unbinds the views, cancels the tracked requests, removes
        // the receiver, unbinds the service and closes all sockets.
        mDisposables.dispose();
        if (mReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
        // Unbinds whenever a bind was requested, whether or not a connection is currently
        // reported.
        if (mCouponServiceBound) {
            unbindService(findExtraCouponServiceConn);
        }
        // Runs last, so every socket is closed after the receiver can no longer start new ones.
        stopWSS();
    }

    @Override
    public void onFailure(int status, Throwable t) {
        ToastUtil.showError(TAG, status, t);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so cancel is called on the presenter each time
        // the screen becomes visible again.
        mPresenter.cancel();
    }

    @Override
    public void onSucceed(String status, FTaotokenBean tokenResponse) {
        // The reply is read in order: a top-level code of 0 shows its message, no data shows error
        // 99, data status 1 opens the share screen and status 2 opens its url in
        // ProductBrowserActivity. Any other data status does nothing.
        if (tokenResponse.getStatus() != null && tokenResponse.getStatus().getCode() == 0) {
            Toast.makeText(this, tokenResponse.getStatus().getMsg(),
                    Toast.LENGTH_LONG).show();
        } else if (tokenResponse.getData() == null) {
            ToastUtil.showError(TAG, 99, null);
        } else if (tokenResponse.getData().getStatus() == 1) {
            goShareActivity(tokenResponse);
        } else if (tokenResponse.getData().getStatus() == 2) {
            Intent intent = new Intent(this, ProductBrowserActivity.class);
            intent.putExtra("url", tokenResponse.getData().getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Finds the position by comparing the tab with getTabAt for indexes 0 to 3; a tab matching
        // none of them leaves position at 0.
        int position = 0;
        if (tab != mTabLayout.getTabAt(0)) {
            if (tab == mTabLayout.getTabAt(1)) {
                position = 1;
            } else if (tab == mTabLayout.getTabAt(2)) {
                position = 2;
            } else if (tab == mTabLayout.getTabAt(3)) {
                position = 3;
            }
        }
        Intent intent = new Intent(ACTION_RESELECT_CLICK);
        intent.putExtra(CLICK_POSITION, position);
        // Fragments can listen for ACTION_RESELECT_CLICK and read CLICK_POSITION to find which tab
        // was tapped again.
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only tabs other than the first call the listener, and nothing happens while none is set.
        if (tab != mTabLayout.getTabAt(0) && mOnOtherTabClickListener != null) {
            mOnOtherTabClickListener.OnOtherClick();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    void permissionDenied() {
        // Shows a short toast saying the app cannot continue without permission; the screen itself
        // stays open.
        Toast.makeText(MainActivity.this, "没有权限，无法继续", Toast.LENGTH_SHORT).show();
    }

    void permissionNeeds() {
    }

    void permissionNeverAskAgain() {
        ask4Permission();
    }

    /**
     * Explains why permission is needed; proceed asks the system for the permission again and
     * cancel gives up this request.
     */
    void permissionShowRationale(final PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("没有所需权限，将无法继续，请点击下方“确定”后同意取得权限。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void prompt(final String content) {
        // The title gets a trailing question mark only when link conversion is off.
        StringBuilder sb = new StringBuilder();
        sb.append("是否立即解析");
        if (!PrefsStore.isEnableConvertLink()) {
            sb.append("？");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(sb.toString());
        // Long clipboard text is cut for display: 100 characters show as the first 64 plus three
        // dots, while the full text is still what gets processed.
        builder.setMessage(content.length() > 64 ? content.substring(0, 64) + "..." : content);
        builder.setPositiveButton("立即处理", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With conversion on, the text is sent for a token. Otherwise it is searched as a
                // keyword with search_type SearchResultActivity.TYPE_SUPER.
                if (PrefsStore.isEnableConvertLink()) {
                    mPresenter.requestTaobaoToken(PrefsStore.getInviteCode(),
                            "copy", "", "", "", content, "", "");
                } else {
                    Intent intent = new Intent(MainActivity.this, SearchResultActivity.class);
                    intent.putExtra("keyword", content);
                    intent.putExtra("search_type", SearchResultActivity.TYPE_SUPER);
                    startActivity(intent);
                }
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The button exists only after show(), hence the lookup here and the null check;
        // 0xff888888 is an opaque gray in ARGB.
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(0xff888888);
        }
    }

    /**
     * 点击非首个底部tab时的监听
     */
    private OnOtherTabClickListener mOnOtherTabClickListener;

    /**
     * Holds a single listener; setting another replaces it, and passing null stops the callbacks.
     */
    public void setOnOtherTabClickListener(OnOtherTabClickListener onOtherTabClickListener) {
        mOnOtherTabClickListener = onOtherTabClickListener;
    }

    /**
     * Called from onTabSelected whenever a tab other than the first becomes selected.
     */
    public interface OnOtherTabClickListener {
        /**
         * 点击非第一个tab
         */
        void OnOtherClick();
    }

}
