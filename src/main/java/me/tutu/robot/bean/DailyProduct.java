/*
 * Holds one page of the daily product reply: a code and a message as text, the list of DailyData
 * entries, the min_id number and a miniapps_appid string.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyProduct {
    private String code;

    private List<DailyData> data;

    private String message;
    /**
     * Gson leaves minId at 0 when min_id is missing, because it is a primitive int; a missing key
     * and a real 0 look the same to callers.
     */
    @SerializedName("min_id")
    private int minId;
    @SerializedName("miniapps_appid")
    private String miniAppsId;

    public String getCode() {
        return code;
    }

    public List<DailyData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getMinId() {
        return minId;
    }

    public String getMiniAppsId() {
        return miniAppsId;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<DailyData> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public void setMiniAppsId(String miniAppsId) {
        this.miniAppsId = miniAppsId;
    }
}
