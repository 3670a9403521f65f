/*
 * Reads and writes app settings through Android SharedPreferences, spread over five preference
 * files. "settings" holds the auto-send and report options and the serialized bot, and "system"
 * holds robot state, URLs, account fields and sharing options. The other three are "invite",
 * "user" and "data". Every method fetches its file again from the application context, and each
 * setter saves with apply. A new value is therefore visible to later getters at once, while the
 * disk write finishes in the background. A key must be read with the same type it was written
 * with, since SharedPreferences throws ClassCastException on a mismatch.
 */
package me.tutu.robot.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import me.tutu.robot.App;
import me.tutu.robot.bean.WxBotData;

public class PrefsStore {

    /**
     * Stored in "settings" next to the auto-send keys, and read back by isAutoReport with a
     * default of false.
     */
    public static void setAutoReport(boolean autoReport) {
        SharedPreferences sp = App.getContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("settings_auto_report", autoReport);
        editor.apply();
    }

    /**
     * Stored as an int in "settings"; getAutoSendDelay returns 180 until this is first called.
     */
    public static void setAutoSendDelay(int delay) {
        SharedPreferences sp = App.getContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("settings_auto_send_delay", delay);
        editor.apply();
    }

    /**
     * Read as a string with default "0", so any code that writes settings_auto_send must store a
     * string, not an int or a boolean.
     */
    public static String getAutoSend() {
        SharedPreferences sp = App.getContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        return sp.getString("settings_auto_send", "0");
    }

    public static boolean isAutoReport() {
        SharedPreferences sp = App.getContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        return sp.getBoolean("settings_auto_report", false);
    }

    public static int getAutoSendDelay() {
        SharedPreferences sp = App.getContext().getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        return sp.getInt("settings_auto_send_delay", 180);
    }

    /**
     * Kept as a float in "system"; getRate returns 0.0 while it is unset.
     */
    public static void setRate(float rate) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat("rate", rate);
        editor.apply();
    }

    public static float getRate() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getFloat("rate", 0.0f);
    }

    /**
     * robot_on and slave_on are separate booleans in "system", and both are false until set.
     */
    public static void setRobotOn(boolean robotOn) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("robot_on", robotOn);
        editor.apply();
    }

    public static boolean isRobotOn() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getBoolean("robot_on", false);
    }

    public static void setSlaveOn(boolean slaveOn) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("slave_on", slaveOn);
        editor.apply();
    }

    public static boolean isSlaveOn() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getBoolean("slave_on", false);
    }

    /**
     * The write is skipped when the value already equals getUuid, including its Build.SERIAL
     * default, so storing the serial on a fresh install writes nothing. A null argument fails the
     * equals check and reaches putString, which removes the key and brings the default back.
     */
    public static void setUuid(String uuid) {
        if (getUuid().equals(uuid)) return;
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uuid", uuid);
        editor.apply();
    }

    public static String getUuid() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        // Falls back to the device serial while no uuid has been stored.
        return sp.getString("uuid", Build.SERIAL);
    }

    /**
     * The four URL setters (login, user info, pid fetch and auth) each own one string key in
     * "system". Each reads back as "" when unset.
     */
    public static void setTbLoginUrl(String url) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("tb_login_url", url);
        editor.apply();
    }

    public static String getTbLoginUrl() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("tb_login_url", "");
    }

    public static void setTbUserInfoUrl(String url) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("tb_user_info_url", url);
        editor.apply();
    }

    public static String getTbUserInfoUrl() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("tb_user_info_url", "");
    }

    public static void setFetchPidUrl(String url) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("fetch_pid_url", url);
        editor.apply();
    }

    public static String getFetchPidUrl() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("fetch_pid_url", "");
    }

    public static void setHiAuthUrl(String url) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("hi_auth_url", url);
        editor.apply();
    }

    public static String getHiAuthUrl() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("hi_auth_url", "");
    }

    /**
     * The account, password and pid are plain string entries in "system", each read back as ""
     * when missing.
     */
    public static void setTbAccount(String account) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("tb_account", account);
        editor.apply();
    }

    public static String getTbAccount() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("tb_account", "");
    }

    public static void setTbPassword(String password) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("tb_password", password);
        editor.apply();
    }

    public static String getTbPassword() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("tb_password", "");
    }

    public static void setTbPid(String pid) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("tb_pid", pid);
        editor.apply();
    }

    public static String getTbPid() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("tb_pid", "");
    }

    /**
     * Saved as the string "installed" or "none" rather than a boolean, so the "taobao" key must be
     * read with getString.
     */
    public static void setTaobaoInstalled(boolean installed) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("taobao", installed ? "installed" : "none");
        editor.apply();
    }

    /**
     * This is the only key in the "invite" file; the parameter called name holds the invite code.
     */
    public static void setInviteCode(String name) {
        SharedPreferences sp = App.getContext().getSharedPreferences("invite", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("inviteCode", name);
        editor.apply();
    }

    public static String getInviteCode() {
        SharedPreferences sp = App.getContext().getSharedPreferences("invite", Context.MODE_PRIVATE);
        return sp.getString("inviteCode", "");
    }

    /**
     * Like setUuid, returns early when the stored value, or its "" default, already equals code.
     * Passing "" on a fresh install therefore writes nothing, and null removes the key.
     */
    public static void setCustomCode(String code) {
        if (getCustomCode().equals(code)) return;
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("custom_code", code);
        editor.apply();
    }

    public static String getCustomCode() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("custom_code", "");
    }

    /**
     * share_type and default_share_type are independent keys, and setting one never changes the
     * other.
     */
    public static void setShareType(String shareType) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("share_type", shareType);
        editor.apply();
    }

    public static String getShareType() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("share_type", "");
    }

    public static void setQrTemplate(String qrTemplate) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("qr_template", qrTemplate);
        editor.apply();
    }

    public static String getQrTemplate() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        // Template "1" is returned until setQrTemplate stores another value.
        return sp.getString("qr_template", "1");
    }

    /**
     * agent, aitu and agent_manager are independent booleans in "system", all false by default.
     */
    public static boolean isAgent() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getBoolean("agent", false);
    }

    public static void setAgent(boolean isAgent) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("agent", isAgent);
        edit.apply();
    }

    public static boolean isAitu() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getBoolean("aitu", false);
    }

    public static void setAitu(boolean aitu) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("aitu", aitu);
        edit.apply();
    }

    /**
     * phone and status live in the "user" file, apart from the system settings.
     */
    public static void setPhone(String phone) {
        SharedPreferences sp = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone", phone);
        editor.apply();
    }

    public static String getPhone() {
        SharedPreferences sp = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        return sp.getString("phone", "");
    }

    /**
     * The parameter called name is the boolean stored under "status"; isStatus returns false until
     * it is set.
     */
    public static void setStatus(boolean name) {
        SharedPreferences sp = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("status", name);
        editor.apply();
    }

    public static boolean isStatus() {
        SharedPreferences sp = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        return sp.getBoolean("status", false);
    }

    public static void setAgentManager(boolean isManager) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("agent_manager", isManager);
        editor.apply();
    }

    public static boolean isAgentManager() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getBoolean("agent_manager", false);
    }

    /**
     * Stored as an int but read as a boolean. hasChainManager is true only for values above zero,
     * so 2 gives true, while 0 or -1 gives false.
     */
    public static void setChainManager(int isManager) {
        SharedPreferences sp = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("chain_manager", isManager);
        editor.apply();
    }

    public static boolean hasChainManager() {
        SharedPreferences sp = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        return sp.getInt("chain_manager", 0) > 0;
    }

    /**
     * The key is spelled in camelCase, and renaming it would make saved values unreadable. It
     * defaults to false.
     */
    public static void setEnableConvertLink(boolean enable) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("enableConvertLink", enable);
        editor.apply();
    }

    public static boolean isEnableConvertLink() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getBoolean("enableConvertLink", false);
    }

    public static void setEnableQrWatermark(boolean enable) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("enable_qr_watermark", enable);
        editor.apply();
    }

    public static boolean isEnableQrWatermark() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getBoolean("enable_qr_watermark", false);
    }

    public static void setDefaultShareType(String shareType) {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("default_share_type", shareType);
        editor.apply();
    }

    public static String getDefaultShareType() {
        SharedPreferences sp = App.getContext().getSharedPreferences("system", Context.MODE_PRIVATE);
        return sp.getString("default_share_type", "");
    }

    /**
     * Kept in the separate "data" file. getIgnoreVersion returns -1 until this is called, so any
     * non-negative version compares as different.
     */
    public static void setIgnoreVersion(int version) {
        SharedPreferences sp = App.getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("ignore_version", version);
        editor.apply();
    }

    public static int getIgnoreVersion() {
        SharedPreferences sp = App.getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getInt("ignore_version", -1);
    }

    /**
     * Serializes botData with Java object serialization and Base64-encodes the bytes with the
     * DEFAULT flag, which inserts line breaks. The text is stored under settings_wx_bot in
     * "settings". Any failure, such as a bean that is not Serializable, is swallowed and leaves
     * the previous value as it was. A reader must decode the Base64 and feed the bytes to an
     * ObjectInputStream.
     */
    public static void saveWxBot(WxBotData botData) {
        ByteArrayOutputStream bao = null;
        try {
            bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(botData);
            SharedPreferences sp = App.getContext().getSharedPreferences("settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("settings_wx_bot", new String(Base64.encode(bao.toByteArray(), Base64.DEFAULT)));
            editor.apply();
        } catch (Exception ignore) {

        } finally {
            try {
                if (bao != null) {
                    bao.close();
                }
            } catch (IOException ignore) {
            }
        }
    }
}
