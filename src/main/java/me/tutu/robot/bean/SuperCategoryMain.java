/*
 * Splits a category response into one CategoryHot object from "hot_classify" and a list of
 * SuperCategory trees from "general_classify".
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuperCategoryMain {
    @SerializedName(value = "hot_classify")
    private CategoryHot hotClassify;
    /**
     * Each element is a full three-level SuperCategory; the list stays null until filled.
     */
    @SerializedName(value = "general_classify")
    private List<SuperCategory> generalClassify;

    public List<SuperCategory> getGeneralClassify() {
        return generalClassify;
    }

    public CategoryHot getHotClassify() {
        return hotClassify;
    }

    public void setGeneralClassify(List<SuperCategory> generalClassify) {
        this.generalClassify = generalClassify;
    }

    public void setHotClassify(CategoryHot hotClassify) {
        this.hotClassify = hotClassify;
    }
}
