/*
 * Robolectric tests that host each feed fragment in a bare AppCompatActivity, or open the activity
 * list screen, and check paging, row texts and the intents that rows start, against the server
 * Backend.start brings up. Each test stores invite code TT1001 first, and a few override it; the
 * server handle is kept so one test can stop it and start it again on the same port. A test
 * typically waits with Backend.await until an asynchronously filled adapter reaches a count, lays
 * rows out through item, taps them and reads the started intent from the host's shadow. pullUp and
 * pullDown synthesize drags on the refresh layouts, and assertRebateLink and qrCodeOf check the
 * links the server issues.
 */
package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.tutu.robot.api.ApiConfig;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.ui.activity.ActivityListActivity;
import me.tutu.robot.ui.activity.ProductBrowserActivity;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.ui.activity.VideoPlayActivity;
import me.tutu.robot.ui.fragment.LiveFragment;
import me.tutu.robot.ui.fragment.TimelineFragment;
import me.tutu.robot.ui.fragment.TodayFragment;
import me.tutu.robot.ui.fragment.TransformTaoCodeDialogFragment;
import me.tutu.robot.ui.fragment.VideoFragment;
import me.tutu.robot.util.PrefsStore;
import server.StandInServer;

/** The live, video, today, timeline and activity feeds: paging, links, the timeline's QR snapshot, errors. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Kept so the error test can shut the server down and restart it on the same port.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // A stored code lets transfer requests succeed; tests that need the no-code path clear it
        // to an empty string.
        PrefsStore.setInviteCode("TT1001");
    }

    @After
    public void tearDown() throws Exception {
        Backend.settle();
    }

    @Test
    public void liveTabsPageAndAnItemOpensItsRebateLinkInTheShopApp() throws Exception {
        AppCompatActivity host = host(new LiveFragment());
        ViewPager pager = host.findViewById(R.id.view_pager);
        // Page 0 is the first tab's fragment view; its list fills in asynchronously, hence the
        // wait for four rows.
        RecyclerView hot = page(pager, 0).findViewById(R.id.live_rv);
        assertTrue(Backend.await(() -> hot.getAdapter().getItemCount() == 4));
        View first = item(hot, 0);
        // The first row's sequence number reads 1.
        assertEquals("1", text(first, R.id.item_live_sequence_tv));
        assertEquals("每日坚果混合果仁30包孕妇零食大礼包", text(first, R.id.item_live_title_tv));
        assertEquals("40元券", text(first, R.id.item_live_coupon_price_tv));

        ((TabLayout) host.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the second tab switches the pager, whose second page loads its own list of
        // four.
        RecyclerView live = page(pager, 1).findViewById(R.id.live_rv);
        assertTrue(Backend.await(() -> live.getAdapter().getItemCount() == 4));
        assertEquals("直播间碎花裙专享价", text(item(live, 0), R.id.item_live_content_tv));
        // Pulling up past the end requests the next page, which appends one row for five.
        pullUp(page(pager, 1).findViewById(R.id.live_refresh), live);
        assertTrue(Backend.await(() -> live.getAdapter().getItemCount() == 5));

        // Tapping a row asks the server for a rebate link, so the started intent is awaited; it
        // targets the shop app's browser activity with the link as data.
        click(item(live, 0));
        assertTrue(Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals("com.taobao.browser.BrowserActivity", shop.getComponent().getClassName());
        assertRebateLink("586100000001", "TT1001", shop.getDataString());
    }

    @Test
    public void liveTransferWithoutACodeIsRefusedByTheServer() throws Exception {
        // With the code cleared, the transfer request goes out without one.
        PrefsStore.setInviteCode("");
        AppCompatActivity host = host(new LiveFragment());
        RecyclerView hot = page(host.findViewById(R.id.view_pager), 0).findViewById(R.id.live_rv);
        assertTrue(Backend.await(() -> hot.getAdapter().getItemCount() > 0));
        click(item(hot, 0));
        // The refusal shows as an alert dialog, whose message view is android.R.id.message, rather
        // than as a toast, and nothing starts.
        assertTrue(Backend.await(() -> Backend.showingDialog() != null));
        TextView message = Backend.showingDialog().findViewById(android.R.id.message);
        assertEquals("激活码无效，请先激活", message.getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void videoFeedPagesAndOpensThePlayerAndTheDetail() throws Exception {
        AppCompatActivity host = host(new VideoFragment());
        View tab = page(host.findViewById(R.id.view_pager), 0);
        RecyclerView list = tab.findViewById(R.id.video_rv);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 4));
        // The next page of this feed adds two rows, going from four to six.
        pullUp(tab.findViewById(R.id.video_refresh), list);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 6));

        // The play icon of row 1 starts the player with that row's video id, while tapping the row
        // elsewhere starts the detail screen.
        click(item(list, 1).findViewById(R.id.item_all_play_iv));
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("8804", play.getStringExtra(VideoPlayActivity.DATA_VIDEO_ID));

        click(item(list, 1));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Pager type 1 is what the video feed passes; -1 as the default would expose a missing
        // extra.
        assertEquals(1, detail.getIntExtra(ProductDetailActivity.TYPE_PAGER, -1));
        assertEquals("586100000004", ((DetailData) detail.getParcelableExtra("data")).getItemid());
    }

    @Test
    public void aFailedVideoLoadShowsTheErrorViewAndItsRetryLoadsAgain() throws Exception {
        AppCompatActivity host = host(new VideoFragment());
        ViewPager pager = host.findViewById(R.id.view_pager);
        RecyclerView list = page(pager, 0).findViewById(R.id.video_rv);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 4));
        // The port is saved first because shutdown gives it up and the restart must reuse it.
        int port = server.port();
        server.shutdown();
        View error;
        try {
            // Idling 500 ms lets the first load's refresh end, so the pull-down below starts a new
            // refresh, which fails with the server down.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            pullDown(page(pager, 0).findViewById(R.id.video_refresh));
            // The retry button exists only once the error layout is inflated, so its lookup is
            // what the test waits on.
            assertTrue(Backend.await(() -> host.findViewById(R.id.ie_refresh) != null));
            error = errorView(host.findViewById(R.id.ie_refresh));
            assertEquals(View.VISIBLE, error.getVisibility());
            // While the error layout shows, the pager is hidden.
            assertEquals(View.GONE, pager.getVisibility());
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // above fails.
            StandInServer.start(port);
        }
        // Idles 500 ms again, as before the pull, before the retry tap.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        click(host.findViewById(R.id.ie_refresh));
        assertTrue(Backend.await(() -> pager.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, error.getVisibility());
        // Four rows, not eight, shows that the retry reloads the first page rather than appending
        // to the old list.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void todayFeedPagesSharesAnItemAndOpensOneInTheBrowserWithoutTheShopApp() throws Exception {
        AppCompatActivity host = host(new TodayFragment());
        View tab = page(host.findViewById(R.id.view_pager), 0);
        RecyclerView list = tab.findViewById(R.id.today_rv);
        // The today feed's first page holds six rows and its next page three more.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 6));
        pullUp(tab.findViewById(R.id.today_refresh), list);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 9));

        // Sharing row 1 fetches its rebate link first, then starts ShareActivity with an item
        // whose click URL is that link.
        click(item(list, 1).findViewById(R.id.item_all_share));
        assertTrue(Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertRebateLink("586100000002", "TT1001", ((DetailData) share.getParcelableExtra("data")).getClickurl());

        // From here, intents that no activity resolves fail, so the shop app intent falls back to
        // ProductBrowserActivity, which gets the link as its DATA_URL extra.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(item(list, 0));
        assertTrue(Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertRebateLink("586100000001", "TT1001", browser.getStringExtra(ProductBrowserActivity.DATA_URL));
    }

    @Test
    public void timelinePagesAndPublishingAPostSharesItsPicturesWithAQrSnapshotOfItsLink() throws Exception {
        // With this share type, the first picture a publish shares is a snapshot carrying a QR
        // code of the post's link.
        PrefsStore.setShareType("qrcode");
        AppCompatActivity host = host(new TimelineFragment());
        View tab = page(host.findViewById(R.id.view_pager), 0);
        RecyclerView list = tab.findViewById(R.id.timeline_rv);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 3));
        View post = item(list, 0);
        // The first post shows three pictures in its grid and its commission text.
        assertEquals(3, ((ViewGroup) post.findViewById(R.id.nineGrid)).getChildCount());
        assertEquals("¥ 19.80 [20.0%]", text(post, R.id.tv_commission));
        pullUp(tab.findViewById(R.id.timeline_refresh), list);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 5));

        // Publishing waits for the link, then starts an intent that wraps the real share intent
        // under EXTRA_INTENT.
        click(item(list, 0).findViewById(R.id.iv_publish));
        assertTrue(Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", send.getComponent().getClassName());
        List<Uri> pictures = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, pictures.size());
        // Each shared picture is a file URI pointing at a non-empty file.
        for (Uri picture : pictures) {
            assertEquals("file", picture.getScheme());
            assertTrue(picture.toString(), new File(picture.getPath()).length() > 0);
        }
        // The first picture is the snapshot, named with an _qr.jpg suffix, and its QR code decodes
        // to the post's rebate link.
        assertTrue(pictures.get(0).getLastPathSegment().endsWith("_qr.jpg"));
        assertRebateLink("586100000001", "TT1001", qrCodeOf(new File(pictures.get(0).getPath())));
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The post's text, starting with its title and a line break, is copied to the clipboard as
        // well.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("夏季新款碎花连衣裙女中长款显瘦雪纺裙\n"));
    }

    @Test
    public void timelineShareWithoutACodeAsksForOneAndGoesOnWithAnIssuedCode() throws Exception {
        PrefsStore.setInviteCode("");
        AppCompatActivity host = host(new TimelineFragment());
        RecyclerView list = page(host.findViewById(R.id.view_pager), 0).findViewById(R.id.timeline_rv);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 3));

        // The share icon asks for a code when none is stored; a code the server did not issue
        // brings a refusal toast, is not stored, and starts nothing.
        enterCode(item(list, 1).findViewById(R.id.iv_share), "NOSUCHCODE");
        assertTrue(Backend.await(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", PrefsStore.getInviteCode());
        assertNull(shadowOf(host).getNextStartedActivity());

        // An issued code is stored and the share goes on, carrying a link made with it.
        enterCode(item(list, 1).findViewById(R.id.iv_share), "TT1001");
        assertTrue(Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null));
        assertEquals("TT1001", PrefsStore.getInviteCode());
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertRebateLink("586100000007", "TT1001", ((DetailData) share.getParcelableExtra("data")).getClickurl());
    }

    @Test
    public void aConvertActivityCardGetsItsRebateLink() throws Exception {
        // The activity list screen is opened on its own with a different stored code, which then
        // appears in the card's link.
        PrefsStore.setInviteCode("TT8888");
        ActivityListActivity screen = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView cards = activityCards(screen);
        // Its first card converts an item into a rebate link and starts ShareActivity with it.
        assertTrue(Backend.await(() -> cards.getAdapter().getItemCount() == 4));
        assertEquals("爆款坚果一键转链", text(item(cards, 0), R.id.item_activity_title_tv));

        click(item(cards, 0));
        assertTrue(Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertRebateLink("586100000010", "TT8888", ((DetailData) share.getParcelableExtra("data")).getClickurl());
    }

    @Test
    public void activityCardsShareTheirSavedPictureJumpToTheirPageAndOpenCopiesTheText() throws Exception {
        // This host's media provider is Android 10+'s for apps with scoped storage, which refuse the _data
        // column; the app targets 27 and keeps legacy storage, so its gallery entries go to the recording resolver.
        ShadowContentResolver.registerProviderInternal("media", null);
        PrefsStore.setInviteCode("TT8888");
        ActivityListActivity screen = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView cards = activityCards(screen);
        assertTrue(Backend.await(() -> cards.getAdapter().getItemCount() == 4));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);

        // Card 1 saves its picture into the gallery, recorded as exactly one insert, then shares
        // that file and copies its text.
        click(item(cards, 1));
        assertTrue(Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(screen.getContentResolver()).getInsertStatements();
        assertEquals(1, saved.size());
        // The inserted row's DATA column holds the saved file's path, which must lie under
        // Download/hdk/gallery and be non-empty.
        File picture = new File(saved.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(picture.getPath(), picture.getParent().endsWith("Download/hdk/gallery") && picture.length() > 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        // The shared stream is a file URI naming the same saved file.
        assertEquals(picture.getName(), stream.getLastPathSegment());
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("618狂欢"));

        // Card 2 opens a server page through a view intent.
        click(item(cards, 2));
        assertTrue(Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(ApiConfig.baseUrl + "pages/redpacket", page.getDataString());

        // Card 3 copies its text and, instead of starting anything, only shows a toast.
        click(item(cards, 3));
        assertTrue(Backend.await(() -> "请先在手机上安装支付宝！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("兔兔红包88886666", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void hostedTransformDialogShowsTheItemAndOpensItsShare() {
        // The dialog is shown on a plain host with its arguments prepared by hand: the copied text
        // and the server's JSON result for it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TransformTaoCodeDialogFragment dialog = new TransformTaoCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString(TransformTaoCodeDialogFragment.EXTRA_COPIED_STRING, "￥4quukx18fYr￥");
        args.putString(TransformTaoCodeDialogFragment.EXTRA_TAO_CODE_RESULT, "{\"status\":{\"code\":1,\"msg\":\"ok\"},"
                + "\"data\":{\"status\":1,\"itemId\":\"586100000001\",\"title\":\"碎花雪纺连衣裙\",\"commission\":\"3.50\","
                + "\"url\":\"" + ApiConfig.baseUrl + "go/586100000001?code=TT1001\",\"picUrl\":\"\",\"isTmall\":true}}");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "transform");
        // Idling after show lets the dialog create its view before the texts are read.
        ShadowLooper.idleMainLooper();
        assertEquals("￥4quukx18fYr￥", text(dialog.getView(), R.id.content));
        // The commission in the text is the JSON's data.commission, 3.50.
        assertEquals("分享预计可赚3.50元", text(dialog.getView(), R.id.tao_token_commission));

        // Checking the detail starts ShareActivity with the parsed item and dismisses the dialog,
        // so it is no longer added.
        click(dialog.getView().findViewById(R.id.btn_check_detail));
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("586100000001", ((DetailData) share.getParcelableExtra("data")).getItemid());
        assertTrue(!dialog.isAdded());
    }

    @Test
    public void toTopTakesAScrolledFeedBackToItsFirstItem() throws Exception {
        AppCompatActivity host = host(new TimelineFragment());
        View tab = page(host.findViewById(R.id.view_pager), 0);
        RecyclerView list = tab.findViewById(R.id.timeline_rv);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 3));
        View toTop = tab.findViewById(R.id.to_top_iv);
        // The list is laid out 400 px tall first, since LinearLayoutManager scrolls nothing while
        // the list has no children.
        layOut(list, 400);
        // It scrolls 3000 px down and 100 px back up, after which the to-top button shows and the
        // first visible row is past 0.
        list.scrollBy(0, 3000);
        list.scrollBy(0, -100);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // The tap scrolls to the top; laying the list out again makes the new first visible
        // position take effect.
        click(toTop);
        layOut(list, 400);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    // ---- helpers ----

    private static AppCompatActivity host(Fragment fragment) {
        // commitNow adds the fragment into the content view at once, and idling then runs the work
        // it posted.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The view of page i of a tab pager. */
    private static View page(ViewPager pager, int i) {
        // instantiateItem on a FragmentPagerAdapter reuses a fragment already added under its tag,
        // so this yields the page the pager itself created.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    /** The error layout (layout_exception) that holds the retry button. */
    private static View errorView(View retry) {
        // Climbs the parents from the retry button; the first ancestor with the container id is
        // the error layout.
        View view = retry;
        while (view.getId() != R.id.container) view = (View) view.getParent();
        return view;
    }

    private static RecyclerView activityCards(ActivityListActivity screen) {
        // The screen nests two pagers: the outer one's first page holds an inner pager, and the
        // cards are in the list on the inner one's first page.
        View outer = page(screen.findViewById(R.id.activity_list_view_pager), 0);
        return page(outer.findViewById(R.id.view_pager), 0).findViewById(R.id.live_rv);
    }

    private static void layOut(RecyclerView list, int height) {
        // Exact 720 px width and the given height, so the list creates and binds just the rows
        // that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, height);
    }

    /** The row of an item, laid out. */
    private static View item(RecyclerView list, int position) {
        // Scrolling and then laying out binds the row at position; without the layout,
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        layOut(list, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets the main looper run, which also re-enables the debounced click listeners. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view that asks for an invite code, types the code into the prompt and taps OK. */
    private static void enterCode(View button, String code) {
        // Backend.showingDialog is read right after the tap, so it returns the prompt that the tap
        // brought up.
        click(button);
        Dialog prompt = Backend.showingDialog();
        ((EditText) prompt.findViewById(R.id.edit)).setText(code);
        click(prompt.findViewById(R.id.ok_tv));
    }

    /** Lets the last refresh end, then pulls the list up past its end, which asks for the next page. */
    private static void pullUp(View refresh, RecyclerView list) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Scrolling to the last row and idling puts the list at its end, so the upward drag that
        // follows pulls past it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        drag(refresh, 600, 100);
    }

    /** Pulls the list down from its top, which refreshes it. */
    private static void pullDown(View refresh) {
        drag(refresh, 100, 600);
    }

    private static void drag(View view, int fromY, int toY) {
        // All four events share one down time, their event times step by 10 ms, and the middle
        // move sits halfway, so pullUp goes 600, 350, 100 at x 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The stand-in's rebate link of an item for an account. */
    private static void assertRebateLink(String itemId, String code, String link) {
        // Only the prefix and the code suffix are checked, so the rest of the query may vary; the
        // message argument prints the link on failure.
        assertTrue(link, link.startsWith(ApiConfig.baseUrl + "go/" + itemId + "?"));
        assertTrue(link, link.endsWith("&code=" + code));
    }

    /**
     * The text of the QR code in a snapshot, read back with ZXing from the square where the
     * snapshot draws it (240 px, 10 px above the bottom right corner) as a pure code. Searched for in
     * the whole picture, ZXing's finder misses some links' codes even as drawn, before the JPEG.
     */
    private static String qrCodeOf(File picture) throws Exception {
        // In a 1080 x 1920 picture, for example, the square spans x 840 to 1079 and y 1670 to
        // 1909, ending 10 px above the bottom.
        byte[] bytes = Files.readAllBytes(picture.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int[] pixels = new int[240 * 240];
        // A stride of 240 packs each row of the crop tightly into the 240 x 240 array.
        bitmap.getPixels(pixels, 0, 240, bitmap.getWidth() - 240, bitmap.getHeight() - 250, 240, 240);
        RGBLuminanceSource source = new RGBLuminanceSource(240, 240, pixels);
        // PURE_BARCODE makes the reader take the cropped image as the code itself.
        Map<DecodeHintType, Object> hints = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
    }
}
