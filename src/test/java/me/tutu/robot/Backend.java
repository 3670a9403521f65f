package me.tutu.robot;


import org.robolectric.shadows.ShadowLooper;

import me.tutu.robot.api.ApiConfig;
import me.tutu.robot.util.PrefsStore;
import server.StandInServer;

/**
 * Test helper: the stand-in server, with the app pointed at it, and a wait for the app's
 * background requests to be delivered on the main looper.
 */
public final class Backend {

    private Backend() {
    }

    /** Starts the stand-in server (once per JVM) and points ApiConfig.baseUrl at it. */
    public static StandInServer start() {
        StandInServer server = StandInServer.start();
        ApiConfig.baseUrl = server.baseUrl();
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
