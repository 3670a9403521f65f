/*
 * Exercises sign-in, registration, password reset, invite-code activation and the account screens
 * by typing into real views, clicking, and waiting for a StandInServer to answer. setUp starts the
 * server, grants phone-state and storage permissions, and registers one local-broadcast receiver
 * whose intents collect in broadcasts, so tests can check afterwards which events the screens
 * sent. Helpers cover the common steps: hosting a fragment, opening LoginActivity, typing,
 * clicking with a looper run, and waiting until no ProgressDialogFragment is attached. Some
 * accounts are prepared through direct ApiClient calls, and SMS codes are read from the server's
 * log and typed in as a user would.
 */
package me.tutu.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.ui.activity.AlipayInfoEditActivity;
import me.tutu.robot.ui.activity.LoginActivity;
import me.tutu.robot.ui.activity.MamaBrowserActivity;
import me.tutu.robot.ui.activity.SafetyCenterActivity;
import me.tutu.robot.ui.activity.TaobaoConfigActivity;
import me.tutu.robot.ui.fragment.Login3Fragment;
import me.tutu.robot.ui.fragment.LoginFragment;
import me.tutu.robot.ui.fragment.ProgressDialogFragment;
import me.tutu.robot.ui.fragment.RegisterFragment;
import me.tutu.robot.ui.fragment.SeeInviteFragment;
import me.tutu.robot.util.PrefsStore;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;

/**
 * Sign-in, registration, password reset, invite codes and the Taobao/Alipay account screens,
 * through the screens' own views and the stand-in server. Phones that a test changes on the
 * server are its own (158000000xx), so the tests don't depend on each other's order.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Kept for its SMS-code log and its base URL.
     */
    private StandInServer server;
    /**
     * Every local broadcast of the four watched actions, in arrival order; JUnit makes a new test
     * instance for each test, so the list starts empty each time.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        server = Backend.start();
        // The permissions are granted on the application's shadow, so the screens that check them
        // go on without asking.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One filter carries all four actions, so a single receiver records them all.
        IntentFilter filter = new IntentFilter("me.tutu.phone.bind");
        filter.addAction("me.tutu.login");
        filter.addAction("me.tutu.tb.activated");
        filter.addAction("me.tutu.tb.cookie.got");
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents are appended and never replaced, so broadcast() can pick the last one of
                // an action.
                broadcasts.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() throws Exception {
        // Runs what the screens posted, among it the re-enabling of ButterKnife's click debounce
        // (a static flag), so that a failed test doesn't swallow the next test's clicks.
        Backend.settle();
    }

    // ---- helpers ----

    private static <T extends Fragment> T host(T fragment) {
        // Each call builds its own host activity; commitNow adds the fragment synchronously, so
        // its view is ready on return.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static LoginActivity loginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work the screen posts while starting, so its views have settled before any
        // typing.
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** Opens the sign-in screen and signs in with a phone number and a password. */
    private static LoginActivity signIn(String phone, String password) throws Exception {
        LoginActivity login = loginScreen();
        // Views are looked up from the decor view, so any id in the activity's window can be
        // found.
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_phone_et, phone);
        // The phone check decides which form shows; for a phone with a password the password row
        // appears, and this helper waits for it before typing.
        click(root, R.id.check_phone_btn);
        assertTrue(Backend.await(() -> visible(root, R.id.password_ll)));
        type(root, R.id.login_password_et, password);
        click(root, R.id.login_btn);
        return login;
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks a view and lets the click's debounce and any posted work run. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static EditText editText(View view) {
        // A depth-first search for the first EditText under the view, the view itself included;
        // returns null if there is none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** True once the screen has had the server's answer: its progress dialog is gone. */
    private static boolean answered(FragmentActivity screen) {
        // While any ProgressDialogFragment is attached a request is in flight; with none attached
        // this is also true before a request starts, so it is only awaited after the click that
        // starts one.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressDialogFragment) return false;
        }
        return true;
    }

    private static boolean visible(View root, int id) {
        // isShown needs the view and all its ancestors to be visible, so a row inside a hidden
        // section counts as hidden.
        return root.findViewById(id).isShown();
    }

    private static boolean toastIs(String text) {
        // Compares with the latest toast only; when there is no toast, equals(null) gives false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The last local broadcast of this action, or null. */
    private Intent broadcast(String action) {
        // last is overwritten on each match, so the most recent broadcast wins.
        Intent last = null;
        for (Intent intent : broadcasts) {
            if (action.equals(intent.getAction())) last = intent;
        }
        return last;
    }

    /** The login screen's "set a password?" question, which is showing. */
    private static AlertDialog askedToSetPassword() {
        // Casts whatever Backend.showingDialog returns, so a dialog of any other type fails with a
        // ClassCastException.
        AlertDialog ask = (AlertDialog) Backend.showingDialog();
        assertTrue(ask.isShowing());
        // The message is matched exactly, which tells this question apart from other dialogs.
        assertEquals("是否设置登录密码？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        return ask;
    }

    /** Sends an SMS code to the phone through the app's own API and returns the code the stand-in logged. */
    private String smsCode(String phone) {
        // blockingFirst waits for the server's answer, so the code is already logged by the time
        // lastSmsCode reads it.
        ApiClient.getInstance().getApiService().getPhoneValidCode(ApiService.GET_PHONE_VALID_CODE, "android",
                "me.tutu.robot", PrefsStore.getUuid(), "1.6.2", "", "", phone).blockingFirst();
        return server.lastSmsCode(phone);
    }

    // ---- sign in and register ----

    @Test
    public void newPhoneRegistersWithTheSmsCodeThenSignsInWithItsPassword() throws Exception {
        // A phone that only this test uses, so registration treats it as new whatever ran before.
        String phone = "15800000001";
        RegisterFragment register = host(RegisterFragment.newInstance());
        View form = register.getView();
        type(form, R.id.register_phone_et, phone);
        click(form, R.id.get_identify_tv);
        // Waits for the code request to finish before reading the server's SMS log.
        assertTrue(Backend.await(() -> answered(register.getActivity())));
        type(form, R.id.register_identify_et, server.lastSmsCode(phone));
        click(form, R.id.register_btn);
        // A phone without a code is asked for one, then for a password.
        assertTrue(Backend.await(() -> visible(form, R.id.register_invite_et)));
        // TT1001 is a code the server issues, and it is stored once bound.
        type(form, R.id.register_invite_et, "TT1001");
        click(form, R.id.invited_btn);
        assertTrue(Backend.await(() -> visible(form, R.id.password_ll)));
        assertEquals("TT1001", PrefsStore.getInviteCode());
        type(form, R.id.register_password_et, "secret15");
        click(form, R.id.set_password_btn);
        // Setting the password finishes the host activity, which ends the registration.
        assertTrue(Backend.await(() -> register.getActivity().isFinishing()));

        // Signing in anew (say, on another phone) brings the code back.
        PrefsStore.setInviteCode("");
        // The stored code was cleared first, so finding it again proves the sign-in answer
        // restored it.
        LoginActivity login = signIn(phone, "secret15");
        assertTrue(Backend.await(login::isFinishing));
        assertEquals("TT1001", PrefsStore.getInviteCode());
        assertEquals(phone, PrefsStore.getPhone());
        // At least one bind broadcast must have been sent during this test.
        assertNotNull(broadcast("me.tutu.phone.bind"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = signIn("13800138000", "not-the-password");
        assertTrue(Backend.await(() -> toastIs("密码错误")));
        assertFalse(login.isFinishing());
        // A refused sign-in stores nothing, so the invite code stays empty.
        assertEquals("", PrefsStore.getInviteCode());
    }

    @Test
    public void emptyPhoneIsStoppedByTheScreen() {
        LoginActivity login = loginScreen();
        View root = login.getWindow().getDecorView();
        // The check is clicked with the phone field left empty.
        click(root, R.id.check_phone_btn);
        assertTrue(toastIs("请填写正确的手机号！"));
        assertTrue(visible(root, R.id.check_phone_btn));
        // The password and code section stays hidden, because the check stopped before any
        // request.
        assertFalse(visible(root, R.id.password_identify_ll));
        // Without a stored code the screen can't be left.
        login.onBackPressed();
        assertFalse(login.isFinishing());
    }

    @Test
    public void newPhoneSignsInWithTheLoggedSmsCodeBindsACodeAndSetsAPassword() throws Exception {
        String phone = "15800000002";
        LoginActivity login = loginScreen();
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_phone_et, phone);
        click(root, R.id.check_phone_btn);
        // This phone has no password, so the check shows the SMS-code row instead of the password
        // row.
        assertTrue(Backend.await(() -> visible(root, R.id.identify_ll)));
        click(root, R.id.get_identify_btn);
        assertTrue(Backend.await(() -> answered(login)));
        // The code typed here is the one the server logged for this phone.
        type(root, R.id.login_identify_et, server.lastSmsCode(phone));
        click(root, R.id.login_btn);
        // Signed in, but the phone has no code yet: the code entry shows.
        assertTrue(Backend.await(() -> visible(root, R.id.invited_btn)));
        type(root, R.id.register_invite_et, "TT1001");
        click(root, R.id.invited_btn);
        assertTrue(Backend.await(() -> "TT1001".equals(PrefsStore.getInviteCode())));
        assertNotNull(broadcast("me.tutu.phone.bind"));
        // Answering yes to the question shows the set-password row.
        askedToSetPassword().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(visible(root, R.id.set_password_ll));
        type(root, R.id.set_password_et, "secret16");
        click(root, R.id.set_password_btn);
        assertTrue(Backend.await(login::isFinishing));
    }

    @Test
    public void smsCodeLoginOfTheThirdVariantStoresThePhonesCode() throws Exception {
        String phone = "13900139000";
        // The fragment is built with newInstance(null), that is, with no argument.
        Login3Fragment login = host(Login3Fragment.newInstance(null));
        View form = login.getView();
        type(form, R.id.login_phone_et, phone);
        click(form, R.id.get_identify_btn);
        assertTrue(Backend.await(() -> answered(login.getActivity())));
        // A wrong code is sent first, to see the server's refusal before the right code is sent.
        type(form, R.id.login_identify_et, "0");
        click(form, R.id.login_btn);
        assertTrue(Backend.await(() -> toastIs("验证码错误")));
        type(form, R.id.login_identify_et, server.lastSmsCode(phone));
        click(form, R.id.login_btn);
        assertTrue(Backend.await(() -> login.getActivity().isFinishing()));
        // The phone's code comes from the server's answer, not from anything typed.
        assertEquals("TT1001", PrefsStore.getInviteCode());
        assertEquals(phone, PrefsStore.getPhone());
    }

    // ---- password reset ----

    @Test
    public void passwordChangedInTheSafetyCentreIsTheOneAccepted() throws Exception {
        String phone = "15800000003";
        // An account with a code and a password, made through the app's own API.
        ApiService api = ApiClient.getInstance().getApiService();
        String sms = smsCode(phone);
        // TT1001 is bound and then a password is set with the same SMS code, so the account exists
        // before the screen opens.
        api.bindPhoneCode(ApiService.BIND_PHONE_CODE, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2",
                "TT1001", "", phone, sms).blockingFirst();
        api.setPhonePassword(ApiService.SET_PHONE_PASSWORD, "android", "me.tutu.robot", PrefsStore.getUuid(), "1.6.2",
                "TT1001", "", phone, "forgotten", sms).blockingFirst();
        LoginActivity login = loginScreen();
        View loginRoot = login.getWindow().getDecorView();
        type(loginRoot, R.id.login_phone_et, phone);
        click(loginRoot, R.id.check_phone_btn);
        // The phone has a password, so the forgotten-password row shows.
        assertTrue(Backend.await(() -> visible(loginRoot, R.id.forget_password_ll)));
        click(loginRoot, R.id.forget_password);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(SafetyCenterActivity.class.getName(), started.getComponent().getClassName());

        // The captured intent builds SafetyCenterActivity, as the real start would.
        SafetyCenterActivity safety = Robolectric.buildActivity(SafetyCenterActivity.class, started).setup().get();
        View root = safety.getWindow().getDecorView();
        // The other account's phone is refused on the spot; the toast is checked without waiting
        // for any request.
        type(root, R.id.phone_et, "13800138000");
        click(root, R.id.sms_btn);
        assertTrue(toastIs("该手机号只能由本人操作！"));
        type(root, R.id.phone_et, phone);
        click(root, R.id.sms_btn);
        // Waits for both conditions: the code is in the server log and the focus has moved to the
        // code field.
        assertTrue(Backend.await(() -> server.lastSmsCode(phone) != null && root.findViewById(R.id.sms_et).isFocused()));
        type(root, R.id.sms_et, server.lastSmsCode(phone));
        type(root, R.id.password_et, "changed17");
        // A mismatched repeat is refused locally, again without waiting.
        type(root, R.id.password_re_et, "changed71");
        click(root, R.id.commit_btn);
        assertTrue(toastIs("两次密码输入不一致！"));
        type(root, R.id.password_re_et, "changed17");
        click(root, R.id.commit_btn);
        assertTrue(Backend.await(safety::isFinishing));
        assertTrue(toastIs("提交成功，请使用新密码重新登录！"));

        LoginActivity again = signIn(phone, "changed17");
        assertTrue(Backend.await(again::isFinishing));
        assertEquals("TT1001", PrefsStore.getInviteCode());
    }

    // ---- invite codes ----

    @Test
    public void inviteCodeIsStoredOnlyWhenIssuedAndShownBySeeInvite() throws Exception {
        LoginFragment login = host(LoginFragment.newInstance());
        View form = login.getView();
        // An unknown code is refused by the server, and nothing is stored.
        type(form, R.id.login_invite_et, "NOSUCHCODE");
        click(form, R.id.login_btn);
        assertTrue(Backend.await(() -> toastIs("激活码无效")));
        assertEquals("", PrefsStore.getInviteCode());
        type(form, R.id.login_invite_et, "TT1001");
        click(form, R.id.login_btn);
        assertTrue(Backend.await(() -> login.getActivity().isFinishing()));
        assertEquals("TT1001", PrefsStore.getInviteCode());
        // A sign-in with a code sends the login broadcast.
        assertNotNull(broadcast("me.tutu.login"));

        Activity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SeeInviteFragment see = SeeInviteFragment.newInstance("激活码");
        // The dialog goes through the platform fragment manager, so executePendingTransactions is
        // needed to show it before its view is read.
        see.show(mine.getFragmentManager(), "查看激活码");
        mine.getFragmentManager().executePendingTransactions();
        TextView code = see.getDialog().findViewById(R.id.invite_code_tv);
        assertEquals("TT1001", code.getText().toString());
    }

    // ---- Taobao and Alipay accounts ----

    @Test
    public void fourDigitCodeActivatesItsAccountThroughTheTaobaoScreen() throws Exception {
        LoginActivity login = loginScreen();
        View root = login.getWindow().getDecorView();
        // A known phone without a code is asked for one.
        type(root, R.id.login_phone_et, "13700137000");
        click(root, R.id.check_phone_btn);
        assertTrue(Backend.await(() -> visible(root, R.id.invited_btn)));
        // A four-digit code leads to TaobaoConfigActivity, unlike the TT codes in the other tests.
        type(root, R.id.register_invite_et, "6666");
        click(root, R.id.invited_btn);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity then takes
        // the same one.
        assertTrue(Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(TaobaoConfigActivity.class.getName(), started.getComponent().getClassName());
        // The sign-in URL stored from the server's answer carries the code as a query parameter.
        assertEquals(server.baseUrl() + "tb/login?invite_code=6666", PrefsStore.getTbLoginUrl());

        // The Taobao screen asks the server again and takes the URLs (and the account) from its answer.
        PrefsStore.setTbLoginUrl("");
        TaobaoConfigActivity taobao = Robolectric.buildActivity(TaobaoConfigActivity.class, started).setup().get();
        View tb = taobao.getWindow().getDecorView();
        // A non-empty URL shows the screen has stored a fresh answer of its own.
        assertTrue(Backend.await(() -> !PrefsStore.getTbLoginUrl().isEmpty()));
        // Not authorised yet: the sign-in starts the shop's page in the browser.
        assertTrue(visible(tb, R.id.login_auth_tv));
        click(tb, R.id.login_auth_tv);
        Intent browser = shadowOf(taobao).getNextStartedActivity();
        assertEquals(MamaBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser screen is opened in cookie mode to collect the sign-in cookie.
        assertEquals("cookie", browser.getStringExtra("mode"));
        String url = browser.getStringExtra("url");
        assertEquals(server.baseUrl() + "tb/login?invite_code=6666", url);

        // Robolectric has no web engine, so the test plays it: it posts the sign-in page's form and
        // hands the page's cookie to the web view, whose finished page the browser screen checks.
        MamaBrowserActivity mama = Robolectric.buildActivity(MamaBrowserActivity.class, browser).setup().get();
        // The WebView from the layout wraps a platform WebView reached through getView, and the
        // Robolectric shadow works on the platform one.
        android.webkit.WebView page = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) mama.findViewById(R.id.product_browser_wv)).getView();
        // try-with-resources closes the response, and each Set-Cookie header is stored in
        // CookieManager under the page URL.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(new FormBody.Builder()
                .add("account", "小兔的店").add("password", "tb-pass-1").build()).build()).execute()) {
            for (String cookie : r.headers("Set-Cookie")) android.webkit.CookieManager.getInstance().setCookie(url, cookie);
        }
        // onPageFinished is called by hand because that is the point where the browser screen
        // reads the cookies.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(mama.isFinishing());
        assertTrue(Backend.await(() -> visible(tb, R.id.alimama_nickname_ll)));
        assertEquals("小兔的店", ((TextView) tb.findViewById(R.id.alimama_nickname_tv)).getText().toString());
        String memberId = ((TextView) tb.findViewById(R.id.alimama_id_tv)).getText().toString();
        // The cookie in the broadcast carries unb set to the member id that the screen shows.
        assertTrue(broadcast("me.tutu.tb.cookie.got").getStringExtra("cookie").contains("unb=" + memberId));
        // The expiry text must parse as an ISO date later than today.
        assertTrue(LocalDate.parse(((TextView) tb.findViewById(R.id.tb_auth_expire_tv)).getText().toString()).isAfter(LocalDate.now()));
        assertTrue(visible(tb, R.id.re_auth_tv));
        String pidMade = ((TextView) tb.findViewById(R.id.tb_pid_tv)).getText().toString();
        // The generated PID begins with mm_ followed by the member id.
        assertTrue(pidMade.startsWith("mm_" + memberId + "_"));

        // Without a PID the screen keeps the code back with its own message.
        click(tb, R.id.tb_pid_ll);
        AlertDialog pid = (AlertDialog) Backend.showingDialog();
        // The PID field in the dialog is emptied before confirming.
        editText(pid.getWindow().getDecorView()).setText("");
        pid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        click(tb, R.id.start_use_tv);
        // Starting is refused while no PID is set.
        assertTrue(toastIs("请先授权并设置推广位！"));
        assertFalse(taobao.isFinishing());
        click(tb, R.id.tb_pid_ll);
        AlertDialog pid2 = (AlertDialog) Backend.showingDialog();
        // The generated PID is put back, after which start finishes the screen and stores the PID.
        editText(pid2.getWindow().getDecorView()).setText(pidMade);
        pid2.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        click(tb, R.id.start_use_tv);
        assertTrue(taobao.isFinishing());
        assertEquals(pidMade, PrefsStore.getTbPid());
        // The code stands for the agent's account, whose code is stored; the login screen then
        // offers to set a password.
        assertEquals("TT8888", PrefsStore.getInviteCode());
        // Runs what the finish posted, so the login screen has reacted before its dialog is read.
        ShadowLooper.idleMainLooper();
        assertNotNull(broadcast("me.tutu.phone.bind"));
        // Answering no finishes the login screen without setting a password.
        askedToSetPassword().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(login.isFinishing());
    }

    @Test
    public void shownPasswordsStayTextFieldsThatCanBeTyped() {
        View root = loginScreen().getWindow().getDecorView();
        View tb = Robolectric.buildActivity(TaobaoConfigActivity.class).setup().get().getWindow().getDecorView();
        for (View screen : new View[]{root, tb}) {
            ((CompoundButton) screen.findViewById(R.id.check_cb)).setChecked(true);
            // The login screen's field is login_password_et and the Taobao screen's is
            // tb_password_et.
            int type = ((TextView) screen.findViewById(screen == root ? R.id.login_password_et : R.id.tb_password_et)).getInputType();
            // The text class combined with the visible-password variation keeps the field a
            // typable text field while showing its characters.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, type);
        }
    }

    @Test
    public void authorisedAccountIsShownAndSignedInAgainThroughTheShopsPage() throws Exception {
        // The account behind this code is already authorised on the server.
        PrefsStore.setInviteCode("TT8888");
        Intent open = new Intent(App.getInstance(), TaobaoConfigActivity.class).putExtra("invite_code", "TT8888");
        TaobaoConfigActivity taobao = Robolectric.buildActivity(TaobaoConfigActivity.class, open).setup().get();
        View tb = taobao.getWindow().getDecorView();
        assertTrue(Backend.await(() -> visible(tb, R.id.alimama_nickname_ll)));
        assertEquals("兔兔小店", ((TextView) tb.findViewById(R.id.alimama_nickname_tv)).getText().toString());
        assertEquals("1001", ((TextView) tb.findViewById(R.id.alimama_id_tv)).getText().toString());
        assertEquals("2026-12-31", ((TextView) tb.findViewById(R.id.tb_auth_expire_tv)).getText().toString());
        assertEquals("mm_1001_2001_3001", ((TextView) tb.findViewById(R.id.tb_pid_tv)).getText().toString());
        // Once authorised, the sign-in button is hidden and re-authorisation is offered instead.
        assertFalse(visible(tb, R.id.login_auth_tv));
        click(tb, R.id.re_auth_tv);
        Intent open2 = shadowOf(taobao).getNextStartedActivity();
        assertEquals(MamaBrowserActivity.class.getName(), open2.getComponent().getClassName());

        // The shop's page: its own cookies are not a sign-in; the user id cookie is.
        MamaBrowserActivity browser = Robolectric.buildActivity(MamaBrowserActivity.class, open2).setup().get();
        String url = open2.getStringExtra("url");
        android.webkit.WebView page = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) browser.findViewById(R.id.product_browser_wv)).getView();
        // A cookie without unb does not finish the browser screen.
        android.webkit.CookieManager.getInstance().setCookie(url, "t=guest");
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(browser.isFinishing());
        // Adding unb makes the next finished page complete the sign-in.
        android.webkit.CookieManager.getInstance().setCookie(url, "unb=2200001");
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(browser.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(broadcast("me.tutu.tb.cookie.got").getStringExtra("cookie").contains("unb=2200001"));

        // With a PID already loaded, start finishes the screen at once and stores that PID.
        click(tb, R.id.start_use_tv);
        assertTrue(taobao.isFinishing());
        assertEquals("mm_1001_2001_3001", PrefsStore.getTbPid());
    }

    @Test
    public void alipayAccountIsLoadedAndChangedOnTheServer() throws Exception {
        // The stored code decides which account the edit screen loads.
        PrefsStore.setInviteCode("TT1003");
        AlipayInfoEditActivity edit = Robolectric.buildActivity(AlipayInfoEditActivity.class).setup().get();
        View root = edit.getWindow().getDecorView();
        TextView account = edit.findViewById(R.id.alipay_account_et);
        assertTrue(Backend.await(() -> "tt1003@example.com".equals(account.getText().toString())));
        assertEquals("赵六", ((TextView) edit.findViewById(R.id.alipay_name_et)).getText().toString());
        // An empty account is refused before any request.
        type(root, R.id.alipay_account_et, "");
        click(root, R.id.alipay_save_btn);
        assertTrue(toastIs("请输入支付宝账号！"));
        type(root, R.id.alipay_account_et, "pay1003@example.com");
        type(root, R.id.alipay_phone_et, "13600136030");
        click(root, R.id.alipay_save_btn);
        // Saving finishes the screen once the server accepts the change.
        assertTrue(Backend.await(edit::isFinishing));

        // A fresh screen loads again from the server, which shows the change was stored there and
        // not only on screen.
        AlipayInfoEditActivity again = Robolectric.buildActivity(AlipayInfoEditActivity.class).setup().get();
        TextView saved = again.findViewById(R.id.alipay_account_et);
        assertTrue(Backend.await(() -> "pay1003@example.com".equals(saved.getText().toString())));
        assertEquals("13600136030", ((TextView) again.findViewById(R.id.alipay_phone_et)).getText().toString());
    }
}
