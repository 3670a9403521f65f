/*
 * Collects static helpers used across the app. They cover lenient number and string conversion,
 * MediaStore records for saved images and videos, and QR bitmaps built with ZXing. Others gather
 * device and app information into maps, parse update and contact responses, and check running
 * services and enabled accessibility services. Two static maps hold shared state: updateTypeTitles
 * refills typeTitles, and updateHostMap fills hostMap, which resolveUrl reads. Until hostMap has
 * entries, resolveUrl builds every URL from ApiConfig.baseUrl. Several methods read or write
 * PrefsStore.
 */
package me.tutu.robot.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.tutu.robot.App;
import me.tutu.robot.api.ApiConfig;
import me.tutu.robot.bean.ContactBean;
import me.tutu.robot.bean.Update;
import me.tutu.robot.jni.JNIUtil;

public class AppUtil {
    /**
     * LinkedHashMap keeps insertion order, so titles come out in the order of the list given to
     * updateTypeTitles.
     */
    public static final Map<String, String> typeTitles = new LinkedHashMap<>();
    /**
     * updateHostMap adds or replaces entries here without removing earlier ones.
     */
    public static final Map<String, String> hostMap = new HashMap<>();

    /**
     * 智能的转换为int
     * @param o 未知对象
     * @return 有效对象则返回该int值，否则返回0
     */
    public static int toInt(Object o) {
        int i = 0;

        if (o != null) {
            String s = o.toString();

            if (s.length() != 0) {
                try {
                    // Parsing through double lets "12.9" become 12 and "-3.5" become -3,
                    // truncating toward zero. Values beyond the int range clamp to
                    // Integer.MAX_VALUE or MIN_VALUE. Null, empty or unparseable input stays 0.
                    i = (int) Double.parseDouble(s);
                } catch (NumberFormatException ignored) { }
            }
        }


        return i;
    }

    /**
     * 返回用于图库数据的值对象
     * @param context 上下文
     * @param file 文件实体
     * @param dateTaken 时间戳
     * @return 图库数据的值对象
     */
    public static ContentValues imageValues(Context context, File file, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        // DATE_TAKEN is in milliseconds while DATE_MODIFIED and DATE_ADDED are in seconds, hence
        // the division: 12345678 ms becomes 12345 s.
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken / 1000);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

        return values;
    }

    /**
     * Encodes content with a UTF-8 hint, then copies each matrix cell into an ARGB array row by
     * row at index i * width + j, black for set modules and white otherwise. Any exception during
     * encoding is printed and null is returned, which SnapshotCreator treats as failure.
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        Bitmap bitmap = null;
        try {

            // 利用ZXing生成有关的二维码
            String character_set = "utf-8";

            Hashtable hst = new Hashtable();
            hst.put(com.google.zxing.EncodeHintType.CHARACTER_SET, character_set);

            com.google.zxing.common.BitMatrix bit = new com.google.zxing.qrcode.QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hst);
            int array[] = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes (x, y), so j is the column and i the row.
                    if(bit.get(j, i)){
                        array[i * width + j] = 0xff000000;
                    } else {
                        array[i * width + j] = 0xffffffff;
                    }
                }
            }
            bitmap= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(array, 0, width, 0, 0, width, height);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
    /**
     * 清除剪贴板
     */
    public static void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Any existing clip is replaced with an empty plain-text clip. An empty clipboard is left
        // as it is.
        if (cm.hasPrimaryClip()) {
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    public static String getSerial(Context context) {
        return Build.SERIAL;
    }

    public static String toTrimmedString(Object o) {
        String s = "";

        if (o != null) {
            s = o.toString().trim();
        }

        return s;
    }

    public static String trimToEmpty(String s) {
        if (s == null) {
            return "";
        }

        return s.trim();
    }

    /**
     * Blank means null or only whitespace. A non-blank value is returned trimmed, so "  ab " gives
     * "ab".
     */
    public static String defaultIfBlank(String s, String def) {
        if (s == null || s.trim().length() == 0) {
            return def;
        }

        return s.trim();
    }

    // IMEI 不读取，固定返回占位值
    private static String getImei(Context ctx) {


        return "PERMISSION_DENIED";
    }

    // 获取MAC地址
    private static String getMacAddress2(Context ctx) {
        // This returns whatever WifiInfo reports, which on newer platform versions can be a fixed
        // placeholder rather than the real address.
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * The version name and code are literals here rather than values read from the package.
     * slave_on is added only when PrefsStore reports it enabled, so its absence means off.
     */
    public static final Map<String, Object> getDeviceInfo(Context ctx) {
        Map<String, Object> params = new HashMap<>();

        params.put("uuid", Build.SERIAL);
        params.put("imei", getImei(ctx));
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("mac_address", getMacAddress2(ctx));

        params.put("bundle_id", ctx.getPackageName());
        params.put("version_name", "1.6.2");
        params.put("version_code", String.valueOf(1248));

        params.put("invite_code", PrefsStore.getInviteCode());
        params.put("custom_code", PrefsStore.getCustomCode());

        if (PrefsStore.isSlaveOn()) {
            params.put("slave_on", "1");
        }

        return params;
    }

    // 读取 CUSTOM_CODE 元数据并去掉前两个字符
    public static String getCustomCode(Context ctx) {
        String code = "";

        try {
            ApplicationInfo app = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = app.metaData;
            code = bundle.getString("CUSTOM_CODE");

            // Example: "XY1001" becomes "1001". Exactly two characters give "", and shorter or
            // missing values also end as "".
            if (!TextUtils.isEmpty(code) && code.length() >= 2) {
                code = code.substring(2);
            } else {
                code = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return code;
    }

    /**
     * Replaces the characters at indexes 3 to 6 with '-' and keeps the length, so "12345678901"
     * becomes "123----8901". Null or empty input is returned as it is.
     */
    public static String formatPhoneNumber(String phoneNumber) {

        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }

        StringBuffer sb = new StringBuffer();
        char[] chars = phoneNumber.toCharArray();
        int i = 0;

        for (char c : chars) {
            if (i >= 3 && i <= 6) {
                sb.append('-');
            } else {
                sb.append(c);
            }

            i++;
        }

        return sb.toString();
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Requires exactly 11 digits, starting with 1 followed by 3 to 9. Spaces, separators and
        // country prefixes fail. A null argument throws from matcher.
        return Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$")
                .matcher(phoneNumber).matches();
    }

    /**
     * Returns an Update only when json has a result object whose code is 0 and
     * JNIUtil.decodeSignedResponse yields a non-null map. Missing keys or unparseable numbers in
     * that map are caught and also give null.
     */
    public static Update parseUpdate(Context ctx, JsonObject json) {

        if (json != null && json.has("result")) {

            JsonObject result = json.get("result").getAsJsonObject();

            if (result.get("code").getAsInt() == 0) {
                Map data = JNIUtil.decodeSignedResponse(ctx, result);

                if (data != null) {
                    try {
                        Parcel parcel = Parcel.obtain();
                        // The Update is created from an empty Parcel and then filled field by
                        // field from the map.
                        Update update = Update.CREATOR.createFromParcel(parcel);
                        parcel.recycle();

                        update.setContent(data.get("content").toString());
                        // force must equal the string "1". Any other value, including a non-string
                        // 1, means not forced.
                        update.setForcedUpdate(data.get("force").equals("1"));
                        update.setUrl(data.get("url").toString());
                        // version_code goes through double, so "12.0" parses to 12.
                        update.setVersion((int) Double.parseDouble(data.get("version_code").toString()));
                        update.setVersionName(data.get("version_name").toString());

                        return update;
                    } catch (Exception e) { }
                }
            }
        }

        return null;
    }

    /**
     * Registers an existing file in the image MediaStore, using the current time for every date
     * column. The file itself is not copied.
     */
    public static void insertImageToGallery(Context ctx, File file) {
        ContentResolver cr = ctx.getContentResolver();
        long time = System.currentTimeMillis();
        ContentValues values = imageValues(ctx, file, time);
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void showAlert(Context ctx, String title, String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ctx);
        // The app version in brackets is appended to the title, and the single button only
        // dismisses the dialog.
        builder.setTitle(title + "[1.6.2.1248]");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static void updateTypeTitles(List<Map<String, String>> list) {
        typeTitles.clear();

        // Null or fewer than two entries fall back to one default entry with an empty key, so a
        // one-item list is ignored. A duplicate type keeps the last title but the position of its
        // first occurrence.
        if (list == null || list.size() < 2) {
            // 默认值
            typeTitles.put("", "转链");
        } else {
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> item = list.get(i);
                typeTitles.put(item.get("type"), item.get("title"));
            }
        }
    }

    public static void updateHostMap(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String value = entry.getValue();

                // Each host is made to end with '/', so resolveUrl can append the path directly:
                // "H" becomes "H/".
                if (!value.endsWith("/")) {
                    value += "/";
                }

                hostMap.put(entry.getKey(), value);
            }
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            for (ActivityManager.RunningServiceInfo serviceInfo
                    : activityManager.getRunningServices(Integer.MAX_VALUE)) {

                // Matches the fully qualified class name against every service the system reports.
                // On newer Android versions getRunningServices lists only the caller's own
                // services.
                if (serviceInfo.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isAccessibilityEnabled(Context ctx, String className) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) ctx
                .getSystemService(Context.ACCESSIBILITY_SERVICE);

        if (accessibilityManager != null) {
            // Only services with generic feedback are listed. getId returns the component name in
            // short flattened form, so className must be given in that package/class form, not as
            // a bare class name.
            for (AccessibilityServiceInfo info : accessibilityManager
                    .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)) {

                if (className.equals(info.getId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String resolveUrl(String url) {
        // The lookup key is the path itself: "a/b" mapped to "H/" gives "H/a/b". Unmapped paths
        // use ApiConfig.baseUrl.
        if (hostMap.containsKey(url)) {
            return hostMap.get(url) + url;
        }

        return ApiConfig.baseUrl + url;
    }

    public static ContactBean parseContact(Context ctx, JsonObject json) {
        // Uses the same decoding path as parseUpdate. If either key is missing, toString throws,
        // the exception is caught and the result is null.
        if (json != null && json.has("result")) {

            JsonObject result = json.get("result").getAsJsonObject();

            if (result.get("code").getAsInt() == 0) {
                Map data = JNIUtil.decodeSignedResponse(ctx, result);

                if (data != null) {
                    try {
                        ContactBean contactBean = new ContactBean();
                        contactBean.setQrcode(data.get("qr_code").toString());
                        contactBean.setWechatId(data.get("wechat_id").toString());
                        return contactBean;
                    } catch (Exception e) { }
                }
            }
        }

        return null;
    }

    public static List<Map<String, String>> getInstalledApps(Context context) {
        List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
        PackageManager p = context.getPackageManager();
        List<PackageInfo> packages = p.getInstalledPackages(0);
        boolean has = false;

        for (PackageInfo packageInfo : packages) {
            // Lists only packages without FLAG_SYSTEM, each mapped to name, bundleId and v
            // (version name).
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", packageInfo.applicationInfo.loadLabel(p).toString());
                map.put("bundleId", packageInfo.packageName);

                if (packageInfo.packageName.equals("com.taobao.taobao")) {
                    has = true;
                }

                map.put("v", packageInfo.versionName);
                infos.add(map);
            }
        }

        // As a side effect, each call refreshes the PrefsStore flag saying whether the one package
        // name checked above is installed.
        PrefsStore.setTaobaoInstalled(has);

        return infos;
    }

    public static double toDouble(Object obj) {
        double d = 0;

        if (obj != null) {
            String s = obj.toString();

            if (s.length() != 0) {
                try {
                    // Follows the same lenient rules as toInt without truncation: "9.90" gives
                    // 9.9, and null, empty or non-numeric input gives 0.
                    d = Double.parseDouble(s);
                } catch (NumberFormatException ignored) {
                }
            }
        }


        return d;
    }

    public static ContentValues videoValues(Context context, File file, long dateTaken) {
        // This is the video counterpart of imageValues, with the same split between milliseconds
        // and seconds for the dates.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.TITLE, file.getName());
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
        // The videos saved to the gallery are .mp4 files; MediaStore refuses a type that doesn't match.
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.Video.VideoColumns.DATE_ADDED, dateTaken / 1000);
        values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.VideoColumns.SIZE, file.length());

        return values;
    }

    public static Uri insertVideoToGallery(Context ctx, File file) {
        ContentResolver cr = ctx.getContentResolver();
        long time = System.currentTimeMillis();
        ContentValues values = videoValues(ctx, file, time);
        // Unlike insertImageToGallery, this returns the new content Uri, or null if the insert
        // fails.
        return cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
