package me.tutu.robot;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;

import com.bumptech.glide.Glide;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import me.tutu.robot.api.ApiConfig;
import me.tutu.robot.util.PrefsStore;
import okhttp3.tls.HandshakeCertificates;
import server.StandInServer;

/**
 * Test helper: the stand-in server, with the app pointed at it, and a wait for the app's
 * background requests to be delivered on the main looper.
 */
public final class Backend {

    /**
     * The pool that runs the app's io and computation schedulers in tests (its requests and timers),
     * so that settle() can see what is running or due. Its threads are named app-work.
     */
    private static final ScheduledThreadPoolExecutor WORK = new ScheduledThreadPoolExecutor(32, task -> {
        Thread worker = new Thread(task, "app-work");
        worker.setDaemon(true);
        return worker;
    });

    private static final Scheduler WORK_SCHEDULER = Schedulers.from(WORK);

    static {
        WORK.setRemoveOnCancelPolicy(true);
    }

    private Backend() {
    }

    /**
     * Starts the stand-in server (once per JVM), points ApiConfig.baseUrl at it and makes the host
     * trust the certificate of its HTTPS listener, as a device trusts its CA. It also empties
     * the support-library singletons that outlive the test that filled them: FileProvider's roots
     * (an earlier test's folders), LocalBroadcastManager with the receivers of screens that earlier
     * tests never closed, ButterKnife's tap gate, shut by a tap after which the looper never ran, and
     * Glide, which keeps an earlier test's application and cache folder. External storage is laid out as on a device (Download under the storage root).
     * The app's io and computation schedulers run on a pool that settle() watches.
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
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> WORK_SCHEDULER);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> WORK_SCHEDULER);
        StandInServer server = StandInServer.start();
        ApiConfig.baseUrl = server.baseUrl();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(server.certificate()).build().sslSocketFactory());
        return server;
    }

    /**
     * The end of every test: runs the main looper until the app's background work has ended, that is
     * until no task of its schedulers and no load of Glide's is running or due, so that no answer to
     * this test's requests reaches a later test. Timers not yet due (a closed screen's later work, such
     * as MainActivity's update check 3 s after start) are cancelled.
     */
    public static void settle() throws Exception {
        do {
            if (!await(Backend::quiet)) {
                throw new AssertionError("the app's background work did not end in 30 s");
            }
            for (Runnable later : WORK.getQueue()) {
                ((Future<?>) later).cancel(false);
            }
            ShadowLooper.idleMainLooper();
        } while (!quiet() || !Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * No task of WORK and no load of Glide's is running or due. The threads are checked first: one
     * that is not parked may be taking a task from a queue or queueing one.
     */
    private static boolean quiet() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            if ((thread.getName().equals("app-work") || thread.getName().startsWith("glide-"))
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return false;
            }
        }
        for (Runnable task : WORK.getQueue()) {
            if (((Delayed) task).getDelay(TimeUnit.MILLISECONDS) <= 0) {
                return false;
            }
        }
        return WORK.getActiveCount() == 0;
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
