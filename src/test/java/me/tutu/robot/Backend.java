package me.tutu.robot;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;

import com.bumptech.glide.Glide;

import butterknife.internal.DebouncingOnClickListener;

import me.tutu.robot.api.ApiConfig;
import me.tutu.robot.util.PrefsStore;
import okhttp3.tls.HandshakeCertificates;
import server.StandInServer;

/**
 * Test helper: the stand-in server, with the app pointed at it, and a wait for the app's
 * background requests to be delivered on the main looper.
 */
public final class Backend {

    private Backend() {
    }

    /**
     * Starts the stand-in server (once per JVM), points ApiConfig.baseUrl at it and makes the host
     * trust the certificate of its HTTPS listener, as a device trusts its CA. It also empties
     * the support-library singletons that outlive the test that filled them: FileProvider's roots
     * (an earlier test's folders), LocalBroadcastManager with the receivers of screens that earlier
     * tests never closed, ButterKnife's tap gate, shut by a tap after which the looper never ran, and
     * Glide, which keeps an earlier test's application and cache folder. External storage is laid out as on a device (Download under the storage root).
     */
    public static StandInServer start() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            Field tapGate = DebouncingOnClickListener.class.getDeclaredField("enabled");
            tapGate.setAccessible(true);
            tapGate.setBoolean(null, true);
            Glide.tearDown();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StandInServer server = StandInServer.start();
        ApiConfig.baseUrl = server.baseUrl();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(server.certificate()).build().sslSocketFactory());
        return server;
    }

    /**
     * The state of a user who signed in before with an invite code that the stand-in issued:
     * the stored code and the bound flag (without it the mine tab clears the code at start).
     */
    public static void signedInWith(String inviteCode) {
        PrefsStore.setInviteCode(inviteCode);
        PrefsStore.setStatus(true);
    }

    /**
     * The newest shown dialog that the test picks, or null: the dialogs of other work (a progress
     * dialog, an update offer) may have opened after it.
     */
    public static Dialog dialog(Predicate<Dialog> which) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (which.test(shown.get(i))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The newest showing dialog, leaving out the update offer that MainActivity opens 3 s (of real
     * time) after it starts.
     */
    public static Dialog showingDialog() {
        return dialog(d -> d.isShowing() && !(d instanceof AlertDialog
                && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && "立即更新".contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText())));
    }

    /** Runs the main looper until the condition holds or 30 s pass; returns the condition. */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }
}
