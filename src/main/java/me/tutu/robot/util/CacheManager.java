/*
 * Measures and clears image caches. A lazily created singleton reports the size of the
 * image_manager_disk_cache folder under the internal cache directory as a readable string. It
 * clears caches through Glide and by deleting folders on external storage directly. clearAllCache
 * chains a disk clear, a memory clear and two recursive deletions. The disk clear may run on its
 * own thread, so its callback can fire before or after the deletions that follow it.
 */
package me.tutu.robot.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CacheManager instance;

    /**
     * 递归计算目录文件的总大小
     *
     * @param dir 文件目录
     * @return long dir文件目录的总大小
     * @throws Exception
     */
    private long calculateSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    size += calculateSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小,保留两位小数
     *
     * @param size size
     * @return String 格式化后的字符串
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CacheManager getInstance() {
        if (null == instance) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * 根据文件路径递归删除文件
     *
     * @param filePath 文件路径
     */
    private void deleteRecursive(String filePath, boolean keepRoot) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File child : files) {
                    deleteRecursive(child.getAbsolutePath(), true);
                }
            }
            if (keepRoot) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    File[] files = file.listFiles();
                    if (files.length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除内存缓存
     *
     * @param context context
     */
    public void clearMemory(final Context context) {
        try {
            // Glide only allows a memory clear on the main thread, so a call from any other thread
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除磁盘缓存
     *
     * @param context context
     */
    public void clearDiskCache(final Context context, final ClearCallback callback) {
        try {
            // Glide's disk clear must not run on the main thread, so from there the work moves to
            // a new thread and the callback runs on that thread. From any other thread the clear
            // and the callback happen synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                        if (callback != null) {
                            callback.clearCompleted();
                        }
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
                if (callback != null)
                    callback.clearCompleted();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取缓存大小
     *
     * @param context context
     */
    public String getCacheSize(Context context) {
        String cacheSize = "";
        try {
            //缓存大小
            long cacheSize0 = calculateSize(new File(context.getCacheDir() + "/image_manager_disk_cache"));
            cacheSize = formatSize(cacheSize0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }
    /**
     * 清除缓存
     *
     * @param context context
     */
    public void clearAllCache(Context context, ClearCallback callback) {
        // Called from the main thread, this returns at once, and the steps below run while the
        // background clear is still going.
        clearDiskCache(context, callback);
        //清除内存
        clearMemory(context);
        //删除外部缓存目录下的图片缓存
        deleteRecursive(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
        //删除下载目录下缓存的图片
        File rootPath = new File(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "/hdk/"), "pic");

        // The pic folder itself stays, and only its contents are removed.
        if (rootPath.exists()) {
            deleteRecursive(rootPath.getAbsolutePath(), false);
        }

    }

    /**
     * Notified once Glide's disk clear finishes, on whichever thread ran it.
     */
    public interface ClearCallback {
        void clearCompleted();
    }
}
