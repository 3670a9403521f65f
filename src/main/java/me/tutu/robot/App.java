/*
 * Sets up the process once: keeps itself in a static field, starts LitePal on itself and stores
 * the channel code that AppUtil reads.
 */
package me.tutu.robot;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;

/**
 * The application singleton: getInstance(), getContext() and getAppContext() all give it.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The three static getters return null until this line runs, and it runs before the
        // library setup below.
        instance = this;
        LitePal.initialize(this);
        // 渠道号来自清单的 CUSTOM_CODE 元数据
        PrefsStore.setCustomCode(AppUtil.getCustomCode(this));
    }
}
