/*
 * Robolectric tests of the main screen built from MainActivity: the five-tab bar and its pager,
 * the prompt raised for a goods link already on the clipboard with its hand-off to ShareActivity,
 * and the jump to LoginActivity when the stored invite code is unknown. Each test starts with
 * Backend.start and the granted phone and storage permissions, and ends with Backend.settle.
 * Signed-in tests call Backend.signedInWith before the activity is built, so the sign-in is in
 * place when setup runs.
 */
package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import me.tutu.robot.bean.DetailData;
import me.tutu.robot.ui.activity.LoginActivity;
import me.tutu.robot.ui.activity.MainActivity;
import me.tutu.robot.ui.activity.ShareActivity;
import me.tutu.robot.ui.fragment.HomeFragment;
import me.tutu.robot.ui.fragment.MineFragment;
import me.tutu.robot.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        Backend.start();
        // Granted on the application shadow, so every activity built later in the test sees these
        // permissions.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed.
        Backend.settle();
    }

    @Test
    public void launcherShowsFiveTabsAndSwitchesPages() {
        Backend.signedInWith("TT8888");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs' own pages have views with the same ids: take the bar beside the main pager.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The lookup goes by position: the column is the bar's first child, with the pager at
        // index 0 and the tabs at index 2, so reordering that layout breaks these casts.
        ViewGroup column = (ViewGroup) bar.getChildAt(0);
        ViewPager pager = (ViewPager) column.getChildAt(0);
        TabLayout tabs = (TabLayout) column.getChildAt(2);
        // Titles in tab order: entry i must match the custom title of tab i, and the five entries
        // also fix the expected tab count.
        int[] titles = {R.string.tab_home, R.string.tab_live, R.string.tab_today, R.string.tab_timeline, R.string.tab_mine};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            // Each tab carries a custom view, and its title comes from R.id.tab_tv rather than
            // from the tab's own text.
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_tv);
            assertEquals(main.getString(titles[i]), title.getText().toString());
        }
        // The fragment list is indexed by the pager's current item, so at launch that position
        // must hold the home tab.
        assertTrue(main.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()) instanceof HomeFragment);
        // Index 4 is the fifth and last tab. Selecting it must move the pager to the same position
        // and put a MineFragment there.
        tabs.getTabAt(4).select();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 4) instanceof MineFragment);
    }

    @Test
    public void copiedGoodsLinkOpensItsShareScreenOnce() throws Exception {
        Backend.signedInWith("TT8888");
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is placed before the activity is built, so it is already on the clipboard when
        // the screen first comes up.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", LINK));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Here the first code check can answer before the mine tab listens for its config, so
        // the check is asked again the way a sign-in does.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("me.tutu.phone.bind"));
        // The agent's code config turns link conversion on.
        assertTrue(Backend.await(PrefsStore::isEnableConvertLink));
        // Exactly one prompt: two would mean the same link was offered twice.
        assertEquals(1, prompts().size());
        prompts().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The expected item id is the id query parameter of LINK.
        assertEquals("586100000001", ((DetailData) share.getParcelableExtra("data")).getItemid());

        // A pause and resume brings the screen back with the same link still copied, yet the count
        // must stay at 1, so an accepted link is not offered again.
        controller.pause().resume();
        assertEquals(1, prompts().size());
    }

    private static final String LINK = "https://item.taobao.com/item.htm?id=586100000001";

    /** The clipboard prompts shown so far: dialogs whose message is the copied link. */
    private static List<AlertDialog> prompts() {
        List<AlertDialog> prompts = new ArrayList<>();
        // Only dialogs whose standard message view holds exactly LINK are kept. Other dialogs
        // shown during the test are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // Dialogs without a standard message view return null here. contentEquals compares the
            // CharSequence directly, without first turning it into a String.
            if (message != null && LINK.contentEquals(message.getText())) {
                prompts.add((AlertDialog) dialog);
            }
        }
        return prompts;
    }

    @Test
    public void startWithAnUnknownInviteCodeOpensLogin() throws Exception {
        // No Backend.signedInWith here: only an invite code is stored, and the backend does not
        // know it.
        PrefsStore.setInviteCode("NOSUCHCODE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check is passed as a lambda, so Backend.await can evaluate it again instead of
        // reading the started activity only once.
        assertTrue(Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
