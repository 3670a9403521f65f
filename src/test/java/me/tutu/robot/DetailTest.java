/*
 * Robolectric tests that drive the goods detail screen and the screens it leads to, using goods
 * data fetched from the server that Backend.start brings up before each test and Backend.settle
 * winds down after it. The setup picks two goods items out of a similar-goods response, so most
 * tests open server-shaped data; one parses a JSON item the server does not list. Helpers open the
 * detail activity with an item and a pager type, click and then idle the main looper, and lay out
 * lists so their rows exist. Favourites stored through LitePal and the invite code in PrefsStore
 * carry over between activities within one test, and the favourites and buy tests rely on that.
 */
package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import me.tutu.robot.adapter.DetailSimilarAdapter;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.ui.activity.FavoriteActivity;
import me.tutu.robot.ui.activity.ProductBrowserActivity;
import me.tutu.robot.ui.activity.ProductDetailActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.ui.activity.VideoPlayActivity;
import me.tutu.robot.ui.fragment.InviteCodeDialogFragment;
import me.tutu.robot.util.PrefsStore;

/** Goods detail, its coupon link, favourites, the in-app browser and the video player, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * The two goods ids the setup picks from the server's list; assertions on started intents
     * compare their data extras' item ids against these.
     */
    private static final String ITEM = "586100000001";
    private static final String OTHER = "586100000002";

    /**
     * Filled by the setup from the server response; a field stays null when the response lacks its
     * id, and any test that opens it would then fail.
     */
    private DetailData item;
    private DetailData other;

    @Before
    public void fetchGoodsFromServer() {
        // The server must be up before the API call below; blockingFirst waits for the first
        // emitted list, so both fields are set before any test body runs.
        Backend.start();
        // Two goods items as the server lists them (the similar goods of a third one of their category).
        List<DetailData> list = ApiClient.getInstance().getApiService().getSimilarGoods(ApiService.similarGoodsUrl,
                "android", "me.tutu.robot", "uuid", "1.6.2", "", "", "586100000003").blockingFirst();
        // Matching by id makes the response's order irrelevant; if an id appeared twice, the later
        // entry would win.
        for (DetailData d : list) {
            if (ITEM.equals(d.getItemid())) item = d;
            if (OTHER.equals(d.getItemid())) other = d;
        }
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failing ones included, so whatever Backend.settle winds down does
        // not carry into the next test.
        Backend.settle();
    }

    /**
     * setup() takes the activity through create, start and resume with the given extras; idling
     * the main looper afterwards runs work those steps posted, so views are populated when the
     * caller asserts.
     */
    private static ProductDetailActivity open(DetailData data, int typePager) {
        Intent intent = new Intent(App.getInstance(), ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.DATA, data)
                .putExtra(ProductDetailActivity.TYPE_PAGER, typePager);
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and idles, which also lets butterknife's one-click-per-frame guard reset. */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * RecyclerView creates its child rows only during layout, so without this measure and layout
     * at 1080 px wide and at most 1920 px tall, getChildAt(0) would return null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The host's WebView inside the X5 one (no X5 core here). */
    private static android.webkit.WebView host(View x5WebView) {
        // The platform WebView's shadow records loaded URLs, evaluated JavaScript and reload or
        // back calls, which the tests read instead of a real page.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5WebView).getView();
    }

    @Test
    public void detailShowsTheGoodsItemItsPicturesAndSimilarGoods() throws Exception {
        // The title comes straight from the fetched item, while the price and savings texts are
        // checked against fixed values that the server's data for this item yields.
        ProductDetailActivity a = open(item, ProductDetailActivity.TYPE_PAGER_NORMAL);
        assertEquals(item.getItemtitle(), text(a, R.id.f_title_tv));
        assertEquals("99.00", text(a, R.id.f_price_tv));
        assertEquals("省￥30", text(a, R.id.product_money_tv));
        RecyclerView similar = a.findViewById(R.id.f_rv);
        // The banner's first child is the ViewPager that holds one page per picture.
        ViewPager slides = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        // The similar list and the picture slides fill in asynchronously, so the test waits for
        // both before counting three slides.
        assertTrue(Backend.await(() -> similar.getAdapter().getItemCount() > 0 && slides.getAdapter() != null));
        assertEquals(3, slides.getAdapter().getCount());
        // The first picture comes from the stand-in's files over HTTPS.
        assertTrue(Backend.await(() -> ((ImageView) slides.getChildAt(0)).getDrawable() instanceof BitmapDrawable));
        // The first similar row is the other fetched item, so tapping it starts a detail screen
        // whose data extra carries OTHER.
        View first = laidOut(similar).getChildAt(0);
        assertEquals("纯棉宽松T恤", ((TextView) first.findViewById(R.id.item_similar_title)).getText().toString());
        click(first);
        assertEquals(OTHER, shadowOf(a).getNextStartedActivity().<DetailData>getParcelableExtra("data").getItemid());

        // Both pages run the picture-detail page and call its getiteminfo with the item id once it has loaded.
        ((ViewPager) a.findViewById(R.id.product_view_pager)).setCurrentItem(1);
        // Idling lets the pager create the second page's fragment before the loop looks it up.
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>, which is how both pages are found here.
        for (int i = 0; i < 2; i++) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.product_view_pager + ":" + i);
            android.webkit.WebView web = host(f.getView().findViewById(R.id.web_view));
            assertEquals("file:///android_asset/image_detail.html", shadowOf(web).getLastLoadedUrl());
            // The shadow WebView never finishes a page by itself, so the client's onPageFinished
            // is called by hand; that callback is what evaluates getiteminfo with the item id.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals("javascript:getiteminfo('" + ITEM + "')", shadowOf(web).getLastEvaluatedJavascript());
        }
        // The \A delimiter matches only at the input's start, so next() returns the whole asset,
        // which must define the function the detail page calls.
        try (InputStream in = a.getAssets().open("image_detail.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("function getiteminfo(itemId)"));
        }
    }

    @Test
    public void goodsTheServerNoLongerHasShowWithoutPicturesSimilarGoodsOrVideo() throws Exception {
        // Built from JSON rather than fetched, with an id the server does not list, no coupon
        // money and a video id of 0.
        DetailData gone = new Gson().fromJson("{\"itemid\":\"586199999999\",\"itemtitle\":\"已下架的宝贝\","
                + "\"itemendprice\":\"59.00\",\"couponmoney\":\"0\",\"videoid\":\"0\"}", DetailData.class);
        ProductDetailActivity a = open(gone, ProductDetailActivity.TYPE_PAGER_VIDEO);
        DetailSimilarAdapter similar = (DetailSimilarAdapter) ((RecyclerView) a.findViewById(R.id.f_rv)).getAdapter();
        ViewPager slides = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        // Waiting on getItems() being non-null tells a finished empty load apart from one still
        // pending, which an item count of 0 could not.
        assertTrue(Backend.await(() -> similar.getItems() != null && slides.getAdapter() != null));
        assertEquals(0, similar.getItemCount());
        assertEquals(0, slides.getAdapter().getCount());
        assertEquals("已下架的宝贝", text(a, R.id.f_title_tv));
        // With video id 0 the play button only shows a toast and starts no player.
        click(a, R.id.f_video_play);
        assertEquals("当前视频无法播放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void collectedGoodsAreListedInFavouritesAndDeletedThere() throws Exception {
        // Click order matters: the first click stores the item, the second removes it again with a
        // toast, leaving no rows, and the third stores it once more.
        CompoundButton collect = open(item, ProductDetailActivity.TYPE_PAGER_NORMAL).findViewById(R.id.product_collect_tv);
        click(collect);
        click(collect);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataSupport.count(DetailData.class));
        click(collect);
        // Collecting the other item from a second detail screen adds a second row to the same
        // database.
        click(open(other, ProductDetailActivity.TYPE_PAGER_NORMAL).findViewById(R.id.product_collect_tv));
        assertEquals(2, DataSupport.count(DetailData.class));

        ActivityController<FavoriteActivity> c = Robolectric.buildActivity(FavoriteActivity.class).setup();
        // Recreating destroys and rebuilds the activity, so the count and rows checked below must
        // come back from the stored favourites, not from the first instance's state.
        c.recreate();
        FavoriteActivity fav = c.get();
        assertEquals("全部宝贝(2)", text(fav, R.id.count_tv));
        View row = laidOut(fav.findViewById(R.id.favourite_recycler)).getChildAt(0);
        // The first row is ITEM, the earlier of the two stored rows, and tapping it starts its
        // detail screen.
        assertEquals(item.getItemshorttitle(), ((TextView) row.findViewById(R.id.item_all_title_tv)).getText().toString());
        click(row);
        assertEquals(ITEM, shadowOf(fav).getNextStartedActivity().<DetailData>getParcelableExtra("data").getItemid());

        // Delete one.
        click(row.findViewById(R.id.product_delete_tv));
        // The confirmation is a platform DialogFragment, found by its tag "show" in the platform
        // fragment manager rather than the support one.
        click(((DialogFragment) fav.getFragmentManager().findFragmentByTag("show")).getDialog().findViewById(R.id.ok_tv));
        assertEquals("全部宝贝(1)", text(fav, R.id.count_tv));
        // The one row left is OTHER, showing that the delete removed only the tapped row.
        assertEquals(OTHER, DataSupport.findAll(DetailData.class).get(0).getItemid());
        // Delete all.
        click(fav, R.id.delete_tv);
        // Clearing everything uses a second dialog under its own tag; after confirming, the list
        // is hidden and the table is empty.
        click(((DialogFragment) fav.getFragmentManager().findFragmentByTag("清空收藏夹")).getDialog().findViewById(R.id.ok_tv));
        assertEquals("全部宝贝(0)", text(fav, R.id.count_tv));
        assertEquals(View.GONE, fav.findViewById(R.id.favourite_recycler).getVisibility());
        assertEquals(0, DataSupport.count(DetailData.class));
        // With nothing stored, the clear button shows a toast instead of a dialog.
        click(fav, R.id.delete_tv);
        assertEquals("收藏夹为空！", ShadowToast.getTextOfLatestToast());

        // A fresh detail screen, here with pager type 0, reads the now empty favourites and shows
        // the collect toggle unchecked.
        assertFalse(((CompoundButton) open(item, 0).findViewById(R.id.product_collect_tv)).isChecked());
    }

    @Test
    public void favouritesShowLargeSalesInADecimalCommaLocaleAndOtherSalesTextAsGiven() {
        // 12345 sales render as 1.2万: 12345 / 10000 is 1.2345, shown with one decimal and a dot
        // even under a locale whose decimal mark is a comma.
        item.setItemsale("12345");
        click(open(item, ProductDetailActivity.TYPE_PAGER_NORMAL).findViewById(R.id.product_collect_tv));
        // Sales text that is not a plain number is shown as given, so both rows end up with the
        // same label.
        other.setItemsale("1.2万");
        click(open(other, ProductDetailActivity.TYPE_PAGER_NORMAL).findViewById(R.id.product_collect_tv));
        // The default locale is process-wide, so it is restored in finally to keep later tests on
        // the original one.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Built after the switch, so the favourites rows are formatted under the German
            // locale.
            FavoriteActivity fav = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
            View row = laidOut(fav.findViewById(R.id.favourite_recycler)).getChildAt(0);
            assertEquals("已售1.2万件", ((TextView) row.findViewById(R.id.item_all_count_tv)).getText().toString());
            row = laidOut(fav.findViewById(R.id.favourite_recycler)).getChildAt(1);
            assertEquals("已售1.2万件", ((TextView) row.findViewById(R.id.item_all_count_tv)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void shareOpensShareActivityWithTheItem() {
        ProductDetailActivity a = open(item, ProductDetailActivity.TYPE_PAGER_NORMAL);
        // Sharing hands the item itself to ShareActivity under the data extra.
        click(a, R.id.product_share_tv);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ITEM, next.<DetailData>getParcelableExtra("data").getItemid());
    }

    @Test
    public void buyRequestsTheCouponLinkWithTheStoredCodeAndOpensItInTaobao() throws Exception {
        // A stored code that the server did not issue gets the server's refusal and no link.
        PrefsStore.setInviteCode("TT0000");
        // TT0000 is stored beforehand, so the buy tap sends it and the server's refusal toast
        // arrives asynchronously.
        ProductDetailActivity a = open(item, ProductDetailActivity.TYPE_PAGER_NORMAL);
        click(a, R.id.product_buy_ct);
        assertTrue(Backend.await(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code leaves no activity started.
        assertNull(shadowOf(a).getNextStartedActivity());

        // TT8888 is a code the server accepts; the second tap on the same screen starts a view
        // intent aimed at the shop app's package.
        PrefsStore.setInviteCode("TT8888");
        click(a, R.id.product_buy_ct);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        assertTrue(Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals("com.taobao.taobao", go.getComponent().getPackageName());
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        // The link's path and query come from the server: item id, activity id and the stored
        // code; the message argument prints the whole link when the suffix differs.
        assertTrue(go.getDataString(), go.getDataString().endsWith("go/" + ITEM + "?activityId=act0001a&code=TT8888"));
    }

    @Test
    public void buyWithoutCodeAsksForItAndGoesOnWithAnIssuedOne() throws Exception {
        // With no stored code, the buy tap opens the invite prompt and starts nothing.
        ProductDetailActivity a = open(item, ProductDetailActivity.TYPE_PAGER_NORMAL);
        click(a, R.id.product_buy_ct);
        assertNull(shadowOf(a).getNextStartedActivity());

        // A code the server did not issue is refused and not stored.
        enterCode(a, "TT0000");
        // An empty stored code afterwards shows that a refused code is not saved.
        assertTrue(Backend.await(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", PrefsStore.getInviteCode());
        assertNull(shadowOf(a).getNextStartedActivity());

        // A second tap reopens the prompt; an accepted code is saved and the purchase goes on with
        // it in the link.
        click(a, R.id.product_buy_ct);
        enterCode(a, "TT1001");
        assertTrue(Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals("TT1001", PrefsStore.getInviteCode());
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("&code=TT1001"));
    }

    private static void enterCode(ProductDetailActivity a, String code) {
        // The prompt is a support dialog fragment under the tag "invite"; its dialog holds the
        // edit field and the OK button.
        InviteCodeDialogFragment ask = (InviteCodeDialogFragment) a.getSupportFragmentManager().findFragmentByTag("invite");
        ((TextView) ask.getDialog().findViewById(R.id.edit)).setText(code);
        click(ask.getDialog().findViewById(R.id.ok_tv));
    }

    @Test
    public void withoutTaobaoTheCouponLinkOpensInTheBrowser() throws Exception {
        // With checkActivities on, Robolectric refuses intents that no installed activity
        // resolves, so the shop app's intent fails and the screen falls back to
        // ProductBrowserActivity; it is turned off again below so the browser's later starts are
        // recorded normally.
        shadowOf(App.getInstance()).checkActivities(true);
        PrefsStore.setInviteCode("TT8888");
        ProductDetailActivity a = open(item, ProductDetailActivity.TYPE_PAGER_NORMAL);
        click(a, R.id.product_buy_ct);
        assertTrue(Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductBrowserActivity.class.getName(), go.getComponent().getClassName());
        shadowOf(App.getInstance()).checkActivities(false);

        // The browser is built from the very intent the detail screen started, so it gets the
        // coupon link in its extras.
        ProductBrowserActivity b = Robolectric.buildActivity(ProductBrowserActivity.class, go).setup().get();
        ShadowWebView web = shadowOf(host(b.findViewById(R.id.product_browser_wv)));
        // The page waits for the permissions it asks for; refused for good, the app offers its settings page.
        assertNull(web.getLastLoadedUrl());
        // The request code and permissions are read back from the browser's own request, so the
        // results below answer exactly that request.
        int request = shadowOf(b).getLastRequestedPermission().requestCode;
        String[] asked = shadowOf(b).getLastRequestedPermission().requestedPermissions;
        // One denial among the results keeps the page unloaded and brings up the dialog whose
        // positive button opens this app's details in system settings.
        b.onRequestPermissionsResult(request, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        click(((AlertDialog) Backend.showingDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(b).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:me.tutu.robot", settings.getDataString());
        assertNull(web.getLastLoadedUrl());

        // Once every permission is granted, the page loads the coupon link.
        b.onRequestPermissionsResult(request, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(web.getLastLoadedUrl().endsWith("go/" + ITEM + "?activityId=act0001a&code=TT8888"));
        click(b, R.id.product_browser_refresh_iv);
        assertEquals(1, web.getReloadInvocations());
        // With a back history, back navigates inside the page and leaves the activity open; the
        // back icon below finishes it regardless.
        web.setCanGoBack(true);
        b.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(b.isFinishing());
        click(b, R.id.product_browser_back_iv);
        assertTrue(b.isFinishing());
    }

    @Test
    public void goodsVideoPlaysInThePlayer() {
        // On the video page type, the play button of a server item with a video starts
        // VideoPlayActivity.
        ProductDetailActivity a = open(item, ProductDetailActivity.TYPE_PAGER_VIDEO);
        click(a, R.id.f_video_play);
        Intent play = shadowOf(a).getNextStartedActivity();
        // The media host knows the video that the screen asks for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cloud.video.taobao.com/play/u/1/p/1/e/6/t/1/8801.mp4"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // MediaInfo(5000, 0) above gives that URL a 5000 ms duration and no preparation delay for
        // the shadow player.
        VideoPlayActivity v = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        TextureView video = v.findViewById(R.id.video_play_vv);
        // The progress bar is visible until the player has a surface.
        assertEquals(View.VISIBLE, v.findViewById(R.id.video_play_pb).getVisibility());
        // No real surface exists here, so the texture listener's callback is called by hand with
        // texture name 0 and a 1080 x 1920 size; idling then lets the player prepare and start.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, v.findViewById(R.id.video_play_pb).getVisibility());
        // The TextureView itself implements MediaPlayerControl, so its isPlaying reports the
        // player's state.
        assertTrue(((MediaController.MediaPlayerControl) video).isPlaying());
        click(v, R.id.video_play_close_iv);
        assertTrue(v.isFinishing());
    }
}
