/*
 * Pairs a list of DetailData with an int read from the JSON key "min_id"; both are returned
 * through plain getters.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FHomeRecommend {
    private List<DetailData> data;
    @SerializedName(value = "min_id")
    private int minId;

    public List<DetailData> getData() {
        return data;
    }

    public int getMinId() {
        return minId;
    }

    public void setData(List<DetailData> data) {
        this.data = data;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }
}
