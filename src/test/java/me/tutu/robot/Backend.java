package me.tutu.robot;


import org.robolectric.shadows.ShadowLooper;

import me.tutu.robot.api.ApiConfig;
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

    /** Runs the main looper until the condition holds or 10 s pass; returns the condition. */
    public static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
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
