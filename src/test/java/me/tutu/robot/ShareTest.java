/*
 * Drives the app's share screens under Robolectric against the server that Backend starts, and
 * checks what lands in the share text, the clipboard, the started intents, the media store and the
 * saved settings. setUp signs in with a partner code, applies the role and share types that the
 * code check returns, clears the chosen share type and takes the first home feed entry as the item
 * every test shares. The helpers open screens, pass results between activities, tap views and run
 * the main looper, so that posted work finishes before each assertion. tearDown writes the first
 * template of the system list back through the settings endpoint, because saved settings outlive a
 * test in the same JVM.
 */
package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.andremion.louvre.home.GalleryActivity;
import com.andremion.louvre.home.RemoteGalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.CodeConfig;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.TShareTemplate;
import me.tutu.robot.bean.TaoWindow;
import me.tutu.robot.bean.WebContent;
import me.tutu.robot.ui.activity.ManualTransferActivity;
import me.tutu.robot.ui.activity.QRCodeActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.ui.activity.ShareConfigActivity;
import me.tutu.robot.ui.activity.ShareConfigMoreActivity;
import me.tutu.robot.ui.activity.ShareConfigTaoWindowActivity;
import me.tutu.robot.ui.activity.ShareConfigWebContentActivity;
import me.tutu.robot.ui.activity.Tkl2UrlActivity;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;

/** Sharing one goods item, transfer links, the share settings, QR settings and the coupon lists. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The rebate token in a share text: the template's prefix, 11 letters or digits, the suffix. */
    private static final Pattern TOKEN = Pattern.compile("￥[0-9A-Za-z]{11}￥");

    /**
     * Gives the base URL that expected links are built from.
     */
    private StandInServer server;
    /**
     * Makes the same calls the screens make, but outside any screen, for setup, reset and expected
     * values.
     */
    private ApiService api;
    /**
     * Kept so that a test can switch item to another feed entry before it opens a share screen
     * again.
     */
    private List<DetailData> feed;
    /**
     * The item that openShare hands to ShareActivity; a test may reassign it before the next
     * openShare.
     */
    private DetailData item;

    @Before
    public void setUp() throws Exception {
        // Runs before any API call, so that every later call in setUp has a server to answer it.
        server = Backend.start();
        // a partner code that the stand-in issued under the agent TT8888: agent rights, its own share template
        Backend.signedInWith("CH0001");
        // Granted up front, so saving pictures to external storage (Download/hdk/gallery, checked
        // below) never waits on a permission prompt.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        api = ApiClient.getInstance().getService();
        // what MainActivity hands the mine tab after the code check: the role and the share types
        CodeConfig config = api.checkCodeConfig(ApiService.bindCodeUrl, "android", "me.tutu.robot", PrefsStore.getUuid(),
                "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode()).blockingFirst().getCodeConfig();
        // Only the value 1 means agent; any other value clears the flag.
        PrefsStore.setAgent(config.getAgent() == 1);
        // These titles fill the type strip that shareTypes... expects to see, with text at child
        // 0, link at 1 and QR code at 2.
        AppUtil.updateTypeTitles(config.getPermissions().getShareTypes());
        // Empty means the default text type, so each test starts from it; tapping the link type
        // stores "link".
        PrefsStore.setShareType("");
        // the first goods item of the home feed: 129.00, a 30 yuan coupon from 99, three pictures, a video
        feed = api.getHomeRecommend(ApiService.homeRecommendUrl, "android", "me.tutu.robot", PrefsStore.getUuid(),
                "1.6.2", PrefsStore.getInviteCode(), PrefsStore.getCustomCode(), 0).blockingFirst().getData();
        item = feed.get(0);
    }

    /** The stand-in keeps saved settings while the JVM runs: put back what these tests change. */
    @After
    public void tearDown() throws Exception {
        // The "1" list is read and its first entry is taken as the system template whose fields
        // become the reset values.
        TShareTemplate system = api.shareContentTemplateList(ApiService.SHARE_CONTENT_TEMPLATE_LIST, "android",
                "me.tutu.robot", "", "1.6.2", "CH0001", "", "1").blockingFirst().getData().get(0);
        // The five fields cover every setting these tests change: the template text, the token
        // prefix, the removed lines, the window logo and the web content.
        Map<String, Object> config = new HashMap<>();
        config.put("temp", system.getTemp());
        config.put("tpwdPerfix", system.getTpwdPerfix());
        config.put("removeLineList", system.getRemoveLineList());
        config.put("taoWindow", system.getTaoWindow());
        config.put("webContent", system.getWebContent());
        Map<String, Object> params = new HashMap<>();
        params.put("invite_code", "CH0001");
        params.put("config", config);
        // blockingFirst waits for the save, so the next setUp never reads a half-reset setting.
        api.updateCodeConfigSetting(ApiService.UPDATE_CODE_CONFIG_SETTING, params).blockingFirst();
        Backend.settle();
    }

    /**
     * The item travels as the parcelable extra "data"; the content box fills only after the server
     * answers, so the screen counts as ready once its text is non-empty.
     */
    private ShareActivity openShare() throws Exception {
        Intent intent = new Intent(App.getInstance(), ShareActivity.class).putExtra("data", item);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertTrue(Backend.await(() -> text(share, R.id.share_content_et).length() > 0));
        return share;
    }

    /**
     * A null intent makes Robolectric build the default one for the class; the template box fills
     * from the server, so the helper waits for it.
     */
    private ShareConfigActivity openConfig(Intent intent) throws Exception {
        ShareConfigActivity config = Robolectric.buildActivity(ShareConfigActivity.class, intent).setup().get();
        assertTrue(Backend.await(() -> text(config, R.id.share_with_coupon_et).length() > 0));
        return config;
    }

    /** Starts the activity that the given one started last, with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the record it returns, so calling it twice for one start
        // yields the next start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its handlers are bound.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void returnResult(Activity finished, Activity caller) {
        // Only a finishing screen has set the result that is handed back here.
        assertTrue(finished.isFinishing());
        // The recorded start carries the request code, and receiveResult uses that code to route
        // the result into the caller's onActivityResult.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Runs whatever onActivityResult posted, such as the changes to the dirty markers, before
        // the test reads it.
        ShadowLooper.idleMainLooper();
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only after that). */
    private static void click(View v) {
        // The finally block runs the looper even when the click handler throws, so a failed tap
        // still frees ButterKnife for the taps that follow.
        try {
            v.performClick();
        } finally {
            ShadowLooper.idleMainLooper();
        }
    }

    private static void confirmDialog() {
        // Assumes the dialog showing on top is an AlertDialog whose positive button confirms a
        // save or a delete.
        click(((AlertDialog) Backend.showingDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Types into the input dialog on top (an AlertDialog whose view is an EditText) and confirms it. */
    private static void answerInputDialog(String value) {
        // R.id.custom is the frame that AlertDialog puts a custom view in; an EditText as its
        // first child picks out the input dialog among the other dialogs.
        AlertDialog dialog = (AlertDialog) Backend.dialog(d -> d.findViewById(R.id.custom) instanceof ViewGroup
                && ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0) instanceof EditText);
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(value);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, so it fails if nothing has been copied yet.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static RecyclerView list(DialogFragment dialog, int id) {
        // The view is looked up inside the fragment's own view; running the looper lets the
        // adapter bind its rows before a test calls getChildAt.
        RecyclerView list = dialog.getView().findViewById(id);
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void shareTextHoldsTheItemAndFollowsTheTemplateSavedInShareConfig() throws Exception {
        // The default template shows the full title, both prices and the token.
        ShareActivity share = openShare();
        String before = text(share, R.id.share_content_et);
        assertTrue(before, before.contains(item.getItemtitle()));
        // 99.00 is 129.00 minus the 30 yuan coupon.
        assertTrue(before, before.contains("【原价】129.00元\n【券后价】99.00元"));
        assertTrue(before, TOKEN.matcher(before).find());

        // The settings link starts ShareConfigActivity, which is built here from the recorded
        // intent.
        click(share.findViewById(R.id.share_config_tv));
        ShareConfigActivity config = openConfig(shadowOf(share).getNextStartedActivity());
        ((EditText) config.findViewById(R.id.share_with_coupon_et)).setText("兔兔推荐：{短标题}\n到手{券后价}元\n{提示}");
        click(config.findViewById(R.id.share_save_tv));
        // Saving asks for confirmation first, and the screen finishes only after the save returns.
        confirmDialog();
        assertTrue(Backend.await(config::isFinishing));

        String after = text(openShare(), R.id.share_content_et);
        // Traced: the short title, then 99.00 after the coupon, then the hint line that opens with
        // its text and the token prefix.
        assertTrue(after, after.startsWith("兔兔推荐：" + item.getItemshorttitle() + "\n到手99.00元\n复制这条信息￥"));
        assertTrue(after, TOKEN.matcher(after).find());
        // The full title is gone because the new template no longer asks for it.
        assertFalse(after, after.contains(item.getItemtitle()));
        // Reopening the settings shows the saved text, so the server stored it.
        assertEquals("兔兔推荐：{短标题}\n到手{券后价}元\n{提示}", text(openConfig(null), R.id.share_with_coupon_et));
    }

    @Test
    public void pastedCodesGiveTheItemsLinksAndAnEmptyPasteIsStopped() throws Exception {
        // The token in the share text is a code that resolves back to this item.
        Matcher code = TOKEN.matcher(text(openShare(), R.id.share_content_et));
        assertTrue(code.find());
        ClipboardManager cm = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Chat words surround the code, so the screen has to find the code inside longer text.
        cm.setPrimaryClip(ClipData.newPlainText("chat", "看看这个 " + code.group() + " 打开手机淘宝"));

        // the manual transfer screen takes the pasted text from the clipboard and opens the item's share screen
        ManualTransferActivity manual = Robolectric.buildActivity(ManualTransferActivity.class).setup().get();
        // The box is still empty, so the tap takes its text from the clipboard.
        click(manual.findViewById(R.id.manual_transfer_btn));
        // The transfer is a network call, so the test waits for the next screen to start.
        assertTrue(Backend.await(() -> shadowOf(manual).peekNextStartedActivity() != null));
        Intent next = shadowOf(manual).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        DetailData found = next.getParcelableExtra("data");
        assertEquals(item.getItemid(), found.getItemid());
        // The click URL points at go/<itemid> on the server; only the part before the query is
        // checked.
        assertTrue(found.getClickurl(), found.getClickurl().startsWith(server.baseUrl() + "go/" + item.getItemid() + "?"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // Resolving the code and transferring again gives back the same token.
        assertTrue(text(share, R.id.share_content_et).contains(code.group()));

        ((EditText) manual.findViewById(R.id.manual_transfer_content_et)).setText("   ");
        click(manual.findViewById(R.id.manual_transfer_btn));
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manual).getNextStartedActivity());

        // the code to link screen shows the plain link and copies it
        Tkl2UrlActivity tkl = Robolectric.buildActivity(Tkl2UrlActivity.class).setup().get();
        click(tkl.findViewById(R.id.manual_transfer_btn));
        // Expected link: go/<itemid> with code set to the signed-in partner code CH0001.
        String link = server.baseUrl() + "go/" + item.getItemid() + "?code=CH0001";
        // The link arrives as the message of a dialog; the test waits until a dialog with exactly
        // that message is showing.
        assertTrue(Backend.await(() -> Backend.dialog(d -> d.findViewById(android.R.id.message) instanceof TextView
                && link.contentEquals(((TextView) d.findViewById(android.R.id.message)).getText())) != null));
        // The positive button of that dialog copies the link.
        click(((AlertDialog) Backend.dialog(d -> d.findViewById(android.R.id.message) instanceof TextView
                && link.contentEquals(((TextView) d.findViewById(android.R.id.message)).getText()))).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(link, clipboard());
    }

    @Test
    public void shareTypesLinkAndQrCodeChangeTheTextAndThePicture() throws Exception {
        ShareActivity share = openShare();
        // Waits until one picture counts as selected, which is the default.
        assertTrue(Backend.await(() -> text(share, R.id.select_num_tv).equals("1")));
        ViewGroup types = share.findViewById(R.id.share_type_sv);
        // The strip is shown because the code check returned share types.
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_type_ll).getVisibility());

        // Child 1 is the link type; choosing it makes a new request that puts a short link in the
        // text.
        click(types.getChildAt(1));
        // Short links live under s/ on the server.
        String prefix = server.baseUrl() + "s/";
        assertTrue(Backend.await(() -> text(share, R.id.share_content_et).contains(prefix)));
        // The chosen type is kept in PrefsStore, and setUp resets it.
        assertEquals("link", PrefsStore.getShareType());
        String linkText = text(share, R.id.share_content_et);
        // The link text has the full title on its first line and a coupon line with the short
        // link.
        assertTrue(linkText, linkText.startsWith(item.getItemtitle() + "\n") && linkText.contains("领券购买：" + prefix));
        Matcher shortLink = Pattern.compile(Pattern.quote(prefix) + "\\w+").matcher(linkText);
        assertTrue(shortLink.find());
        // Redirects are not followed, so the 302 and its Location header can be read.
        try (Response r = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(shortLink.group()).build()).execute()) {
            assertEquals(302, r.code());
            // The short link leads to the URL that the screen keeps as the tag of its open-item
            // button.
            assertEquals(share.findViewById(R.id.share_goto_taobao_tv).getTag(), r.header("Location"));
        }

        // Child 2 is the QR code type.
        click(types.getChildAt(2));
        assertTrue(Backend.await(() -> text(share, R.id.share_content_et).endsWith("长按识别二维码领券购买")));
        click(share.findViewById(R.id.share_wechat_tv));
        // The chooser wraps the real send intent as EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // For the QR type the single picture is the generated QR image, whose name ends in
        // _qr.jpg, and not an item picture.
        assertTrue(streams.get(0).toString(), streams.get(0).getPath().endsWith("_qr.jpg"));
    }

    @Test
    public void sharingToWeChatStartsTheIntentWithTheTextAndTheSavedPictures() throws Exception {
        ShareActivity share = openShare();
        // One picture is preselected, so one stream is expected.
        assertTrue(Backend.await(() -> text(share, R.id.select_num_tv).equals("1")));
        click(share.findViewById(R.id.share_wechat_tv));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The inner intent names a fixed component class of the messaging app, while the chooser
        // only wraps it.
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        File picture = new File(streams.get(0).getPath());
        // A file URI, so the picture is a real file on disk whose size can be checked.
        assertEquals("file", streams.get(0).getScheme());
        // Name pattern: image, item id, underscore, picture index, .jpg; index 0 is the first
        // picture.
        assertEquals("image" + item.getItemid() + "_0.jpg", picture.getName());
        assertTrue(picture.length() > 0);
        // the text goes with it on the clipboard
        assertEquals(text(share, R.id.share_content_et), clipboard());
    }

    @Test
    public void buyerShowPicturesArePickedDownloadedSavedAndShared() throws Exception {
        // This host's media provider is Android 10+'s for apps with scoped storage, which refuse the _data
        // column; the app targets 27 and keeps legacy storage, so its gallery entries go to the recording resolver.
        ShadowContentResolver.registerProviderInternal("media", null);
        ShareActivity share = openShare();
        // Fetches the buyer-show pictures and then opens the remote gallery with them.
        click(share.findViewById(R.id.select_remote_tv));
        assertTrue(Backend.await(() -> shadowOf(share).peekNextStartedActivity() != null));
        RemoteGalleryActivity gallery = next(share, RemoteGalleryActivity.class);
        RecyclerView grid = gallery.findViewById(com.andremion.louvre.R.id.louvre_remote_gallery_grid);
        // The first item's buyer show has three pictures.
        assertEquals(3, grid.getAdapter().getItemCount());
        click(grid.getChildAt(0));
        click(grid.getChildAt(1));
        // Two pictures are picked, then done returns them to the share screen.
        click(gallery.findViewById(com.andremion.louvre.R.id.fab_done));
        returnResult(gallery, share);

        // The share screen downloads the picked pictures before it starts the send intent, so the
        // test waits.
        assertTrue(Backend.await(() -> shadowOf(share).peekNextStartedActivity() != null));
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One stream for each picked picture.
        assertEquals(2, streams.size());
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(share.getContentResolver()).getInsertStatements();
        // Each downloaded picture is inserted once into the media store.
        assertEquals(2, saved.size());
        for (int k = 0; k < 2; k++) {
            File file = new File(saved.get(k).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            // Each file sits in Download/hdk/gallery and is non-empty.
            assertTrue(file.getPath(), file.getParent().endsWith("Download/hdk/gallery") && file.length() > 0);
            assertEquals("image/jpeg", saved.get(k).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
            // The streams come in the same order as the inserts.
            assertEquals(file.getName(), streams.get(k).getLastPathSegment());
        }

        // an item without a buyer show offers the photos of its rate page
        item = feed.get(1);
        ShareActivity other = openShare();
        click(other.findViewById(R.id.select_remote_tv));
        assertTrue(Backend.await(() -> shadowOf(other).peekNextStartedActivity() != null));
        RecyclerView photos = next(other, RemoteGalleryActivity.class).findViewById(com.andremion.louvre.R.id.louvre_remote_gallery_grid);
        // Its rate page offers one photo.
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    @Test
    public void pickingACouponTransfersAgainWithItAndLoadMoreAsksTheServer() throws Exception {
        ShareActivity share = openShare();
        // The 30 yuan coupon of the item is selected by default.
        assertEquals("已选30元券", text(share, R.id.coupon_list_tv));
        click(share.findViewById(R.id.coupon_list_tv));
        // The coupon list dialog is found by its fragment tag.
        DialogFragment dialog = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag("couponListDialog");
        // Load more asks the server and shows a new dialog, so the test waits for a fragment that
        // is not null and is not the old one.
        click(dialog.getView().findViewById(R.id.btn_load_more));
        assertTrue(Backend.await(() -> share.getSupportFragmentManager().findFragmentByTag("couponListDialog") != dialog
                && share.getSupportFragmentManager().findFragmentByTag("couponListDialog") != null));
        DialogFragment loaded = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag("couponListDialog");
        RecyclerView coupons = list(loaded, R.id.coupon_list_rv);
        // After loading there are two coupons; the second offers 10 off 59.
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertEquals("满59元减10元", ((TextView) coupons.getChildAt(1).findViewById(R.id.item_coupon_info_tv)).getText().toString());
        // Picking a coupon closes the list and transfers again with it.
        click(coupons.getChildAt(1));
        assertEquals("10元券", text(share, R.id.coupon_list_tv));
        // 129.00 minus 10 gives 119.00 after the new coupon.
        assertTrue(Backend.await(() -> text(share, R.id.share_content_et).contains("【券后价】119.00元")));
    }

    @Test
    public void moreSettingsAndFuzzyLinesAreMarkedSavedAndShapeTheShareText() throws Exception {
        ShareConfigActivity config = openConfig(null);
        click(config.findViewById(R.id.share_more_config_ll));
        ShareConfigMoreActivity more = next(config, ShareConfigMoreActivity.class);
        // The default token prefix.
        assertEquals("￥", text(more, R.id.taopassword_prefix_tv));
        click(more.findViewById(R.id.taopassword_prefix_tv));
        // The new prefix is typed into the input dialog and confirmed.
        answerInputDialog("【");
        click(more.findViewById(R.id.share_save_tv));
        // Saving on the more screen only finishes it, so the marker stays hidden until the result
        // comes back.
        assertEquals(View.GONE, config.findViewById(R.id.share_more_config_dirty_tv).getVisibility());
        returnResult(more, config);
        // The returned result marks the more settings as changed but not yet saved.
        assertEquals(View.VISIBLE, config.findViewById(R.id.share_more_config_dirty_tv).getVisibility());

        click(config.findViewById(R.id.share_add_fuzzy_line_tv));
        // Adds a fuzzy line; share text lines that contain it are removed.
        answerInputDialog("推荐理由");
        ListView lines = config.findViewById(R.id.share_fuzzy_line_remove_lv);
        assertEquals(1, lines.getAdapter().getCount());
        View row = lines.getAdapter().getView(0, null, lines);
        assertEquals("推荐理由", ((TextView) row.findViewById(R.id.item_all_title_tv)).getText().toString());
        // Saving the settings sends the new prefix and the line together.
        click(config.findViewById(R.id.share_save_tv));
        confirmDialog();
        assertTrue(Backend.await(config::isFinishing));

        String after = text(openShare(), R.id.share_content_et);
        // The token now opens with the new prefix, while its suffix stays the same.
        assertTrue(after, Pattern.compile("【[0-9A-Za-z]{11}￥").matcher(after).find());
        // The line that contains the fuzzy text is gone from the share text.
        assertFalse(after, after.contains("推荐理由"));
        ShareConfigActivity again = openConfig(null);
        ListView kept = again.findViewById(R.id.share_fuzzy_line_remove_lv);
        // The saved line comes back when the settings open again.
        assertEquals(1, kept.getAdapter().getCount());

        // The last line deleted and saved stays deleted.
        kept.getAdapter().getView(0, null, kept).findViewById(R.id.item_all_title_tv).performLongClick();
        confirmDialog();
        // Saving asks for confirmation as well.
        click(again.findViewById(R.id.share_save_tv));
        confirmDialog();
        assertTrue(Backend.await(again::isFinishing));
        // An empty list is saved too: no lines come back.
        assertEquals(0, ((ListView) openConfig(null).findViewById(R.id.share_fuzzy_line_remove_lv)).getAdapter().getCount());
    }

    @Test
    public void webContentLinksAreShortenedAndItsPidIsPickedFromTheAdZones() throws Exception {
        ShareConfigActivity config = openConfig(null);
        click(config.findViewById(R.id.share_web_content_ll));
        ShareConfigWebContentActivity web = next(config, ShareConfigWebContentActivity.class);
        // A long URL on the server that the screen should shorten.
        String longUrl = server.baseUrl() + "pages/guide?from=share";
        ((EditText) web.findViewById(R.id.share_web_et)).setText(longUrl);
        click(web.findViewById(R.id.share_save_tv));
        assertTrue(Backend.await(web::isFinishing));
        // The screen returns its settings as a parcelable extra.
        WebContent content = shadowOf(web).getResultIntent().getParcelableExtra("EXTRA_SHARE_WEB_CONTENT");
        // The saved web address is a short link under s/.
        assertTrue(content.getWeb(), content.getWeb().startsWith(server.baseUrl() + "s/"));
        try (Response r = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(content.getWeb()).build()).execute()) {
            // The short link redirects to the long URL typed in.
            assertEquals(longUrl, r.header("Location"));
        }
        returnResult(web, config);
        // The returned web content marks that setting as changed.
        assertEquals(View.VISIBLE, config.findViewById(R.id.share_web_content_dirty_tv).getVisibility());

        // the agent's own ad zones (the partner code has none)
        Backend.signedInWith("TT8888");
        click(config.findViewById(R.id.share_web_content_ll));
        ShareConfigWebContentActivity pids = next(config, ShareConfigWebContentActivity.class);
        // The pid row is shown for this sign-in.
        assertEquals(View.VISIBLE, pids.findViewById(R.id.share_today_url_pid_ll).getVisibility());
        click(pids.findViewById(R.id.share_today_url_pid_ll));
        // The ad zone list is loaded from the server before its dialog appears.
        assertTrue(Backend.await(() -> pids.getSupportFragmentManager().findFragmentByTag("adzoneListDialog") != null));
        RecyclerView zones = list((DialogFragment) pids.getSupportFragmentManager().findFragmentByTag("adzoneListDialog"),
                R.id.adzone_list_rv);
        // The agent has two ad zones.
        assertEquals(2, zones.getAdapter().getItemCount());
        click(zones.getChildAt(1));
        // Picking the second zone shows its pid.
        assertEquals("mm_1001_2001_3002", text(pids, R.id.share_today_url_pid_tv));
    }

    @Test
    public void taoWindowLogoIsUploadedAndMarked() throws Exception {
        // a picture in the phone's gallery
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "logo.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // Inserts a gallery row and then reads its _data path, so the picture file can be written
        // where the gallery expects it.
        Uri photo = App.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = App.getInstance().getContentResolver().query(photo, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            path = c.getString(0);
        }
        // The item's picture bytes from the server become the logo file; they are compared again
        // after the upload.
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(item.getItempic()).build()).execute().body().bytes();
        // The directory for the path may not exist yet.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(png);
        }

        ShareConfigActivity config = openConfig(null);
        click(config.findViewById(R.id.share_tao_window_ll));
        ShareConfigTaoWindowActivity window = next(config, ShareConfigTaoWindowActivity.class);
        click(window.findViewById(R.id.share_logo_ll));
        GalleryActivity picker = next(window, GalleryActivity.class);
        RecyclerView grid = picker.findViewById(com.andremion.louvre.R.id.louvre_gallery_grid);
        // The first grid cell is the picture inserted above.
        click(grid.getChildAt(0));
        click(picker.findViewById(com.andremion.louvre.R.id.louvre_gallery_done));
        returnResult(picker, window);
        // Saving uploads the chosen logo and then finishes with the result.
        click(window.findViewById(R.id.share_save_tv));
        assertTrue(Backend.await(window::isFinishing));

        // The result extra carries the saved window settings.
        TaoWindow saved = shadowOf(window).getResultIntent().getParcelableExtra("EXTRA_SHARE_TAO_WINDOW");
        assertTrue(saved.isUseLogo());
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(saved.getLogo()).build()).execute()) {
            // The logo URL points at files/upload/ on the server, and it serves exactly the bytes
            // that were written.
            assertTrue(saved.getLogo(), saved.getLogo().startsWith(server.baseUrl() + "files/upload/"));
            assertTrue(Arrays.equals(png, r.body().bytes()));
        }
        returnResult(window, config);
        // The returned window settings mark that setting as changed.
        assertEquals(View.VISIBLE, config.findViewById(R.id.share_tao_window_dirty_tv).getVisibility());
    }

    @Test
    public void qrCodeSettingsAreKeptInPrefs() {
        // The QR code screen reads its settings from PrefsStore when it is created.
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        assertEquals("默认1主图0副图", text(qr, R.id.qrcode_template_title_tv));
        click(qr.findViewById(R.id.qrcode_template_tv));
        AlertDialog dialog = (AlertDialog) Backend.showingDialog();
        // List entry 1 stores template "2", shown as one main picture and two side pictures.
        shadowOf(dialog.getListView()).performItemClick(1);
        ShadowLooper.idleMainLooper();
        // Toggling the switch turns the watermark on, since it starts off.
        click(qr.findViewById(R.id.qrcode_watermark_onoff_sw));
        assertEquals("2", PrefsStore.getQrTemplate());
        assertTrue(PrefsStore.isEnableQrWatermark());
        // A fresh screen reads the template back from prefs.
        assertEquals("1主图2副图", text(Robolectric.buildActivity(QRCodeActivity.class).setup().get(), R.id.qrcode_template_title_tv));
    }
}
