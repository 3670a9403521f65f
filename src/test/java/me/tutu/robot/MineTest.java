/*
 * Robolectric tests of MineFragment and the services and downloader it reaches, run against the
 * StandInServer that Backend.start returns. The tab is hosted in one of two ways: startSignedIn
 * builds the full MainActivity and picks the MineFragment's view out of its fragments, while
 * hostSignedIn adds a lone MineFragment to a plain FragmentActivity. Both set the shared fields
 * screen and mine, which the helpers menus, text and startedActivity read, so one of them must run
 * before those helpers. Clicks go through click, which also idles the main looper. Asynchronous
 * outcomes are checked through Backend.await with a condition lambda. fetch reads files straight
 * from the server, so its bytes can be compared with what the app saved.
 */
package me.tutu.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.tutu.robot.b.ResultCallback;
import me.tutu.robot.bean.ExtraCouponData;
import me.tutu.robot.download.FileDownloader;
import me.tutu.robot.service.FindExtraCouponService;
import me.tutu.robot.service.UpdateService;
import me.tutu.robot.ui.activity.AboutUsActivity;
import me.tutu.robot.ui.activity.AlipayInfoEditActivity;
import me.tutu.robot.ui.activity.ChainManagementActivity;
import me.tutu.robot.ui.activity.ChatRobotListActivity;
import me.tutu.robot.ui.activity.FavoriteActivity;
import me.tutu.robot.ui.activity.InviteListActivity;
import me.tutu.robot.ui.activity.JdOrderListActivity;
import me.tutu.robot.ui.activity.LoginActivity;
import me.tutu.robot.ui.activity.MainActivity;
import me.tutu.robot.ui.activity.ManualTransferActivity;
import me.tutu.robot.ui.activity.MyOrderListActivity;
import me.tutu.robot.ui.activity.OrderListActivity;
import me.tutu.robot.ui.activity.ProductBrowserActivity;
import me.tutu.robot.ui.activity.QRCodeActivity;
import me.tutu.robot.ui.activity.SafetyCenterActivity;
import me.tutu.robot.ui.activity.ServerConfigActivity;
import me.tutu.robot.ui.activity.ShareConfigActivity;
import me.tutu.robot.ui.activity.SubOrderListActivity;
import me.tutu.robot.ui.activity.TaobaoConfigActivity;
import me.tutu.robot.ui.activity.Tkl2UrlActivity;
import me.tutu.robot.ui.fragment.MineFragment;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

/**
 * The mine tab (account, rows, update, cache, contact, server actions, logout), UpdateService,
 * FindExtraCouponService and FileDownloader, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Set in every setUp. Tests use it for baseUrl, for port and for shutdown.
     */
    private StandInServer server;
    /**
     * The activity whose started intents and fragment managers the tests inspect. It is set only
     * by startSignedIn or hostSignedIn.
     */
    private Activity screen;
    /**
     * Root view of the mine tab, searched by menus and text. It stays null until a host method
     * finds it.
     */
    private View mine;

    @Before
    public void setUp() {
        server = Backend.start();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        Backend.settle();
    }

    /** Starts the main screen signed in with the agent's code; the mine tab takes its config. */
    private void startSignedIn() throws Exception {
        Backend.signedInWith("TT8888");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = main;
        // If no MineFragment is among the fragments, mine keeps its old value, and the later
        // menus() call fails on a null view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        // The first code check can answer before the tab listens: ask again as a sign-in does.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("me.tutu.phone.bind"));
        // The menu container fills once the tab has its config, so a child count above 0 marks
        // that the config has arrived.
        assertTrue(Backend.await(() -> menus().getChildCount() > 0));
    }

    /** The mine tab alone in a bare host, signed in: no other tab loads pictures or checks updates. */
    private void hostSignedIn() {
        // Defaults to the code TT8888, the same code startSignedIn uses.
        hostSignedIn("TT8888");
    }

    private void hostSignedIn(String code) {
        Backend.signedInWith(code);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist for the findViewById on the next
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        screen = host;
        // The R.id.live_refresh view is taken as the tab's root. Every later lookup through mine
        // searches below it.
        mine = host.findViewById(R.id.live_refresh);
    }

    private LinearLayout menus() {
        return mine.findViewById(R.id.mine_menu_container);
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /** Clicks a view and lets the main looper run (ButterKnife's debounce waits for it). */
    private static void click(View view) {
        // performClick returns false when the view has no click listener, so an unwired row fails
        // here rather than at a later assertion.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private String startedActivity() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next intent
        // in the queue. It returns null once the queue is empty.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static AlertDialog latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog has been shown and when the latest dialog is not an
        // AlertDialog.
        return d instanceof AlertDialog ? (AlertDialog) d : null;
    }

    private byte[] fetch(String path) throws Exception {
        // A new client per call, with try-with-resources closing the response after its body has
        // been read in full.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return r.body().bytes();
        }
    }

    @Test
    public void mineTabShowsTheSignedInAccountAndTheServersMenus() throws Exception {
        startSignedIn();
        assertEquals("TT8888", text(R.id.invite_code_tv));
        // A prefix check: the greeting is followed by more text.
        assertTrue(text(R.id.mine_name_tv).startsWith(MineFragment.AGENT_GREETING));
        // The agent's native menus switch on their fixed rows; the others are drawn as rows.
        for (int id : new int[]{R.id.chain_management_tv, R.id.order_summary_ll, R.id.sub_order_summary_ll,
                R.id.my_orders_ll, R.id.my_invites_ll, R.id.jd_orders_ll, R.id.tkl2url_ll, R.id.tb_account_ll,
                R.id.alipay_info_ll, R.id.manual_transfer_tv, R.id.share_config_tv}) {
            // The resource entry name serves as the assertion message, so a failure names the row
            // that is not visible.
            assertEquals(screen.getResources().getResourceEntryName(id), View.VISIBLE, mine.findViewById(id).getVisibility());
        }
        assertEquals("收益明细", text(R.id.order_summary_tv));
        // The server's config draws three rows here. Each row is a LinearLayout whose first two
        // children are its title and its subtitle.
        assertEquals(3, menus().getChildCount());
        LinearLayout guide = (LinearLayout) menus().getChildAt(0);
        assertEquals("新手教程", ((TextView) guide.getChildAt(0)).getText().toString());
        assertEquals("三分钟学会转链", ((TextView) guide.getChildAt(1)).getText().toString());

        // A url row opens its page; an action row posts to the server and shows its answer.
        while (shadowOf(screen).getNextStartedActivity() != null) { }
        click(guide);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The page url is the server's base url plus the row's path, so the row must point back at
        // the same server.
        assertEquals(server.baseUrl() + "pages/guide", page.getStringExtra("url"));
        click(menus().getChildAt(1));
        // The action answer is a platform DialogFragment tagged "action" in getFragmentManager,
        // not in the support fragment manager.
        assertTrue(Backend.await(() -> screen.getFragmentManager().findFragmentByTag("action") != null));
        Dialog action = ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("action")).getDialog();
        assertTrue(((TextView) action.findViewById(R.id.title_tv)).getText().toString().contains("签到"));
    }

    @Test
    public void eachRowOpensItsScreen() {
        hostSignedIn();
        // Pairs of view id and activity class. startedActivity reads the next started intent after
        // each click, so every row is checked against the intent its own click queued.
        Object[][] rows = {
                {R.id.order_summary_ll, OrderListActivity.class}, {R.id.sub_order_summary_ll, SubOrderListActivity.class},
                {R.id.my_orders_ll, MyOrderListActivity.class}, {R.id.jd_orders_ll, JdOrderListActivity.class},
                {R.id.my_invites_ll, InviteListActivity.class}, {R.id.tkl2url_ll, Tkl2UrlActivity.class},
                {R.id.chain_management_tv, ChainManagementActivity.class}, {R.id.local_robot_config_tv, ChatRobotListActivity.class},
                {R.id.share_config_tv, ShareConfigActivity.class}, {R.id.qrcode_config_tv, QRCodeActivity.class},
                {R.id.server_config_tv, ServerConfigActivity.class}, {R.id.safety_center_tv, SafetyCenterActivity.class},
                {R.id.tb_account_ll, TaobaoConfigActivity.class}, {R.id.alipay_info_ll, AlipayInfoEditActivity.class},
                {R.id.mark_tv, FavoriteActivity.class}, {R.id.manual_transfer_tv, ManualTransferActivity.class},
                {R.id.about_us_tv, AboutUsActivity.class}};
        for (Object[] row : rows) {
            click(mine.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), startedActivity());
        }
    }

    @Test
    public void plainUserSeesNoAgentRows() {
        // With TT1002 the agent-only rows must be GONE, not merely hidden.
        hostSignedIn("TT1002");
        assertEquals("TT1002", text(R.id.invite_code_tv));
        for (int id : new int[]{R.id.share_config_tv, R.id.manual_transfer_tv, R.id.safety_center_tv}) {
            assertEquals(screen.getResources().getResourceEntryName(id), View.GONE, mine.findViewById(id).getVisibility());
        }
    }

    @Test
    public void shareSendsTheStandInsTextWithTheCode() throws Exception {
        hostSignedIn();
        click(mine.findViewById(R.id.share_tv));
        assertTrue(Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        // The started intent carries the real send intent in EXTRA_INTENT, as a chooser intent
        // does.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("填写邀请码 TT8888"));
    }

    @Test
    public void inviteCodeRowShowsTheCodeAndSwitchingLogsOut() {
        hostSignedIn();
        click(mine.findViewById(R.id.invite_code_ll));
        // The dialogs are found by the tag strings they are shown with, so changing a tag breaks
        // these lookups.
        Dialog invite = ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("查看激活码")).getDialog();
        assertEquals("TT8888", ((TextView) invite.findViewById(R.id.invite_code_tv)).getText().toString());
        click(invite.findViewById(R.id.switch_tv));
        Dialog notice = ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("切换激活码")).getDialog();
        click(notice.findViewById(R.id.ok_tv));
        // Confirming the switch clears the stored code to "", turns the status off, resets the
        // greeting and starts LoginActivity, all within the clicks themselves.
        assertEquals("", PrefsStore.getInviteCode());
        assertFalse(PrefsStore.isStatus());
        assertEquals("请绑定", text(R.id.mine_name_tv));
        assertEquals(LoginActivity.class.getName(), startedActivity());
    }

    @Test
    public void newerVersionIsDownloadedByUpdateServiceAndOfferedForInstall() throws Exception {
        hostSignedIn();
        click(mine.findViewById(R.id.version_ll));
        assertTrue(Backend.await(() -> latestAlert() != null && latestAlert().isShowing()));
        AlertDialog offer = latestAlert();
        // The offer's message must begin with the new version 1.6.3.
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().startsWith("1.6.3 更新"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's work run, so the service start is recorded before it
        // is read.
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // The expected download path carries version code 1249, one above the 1248 that the about
        // screen reports later in this file.
        File apk = new File(Environment.getExternalStorageDirectory(), "tutu_files/version_1249_update.apk");
        // Robolectric records a started service without running it, so the service is built here
        // from the captured intent and given a start command by hand.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        assertTrue(Backend.await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null));
        Intent install = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at a content uri under the app's file provider authority.
        assertEquals("me.tutu.robot.fileprovider", install.getData().getAuthority());
        // The saved apk must equal, byte for byte, the file the server serves.
        assertArrayEquals(fetch("files/tutu-robot-1.6.3.apk"), Files.readAllBytes(apk.toPath()));
        NotificationManager notifications = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification is checked. It must carry the completion text.
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("下载完成，请安装新版本", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void updateCheckThatCannotReachTheServerSaysSo() throws Exception {
        hostSignedIn();
        // Pending work is settled and old toasts are cleared first, so the toast read later can
        // only come from the failed check.
        Backend.settle();
        ShadowToast.reset();
        // The port is kept so the finally block can restart the server on that same port, even
        // when the assertion fails.
        int port = server.port();
        server.shutdown();
        try {
            click(mine.findViewById(R.id.version_ll));
            // String.valueOf turns a missing toast into "null" instead of throwing, so the check
            // simply stays false until the toast appears.
            assertTrue(Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("网络错误")));
        } finally {
            StandInServer.start(port);
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolderAndShowsTheNewSize() throws Exception {
        File cache = new File(App.getInstance().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"))) {
            // 3072 zero bytes, so the tab should report 3072 / 1024 = 3 KB, shown with two
            // decimals as "3.00KB".
            out.write(new byte[3072]);
        }
        hostSignedIn();
        assertEquals("3.00KB", text(R.id.cache_size_tv));
        click(mine.findViewById(R.id.clear_cache_ll));
        // After clearing, the size text is empty rather than a zero size, and the cached file is
        // gone.
        assertTrue(Backend.await(() -> text(R.id.cache_size_tv).isEmpty()));
        assertFalse(new File(cache, "cached.0").exists());
    }

    @Test
    public void contactDialogShowsTheSignedContactAndCopiesItsWeChatId() throws Exception {
        hostSignedIn();
        click(mine.findViewById(R.id.contact_tv));
        Dialog contact = ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("二维码或者账号")).getDialog();
        ImageView qr = contact.findViewById(R.id.qr_iv);
        // The QR image arrives asynchronously, so the check waits until the ImageView has a
        // drawable.
        assertTrue(Backend.await(() -> qr.getDrawable() != null));
        click(contact.findViewById(R.id.ok_tv));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The ok button copies the contact id "tutu_service" onto the clipboard.
        assertEquals("tutu_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void serverSwitchIsStoredAndAboutUsShowsTheAppVersion() {
        // No sign-in is needed: ServerConfigActivity is built on its own.
        ServerConfigActivity config = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
        // One click turns the switch on. The new state is stored in PrefsStore, an alert is shown,
        // and AppUtil.getDeviceInfo reports it under the key slave_on.
        config.findViewById(R.id.server_onoff_sw).performClick();
        assertTrue(PrefsStore.isSlaveOn());
        assertTrue(latestAlert().isShowing());
        assertTrue(AppUtil.getDeviceInfo(config).containsKey("slave_on"));

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_us_name_tv)).getText().toString());
        // Version name 1.6.2 with code 1248 in parentheses.
        assertEquals("版本 1.6.2 (1248)", ((TextView) about.findViewById(R.id.about_us_version_tv)).getText().toString());
    }

    @Test
    public void findExtraCouponServiceAnswersWithTheCouponOnTheStandInsPage() throws Exception {
        List<ExtraCouponData> found = new ArrayList<>();
        // The receiver is registered on the application for the result action and collects every
        // coupon it is sent.
        App.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                found.add(intent.getParcelableExtra("coupon"));
            }
        }, new IntentFilter("me.tutu.robot.extra.coupon.result"));
        // create and startCommand run before onBind, in the order a started-then-bound service
        // sees.
        ServiceController<FindExtraCouponService> service = Robolectric.buildService(FindExtraCouponService.class).create().startCommand(0, 1);
        Messenger messenger = new Messenger(service.get().onBind(new Intent()));
        // A message with what = 1 carries the item id in its data bundle under "itemId".
        Message msg = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putString("itemId", "586100000002");
        msg.setData(data);
        messenger.send(msg);
        assertTrue(Backend.await(() -> !found.isEmpty()));
        assertEquals("586100000002", found.get(0).getItemId());
        assertEquals("xtra0002", found.get(0).getActivityId());
        // The coupon amount arrives as a string. It is parsed and compared within 0.001.
        assertEquals(15.0, Double.parseDouble(found.get(0).getCouponMoney()), 0.001);
        service.destroy();
    }

    @Test
    public void fileDownloaderSavesAFile() throws Exception {
        List<String> saved = new ArrayList<>();
        List<Exception> errors = new ArrayList<>();
        // onMessage receives the saved path and onError the failure. Progress codes are ignored.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onCode(int progress) {
            }

            @Override
            public void onMessage(String path) {
                saved.add(path);
            }

            @Override
            public void onError(Exception error) {
                errors.add(error);
            }
        };
        File dir = App.getInstance().getFilesDir();
        String notice = new File(dir, "notice.txt").getPath();
        FileDownloader.getInstance().download(server.baseUrl() + "files/notice.txt", notice, callback);
        // Either outcome ends the wait. If only an error arrived, saved.get(0) then throws, and
        // the test fails.
        assertTrue(Backend.await(() -> saved.size() + errors.size() > 0));
        assertEquals(notice, saved.get(0));
        // The saved file must equal, byte for byte, what the server serves at the same path.
        assertArrayEquals(fetch("files/notice.txt"), Files.readAllBytes(new File(notice).toPath()));
    }
}
