/*
 * Drives the order, Jd order, my-order, downline, invite and sub-account screens through
 * Robolectric against a running StandInServer, then asserts on what the lists, dialogs, toasts,
 * clipboard and local table show. Each test resets the sign-in prefs in setUp, opens screens
 * through start so that tearDown can close them, and then waits on Backend.await until the
 * asynchronous answer has reached the UI. The static helpers lay out a RecyclerView so all of its
 * rows exist, read one text view per row, find a row by its text, and fake finger drags on the
 * SmartRefreshLayout.
 */
package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.tutu.robot.bean.ChainManagement;
import me.tutu.robot.ui.activity.ChainEditActivity;
import me.tutu.robot.ui.activity.ChainManagementActivity;
import me.tutu.robot.ui.activity.InviteListActivity;
import me.tutu.robot.ui.activity.JdOrderListActivity;
import me.tutu.robot.ui.activity.MainActivity;
import me.tutu.robot.ui.activity.MamaBrowserActivity;
import me.tutu.robot.ui.activity.MyOrderListActivity;
import me.tutu.robot.ui.activity.OrderListActivity;
import me.tutu.robot.ui.activity.SubOrderListActivity;
import me.tutu.robot.ui.fragment.MineFragment;
import me.tutu.robot.util.PrefsStore;
import me.tutu.robot.widget.ReSpinner;

import org.litepal.crud.DataSupport;

import server.StandInServer;

/**
 * Orders, JD orders, my orders, downline summaries, invites and sub-accounts, against the stand-in
 * server. The server lives for the whole run: what one test changes (customer names, remarks,
 * upgrades, synced orders, new sub-accounts) stays, so the checks do not count on other tests'
 * rows being absent.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test begins signed in as the managing agent even if an
        // earlier test changed the prefs.
        Backend.start();
        // The agent of the stand-in's data, signed in the way the code config leaves him.
        PrefsStore.setInviteCode("TT8888");
        PrefsStore.setAgent(true);
        PrefsStore.setAgentManager(true);
    }

    /** Lays the list out tall enough for every row, so its children are the whole list. */
    static List<View> rows(RecyclerView rv) {
        // With EXACTLY specs of 1080 by 40000 px, the RecyclerView binds as many rows as fit in
        // that height, so short lists are fully attached as children and getChildAt can see each
        // of them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        // Children come back in layout order, so index 0 is the top row, which is the stats row on
        // the order screens.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The ad-zone list of the newest shown dialog that has one. */
    static RecyclerView zoneList() {
        // Picks the dialog through Backend.dialog with a predicate, because other dialogs may be
        // showing at the same time.
        Dialog zones = Backend.dialog(d -> d.findViewById(R.id.adzone_list_rv) != null);
        return zones == null ? null : zones.findViewById(R.id.adzone_list_rv);
    }

    /**
     * One string per row in list order; a row whose view with this id is hidden gives an empty
     * string, so the stats row reads as "" and keeps its place at index 0.
     */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            // Each row must carry a view with this id, hidden or not.
            TextView tv = row.findViewById(id);
            out.add(tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "");
        }
        return out;
    }

    /**
     * Returns the first row whose view with this id is visible and shows exactly this text.
     */
    static View row(RecyclerView rv, int id, String text) {
        for (View row : rows(rv)) {
            TextView tv = row.findViewById(id);
            if (tv.getVisibility() == View.VISIBLE && tv.getText().toString().equals(text)) return row;
        }
        // The message lists every row's text, so a failure shows what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(rv, id));
    }

    /** Lets the refresh layout end its refresh or load (it waits 300 ms after the answer). */
    static boolean settle(SmartRefreshLayout refresh) throws Exception {
        // Each check idles the main looper by 100 ms before looking, so the layout's delayed
        // finish can run between checks; the result is whatever Backend.await returns for the
        // condition.
        return Backend.await(() -> {
            // Lets the layout's 300 ms wait elapse over about three checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Settled means neither a refresh nor a load-more is still running.
            return !refresh.isRefreshing() && !refresh.isLoading();
        });
    }

    /** A finger drag on the refresh layout: up at the end of the list loads more, down at its top refreshes. */
    static void drag(SmartRefreshLayout refresh, RecyclerView rv, boolean up) throws Exception {
        // A drag started while the layout is still busy would not start a new load, so the layout
        // has to settle first.
        assertTrue(settle(refresh));
        // Lays the list out so the layout can tell whether it is at the top or the end of the
        // list.
        rows(rv);
        long t = SystemClock.uptimeMillis();
        // Up runs from y 600 to 100 (the content moves up, pulling in the footer); down runs from
        // 100 to 600 (pulling out the header). The middle move is at (600 + 100) / 2 = 350.
        float from = up ? 600 : 100, to = up ? 100 : 600;
        // All events share the down time t, and the later ones are stamped 10, 20 and 30 ms after
        // it, so the layout sees one gesture of 500 px.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, to, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, to, 0));
    }

    static String toast() {
        // The latest toast's text, or null if none has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Filled by start and emptied only by tearDown; JUnit creates a new test instance for each
     * test, so the list holds only this test's screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts a screen; @After closes it, so its receivers do not outlive the test. */
    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist and its
        // first request has already been sent when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    <T extends Activity> T start(Class<T> type) {
        // A null intent starts the screen with no extras, as when it is opened without data.
        return start(type, null);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the screens in the order they were started, which also ends their broadcast
        // receivers, so a later test's broadcast cannot reach them.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        // Runs after the screens are closed, so requests they left running do not carry over into
        // the next test.
        Backend.settle();
    }

    @Test
    public void orderListShowsOwnOrdersPagesAndFiltersByPid() throws Exception {
        OrderListActivity a = start(OrderListActivity.class);
        RecyclerView rv = a.findViewById(R.id.order_list_rv);
        // The first page arrives asynchronously after setup, so the test waits until the adapter
        // holds something.
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 0));
        // A stats row, then the first page of five of the agent's own orders: no third-party
        // orders (…004, …005) and none of the sub-accounts' (…007, …008).
        List<String> page1 = texts(rv, R.id.item_order_line_order_no_tv);
        // 6 = the stats row plus a page of five orders; only the first four order numbers are
        // checked by value below.
        assertEquals(6, page1.size());
        assertEquals("", page1.get(0));
        assertTrue(((TextView) rows(rv).get(0).findViewById(R.id.item_order_stat_1_tv)).getText().toString().startsWith("订单数"));
        assertEquals(Arrays.asList("2024050100001", "2024050100002", "2024050200003", "2024050300006"), page1.subList(1, 5));

        // An upward drag at the end of the list asks for the next page.
        drag(a.findViewById(R.id.order_list_refresh), rv, true);
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 6));
        List<String> all = texts(rv, R.id.item_order_line_order_no_tv);
        assertTrue(all.containsAll(Arrays.asList("2024050600011", "2024050600012", "2024050700013")));
        // Comparing the size with that of a HashSet shows that no order number was added twice
        // across the two pages.
        assertEquals(all.size(), new HashSet<>(all).size());
        assertFalse(all.contains("2024050200004"));

        // The menu's "by ad zone": the agent's zones come from the server, picking one lists its orders.
        ReSpinner menu = a.findViewById(R.id.spinner_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Index 3 is the menu's by-ad-zone entry; false selects it without animation.
        menu.setSelection(3, false);
        assertTrue(Backend.await(() -> zoneList() != null));
        RecyclerView zones = zoneList();
        row(zones, R.id.item_adzone_info_tv, "mm_1001_2001_3002").performClick();
        // The zone's list replaces the full list rather than adding to it, so the wait is for the
        // first page's order to disappear.
        assertTrue(Backend.await(() -> !texts(rv, R.id.item_order_line_order_no_tv).contains("2024050100001")));
        List<String> byPid = texts(rv, R.id.item_order_line_order_no_tv);
        assertTrue(byPid.containsAll(Arrays.asList("2024050200003", "2024050700013")));
        assertFalse(byPid.contains("2024050600011"));
        assertEquals("推广位3002", ((TextView) a.findViewById(R.id.order_by_pid_tv)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.order_filter_ll).getVisibility());

        // Searched by order number within the zone.
        EditText search = a.findViewById(R.id.order_list_search_et);
        search.setText("2024050700013");
        // Only an Enter key-down is sent, which is enough for the screen to start the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A stats row plus a single match: the search stays inside the chosen zone.
        assertTrue(Backend.await(() -> texts(rv, R.id.item_order_line_order_no_tv).equals(Arrays.asList("", "2024050700013"))));
    }

    @Test
    public void loadMoreAfterAFailedOneAsksForTheSamePageAndKeepsTheSearch() throws Exception {
        OrderListActivity a = start(OrderListActivity.class);
        RecyclerView rv = a.findViewById(R.id.order_list_rv);
        SmartRefreshLayout refresh = a.findViewById(R.id.order_list_refresh);
        // Waits for exactly the first page (stats row plus five) so the failing load-more below is
        // the next request.
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() == 6));
        // Only used to get the running server and its port.
        StandInServer server = Backend.start();
        int port = server.port();
        // With the server down, the next load-more request fails.
        server.shutdown();
        try {
            // The failed load must still end, or settle would report the layout as busy.
            drag(refresh, rv, true);
            assertTrue(settle(refresh));
        } finally {
            // Restarts the server on the same port in finally, so it comes back even when an
            // assertion above throws and later tests still reach it.
            StandInServer.start(port);
        }
        drag(refresh, rv, true);
        // The repeated load-more brings in the page that failed before, order …011 among it.
        assertTrue(Backend.await(() -> texts(rv, R.id.item_order_line_order_no_tv).contains("2024050600011")));

        // A searched list loads more of the same search, not of the whole list.
        EditText search = a.findViewById(R.id.order_list_search_et);
        search.setText("20240506");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both matches fit in one page, so a load-more of the same search adds nothing.
        List<String> found = Arrays.asList("", "2024050600011", "2024050600012");
        assertTrue(Backend.await(() -> texts(rv, R.id.item_order_line_order_no_tv).equals(found)));
        drag(refresh, rv, true);
        assertTrue(settle(refresh));
        // Waits for any request still running to answer before comparing, so a late answer cannot
        // change the list after the check.
        Backend.settle();
        // Unchanged means the load-more asked for the searched list, not for the next page of the
        // whole list.
        assertEquals(found, texts(rv, R.id.item_order_line_order_no_tv));
    }

    @Test
    public void syncAsksForTheShopCookieThenListsTheSyncedOrders() throws Exception {
        OrderListActivity a = start(OrderListActivity.class);
        RecyclerView rv = a.findViewById(R.id.order_list_rv);
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 0));
        // The order only appears after a sync, so it must be absent at first.
        assertFalse(texts(rv, R.id.item_order_line_order_no_tv).contains("2024050500009"));
        ReSpinner menu = a.findViewById(R.id.spinner_menu);
        // Index 1 is the sync entry; with no cookie kept yet, the screen opens the browser in
        // cookie mode.
        menu.setSelection(1, false);
        // Runs the selection callback posted on the main looper before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(MamaBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("cookie", browser.getStringExtra("mode"));

        // The browser hands back the signed-in shop cookie; the order on the agent's zone is synced.
        LocalBroadcastManager.getInstance(a).sendBroadcast(
                new Intent("me.tutu.tb.cookie.got").putExtra("cookie", "unb=1001; cookie2=c0ffee"));
        assertTrue(Backend.await(() -> texts(rv, R.id.item_order_line_order_no_tv).contains("2024050500009")));

        // The third-party sync reuses the kept cookie and lists the third-party orders.
        menu.setSelection(2, false);
        assertTrue(Backend.await(() -> texts(rv, R.id.item_order_line_order_no_tv).contains("2024050200004")));
        List<String> third = texts(rv, R.id.item_order_line_order_no_tv);
        // The list now holds only the third-party orders, after the stats row.
        assertEquals(Arrays.asList("", "2024050200004", "2024050300005"), third);
        // getNextStartedActivity consumed the browser start above, so null shows that the
        // third-party sync opened no second browser.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void thirdPartySyncAskedBeforeAnyCookieStaysThirdPartyOnceTheCookieComes() throws Exception {
        OrderListActivity a = start(OrderListActivity.class);
        RecyclerView rv = a.findViewById(R.id.order_list_rv);
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 0));
        ((ReSpinner) a.findViewById(R.id.spinner_menu)).setSelection(2, false);
        ShadowLooper.idleMainLooper();
        // Picking the third-party sync with no cookie kept also opens the browser in cookie mode.
        assertEquals("cookie", shadowOf(a).getNextStartedActivity().getStringExtra("mode"));
        LocalBroadcastManager.getInstance(a).sendBroadcast(
                new Intent("me.tutu.tb.cookie.got").putExtra("cookie", "unb=1001; cookie2=c0ffee"));
        // Once the cookie arrives, the sync that runs is still the third-party one, so its order
        // appears.
        assertTrue(Backend.await(() -> texts(rv, R.id.item_order_line_order_no_tv).contains("2024050200004")));
    }

    @Test
    public void boundCustomerNameShowsOnTheOrderAfterAReload() throws Exception {
        OrderListActivity a = start(OrderListActivity.class);
        RecyclerView rv = a.findViewById(R.id.order_list_rv);
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 0));
        View order = row(rv, R.id.item_order_line_order_no_tv, "2024050100001");
        // Clicking the row's container reveals its action row, which holds the bind button.
        order.findViewById(R.id.container).performClick();
        assertEquals(View.VISIBLE, order.findViewById(R.id.item_order_line_action_ll).getVisibility());
        order.findViewById(R.id.bind_customer_btn).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = Backend.showingDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("  赵六 ");
        dialog.findViewById(R.id.ok_tv).performClick();
        // The toast only confirms the save; the list is not updated until it is reloaded.
        assertTrue(Backend.await(() -> "绑定成功，刷新页面后显示".equals(toast())));

        // A downward drag at the top reloads the list, which shows the bound name.
        drag(a.findViewById(R.id.order_list_refresh), rv, false);
        assertTrue(Backend.await(() -> "赵六".equals(((TextView) row(rv, R.id.item_order_line_order_no_tv, "2024050100001")
                .findViewById(R.id.item_order_line_customer_name_tv)).getText().toString())));
    }

    @Test
    public void jdOrdersAreListedAndSearched() throws Exception {
        JdOrderListActivity a = start(JdOrderListActivity.class);
        RecyclerView rv = a.findViewById(R.id.order_list_rv);
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 0));
        assertEquals(Arrays.asList("", "JD880001", "JD880002", "JD880003"), texts(rv, R.id.item_order_line_order_no_tv));
        EditText search = a.findViewById(R.id.order_list_search_et);
        search.setText("牙刷");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // 2 = the stats row plus one order whose goods match the searched word.
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("", "JD880001"), texts(rv, R.id.item_order_line_order_no_tv));
    }

    @Test
    public void myOrdersAndDownlineSummariesAreListed() throws Exception {
        MyOrderListActivity mine = start(MyOrderListActivity.class);
        RecyclerView rv = mine.findViewById(R.id.order_list_rv);
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 0));
        List<String> titles = texts(rv, R.id.item_order_line_title_tv);
        // Every row here has a visible title, unlike the order screen with its hidden stats row,
        // so all 5 are orders.
        assertEquals(5, titles.size());
        assertEquals("夏季新款碎花连衣裙女中长款显瘦雪纺裙", titles.get(0));

        SubOrderListActivity sub = start(SubOrderListActivity.class);
        RecyclerView blocks = sub.findViewById(R.id.sub_order_list_rv);
        assertTrue(Backend.await(() -> blocks.getAdapter().getItemCount() > 0));
        List<String> lines = texts(blocks, R.id.item_chain_line_title_tv);
        assertTrue(lines.contains("TT1001"));
        // A downline block appears both under its invite code and under its code with the remark
        // in brackets.
        assertTrue(lines.contains("CH0001（华东合伙人）"));
        // Loading more asks for the next page of sub-accounts: no block comes twice.
        SmartRefreshLayout refresh = sub.findViewById(R.id.sub_order_list_refresh);
        drag(refresh, blocks, true);
        // The drag has started a load-more at once, before any answer.
        assertTrue(refresh.isLoading());
        assertTrue(settle(refresh));
        List<String> more = texts(blocks, R.id.item_chain_line_title_tv);
        assertTrue(more.containsAll(lines));
        // After the next page is added, a block already shown still appears only once.
        assertEquals(1, more.stream().filter("TT1001"::equals).count());
    }

    @Test
    public void inviteRemarkAndUpgradeAreSeenInTheNextList() throws Exception {
        InviteListActivity a = start(InviteListActivity.class);
        RecyclerView rv = a.findViewById(R.id.order_list_rv);
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 0));
        assertTrue(texts(rv, R.id.item_invite_code_tv).containsAll(Arrays.asList("TT1001", "TT1002", "TT1003")));
        EditText search = a.findViewById(R.id.order_list_search_et);
        search.setText("TT1003");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Narrowing the list to one account makes rows(rv).get(0) that account's row.
        assertTrue(Backend.await(() -> texts(rv, R.id.item_invite_code_tv).equals(Arrays.asList("TT1003"))));

        View invite = rows(rv).get(0);
        invite.findViewById(R.id.container).performClick();
        invite.findViewById(R.id.remark_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Finds the showing dialog that has an edit field, since a dialog picked without that
        // condition might be another one.
        Dialog remark = Backend.dialog(d -> d.isShowing() && d.findViewById(R.id.edit) != null);
        ((EditText) remark.findViewById(R.id.edit)).setText("华南客户");
        remark.findViewById(R.id.ok_tv).performClick();
        assertTrue(Backend.await(() -> "备注成功，刷新页面后显示".equals(toast())));
        // The remark only shows after a reload.
        drag(a.findViewById(R.id.order_list_refresh), rv, false);
        assertTrue(Backend.await(() -> "华南客户".equals(((TextView) row(rv, R.id.item_invite_code_tv, "TT1003")
                .findViewById(R.id.item_remark_tv)).getText().toString())));

        // Upgraded to an agent, the account leaves the list of plain invites.
        row(rv, R.id.item_invite_code_tv, "TT1003").findViewById(R.id.upgrade_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The confirmation is found by its positive button's label, which leaves other
        // AlertDialogs aside.
        AlertDialog upgrade = (AlertDialog) Backend.dialog(d -> d instanceof AlertDialog && d.isShowing()
                && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && "升级".contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.await(() -> "成功升级为代理".equals(toast())));
        drag(a.findViewById(R.id.order_list_refresh), rv, false);
        // After the reload the upgraded account is gone while the other invites remain.
        assertTrue(Backend.await(() -> !texts(rv, R.id.item_invite_code_tv).contains("TT1003")));
        assertTrue(texts(rv, R.id.item_invite_code_tv).contains("TT1001"));
    }

    @Test
    public void subAccountCreatedInEditAppearsInManagementAndIsShownAndCopied() throws Exception {
        ChainManagementActivity m = start(ChainManagementActivity.class);
        RecyclerView rv = m.findViewById(R.id.chain_management_recycler);
        // The server's sub-accounts are merged into the local table.
        assertTrue(Backend.await(() -> rv.getAdapter().getItemCount() > 0));
        // The row title is the status in brackets followed by the code.
        assertTrue(texts(rv, R.id.item_all_title_tv).contains("[正常] CH0001"));

        m.findViewById(R.id.chain_management_add_iv).performClick();
        // The add button starts the edit screen; its intent is started by hand because Robolectric
        // does not start activities itself.
        Intent add = shadowOf(m).getNextStartedActivity();
        ChainEditActivity edit = start(ChainEditActivity.class, add);
        ((EditText) edit.findViewById(R.id.wechatname_et)).setText("合伙人小李");
        ((EditText) edit.findViewById(R.id.wechatid_et)).setText("li_wx");
        ((EditText) edit.findViewById(R.id.invite_remark_et)).setText("华南合伙人");
        edit.findViewById(R.id.commit_btn).performClick();
        assertTrue(Backend.await(() -> "激活码创建成功".equals(toast())));
        // The new code is read back from the local table by the name typed above.
        String code = DataSupport.where("wechatName = ?", "合伙人小李").findFirst(ChainManagement.class).getInviteCode();
        assertTrue(code.startsWith("CH"));

        // Lets the management list take in the new row before it is searched.
        ShadowLooper.idleMainLooper();
        // A new sub-account shows as not yet activated, its code followed by the name.
        View created = row(rv, R.id.item_all_title_tv, "[未激活] " + code + " 合伙人小李");
        assertEquals("华南合伙人", ((TextView) created.findViewById(R.id.item_all_voucher_tv)).getText().toString());

        created.findViewById(R.id.invite_code_copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts exactly the code on the clipboard as the first item.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Shown: the edit screen fills in what the server keeps, the WeChat id too.
        created.performClick();
        // Clicking the row starts the edit screen for that account, and its intent is started by
        // hand again.
        ChainEditActivity shown = start(ChainEditActivity.class, shadowOf(m).getNextStartedActivity());
        assertEquals(code, ((TextView) shown.findViewById(R.id.invite_code_tv)).getText().toString());
        // The code shows at once, but the id field is filled only after the server answers, hence
        // the wait.
        assertTrue(Backend.await(() -> "li_wx".equals(((EditText) shown.findViewById(R.id.wechatid_et)).getText().toString())));
    }

    @Test
    public void chainEditStopsAnEmptyWechatNameItself() throws Exception {
        ChainEditActivity edit = start(ChainEditActivity.class);
        ((EditText) edit.findViewById(R.id.wechatname_et)).setText("   ");
        ((EditText) edit.findViewById(R.id.wechatid_et)).setText("nobody_wx");
        edit.findViewById(R.id.commit_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The screen's own message (the server's has no "！"), and nothing saved.
        assertEquals("请填写合伙人微信名字！", toast());
        // Focus moves to the empty field, and the commit button stays clickable so the user can
        // retry.
        assertTrue(edit.findViewById(R.id.wechatname_et).hasFocus());
        assertTrue(edit.findViewById(R.id.commit_btn).isClickable());
        assertEquals(0, DataSupport.count(ChainManagement.class));
    }

    @Test
    public void orderNumberBoundFromTheMineTab() throws Exception {
        // Grants the permissions up front, so the main screen does not stop to ask for them.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Backend.signedInWith("TT8888");
        MainActivity main = start(MainActivity.class);
        View mine = null;
        // If more than one MineFragment is attached, the last one in the manager's list is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        // The first code check can answer before the tab listens: ask again as a sign-in does.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("me.tutu.phone.bind"));
        LinearLayout menus = mine.findViewById(R.id.mine_menu_container);
        // The menu rows are added after the code check answers, so the test waits until a third
        // row exists.
        assertTrue(Backend.await(() -> menus.getChildCount() > 2));
        // The third row (index 2) is the bind-order entry; its first child holds the label.
        LinearLayout bindRow = (LinearLayout) menus.getChildAt(2);
        assertEquals("绑定订单", ((TextView) bindRow.getChildAt(0)).getText().toString());
        bindRow.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = Backend.showingDialog();
        ((EditText) dialog.findViewById(R.id.order_no_tv)).setText("2024050500010");
        // The success toast shows that the server accepted the order number.
        dialog.findViewById(R.id.bind_tv).performClick();
        assertTrue(Backend.await(() -> "订单号绑定成功".equals(toast())));
    }

    @Test
    public void listsShowTheServersRefusal() throws Exception {
        // A plain account has no downline summary.
        PrefsStore.setInviteCode("TT1001");
        // A plain, non-agent account asks for the downline summary and gets the server's refusal
        // as a toast.
        PrefsStore.setAgent(false);
        SubOrderListActivity sub = start(SubOrderListActivity.class);
        assertTrue(Backend.await(() -> "只有代理可以查看下级订单".equals(toast())));
        // The refusal leaves the list empty.
        assertEquals(0, ((RecyclerView) sub.findViewById(R.id.sub_order_list_rv)).getAdapter().getItemCount());
        // A code the server does not know gets no orders and no invites.
        PrefsStore.setInviteCode("NOSUCHCODE");
        for (Class<? extends Activity> type : Arrays.asList(OrderListActivity.class, JdOrderListActivity.class,
                MyOrderListActivity.class, InviteListActivity.class)) {
            // Clears the toast of the previous screen, so only this screen's message can satisfy
            // the wait.
            ShadowToast.reset();
            Activity a = start(type);
            // The simple class name is the assertion message, so a failure names the screen.
            assertTrue(type.getSimpleName(), Backend.await(() -> "激活码无效".equals(toast())));
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.order_list_rv)).getAdapter().getItemCount());
        }
    }
}
