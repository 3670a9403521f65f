/*
 * Posts a single download notification on a low-importance channel, which the constructor creates
 * on Android 8.0 and later. setProgress clamps its input and posts only when the value differs
 * from mProgress. showFailed and showCompleted reset mProgress, so a new download shows from its
 * first percentage. Every post goes through notify.
 */
package me.tutu.robot.ui.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import me.tutu.robot.R;

/**
 * The notification of UpdateService's APK download: progress while it runs, then failed or
 * completed. All three states share one id, so each replaces the last.
 */
public class UpdateNotification {

    private static final String CHANNEL_ID = "me.tutu.robot.update";
    private static final String CHANNEL_NAME = "应用更新";
    private static final int NOTIFICATION_ID = 1248;

    private final Context mContext;
    private final NotificationManager mManager;
    // Last progress shown, so repeated values do not re-post the notification.
    private int mProgress = -1;

    public UpdateNotification(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 8.0 及以上需要通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mManager != null) {
            // Creating a channel that already exists keeps the existing one, so each new instance
            // can safely make this call.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            mManager.createNotificationChannel(channel);
        }
    }

    private NotificationCompat.Builder newBuilder(int smallIcon) {
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_LOW);
    }

    /**
     * Shows the download progress, 0 to 100.
     */
    public void setProgress(int progress) {
        // Clamping means 130 shows as 100 and -5 shows as 0.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        // The comparison happens after clamping, so 100 followed by 120 posts only once.
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        // Ongoing stops the user swiping it away mid-download, and alert-once keeps the repeated
        // updates silent.
        NotificationCompat.Builder builder = newBuilder(android.R.drawable.stat_sys_download)
                .setContentText("正在下载新版本 " + progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        notify(builder);
    }

    public void showFailed() {
        // -1 is never a clamped value, so the next setProgress call always posts, even
        // setProgress(0).
        mProgress = -1;
        NotificationCompat.Builder builder = newBuilder(android.R.drawable.stat_notify_error)
                .setContentText("网络异常，下载失败")
                .setAutoCancel(true);
        notify(builder);
    }

    public void showCompleted() {
        mProgress = -1;
        NotificationCompat.Builder builder = newBuilder(android.R.drawable.stat_sys_download_done)
                .setContentText("下载完成，请安装新版本")
                .setAutoCancel(true);
        notify(builder);
    }

    private void notify(NotificationCompat.Builder builder) {
        // With no notification service, every state is silently dropped.
        if (mManager != null) {
            mManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
