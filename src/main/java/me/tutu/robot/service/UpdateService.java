/*
 * Downloads an update package described by the Update passed in the start intent, reports progress
 * through UpdateNotification, and opens the system installer when the file is complete.
 * onStartCommand picks the target file, replacing any earlier copy, and hands the download to
 * FileDownloader. The downloader's callbacks drive the notification and stop the service on
 * success or failure.
 */
package me.tutu.robot.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

import me.tutu.robot.App;
import me.tutu.robot.bean.Update;
import me.tutu.robot.b.ResultCallback;
import me.tutu.robot.download.FileDownloader;
import me.tutu.robot.ui.notification.UpdateNotification;

public class UpdateService extends Service {
    private UpdateNotification notification;
    private Update updateInfo;
    private static final String logTag = UpdateService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notification = new UpdateNotification(App.getInstance());
    }

    private void installApk(String apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the installer activity is started from the application context, which is
        // not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File updateFile = new File(apkFile);
        Uri fileUri;
        // Android 7.0 及以上通过 FileProvider 提供文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(App.getInstance(),
                    App.getInstance().getPackageName() + ".fileprovider",
                    updateFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(updateFile), "application/vnd.android.package-archive");
        }
        App.getInstance().startActivity(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the download, and the service stays running.
        if (intent != null) {
            updateInfo = intent.getParcelableExtra("download_data");
            File updateDir = new File(Environment.getExternalStorageDirectory()
                    .getPath() + File.separator, "tutu_files");
            if (!updateDir.exists()) {
                if (updateDir.mkdirs()) {
                    Log.e(logTag, "创建文件夹成功");
                } else {
                    Log.e(logTag, "创建文件夹失败");
                }
            }
            // The name carries the version. For example, version "2.1" gives
            // version_2.1_update.apk in tutu_files on external storage.
            File updateFile = new File(updateDir, String.format(Locale.CHINA,
                    "version_%s_update.apk", updateInfo.getVersion()));
            // An existing file with the same name is deleted first so the download starts from an
            // empty target. A failed delete is only logged.
            if (updateFile.exists()) {
                if (updateFile.delete()) {
                    Log.e(logTag, "删除原文件成功");
                } else {
                    Log.e(logTag, "删除原文件失败");
                }
            }
            FileDownloader downloader = FileDownloader.getInstance();
            downloader.download(updateInfo.getUrl(), updateFile.getAbsolutePath(), new ResultCallback() {
                @Override
                public void onCode(int progress) {
                    notification.setProgress(progress);
                }

                @Override
                public void onError(Exception ex) {
                    notification.showFailed();
                    Toast.makeText(UpdateService.this, "网络异常，下载失败", Toast.LENGTH_SHORT).show();
                    Log.e(logTag, "onDownloadFailure -> " + ex.getMessage());
                    stopSelf();
                }

                @Override
                public void onMessage(String apkPath) {
                    // Either outcome ends the service. On success, the installer is opened before
                    // the notification shows completion.
                    installApk(apkPath);
                    notification.showCompleted();
                    stopSelf();
                }
            });
            Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
