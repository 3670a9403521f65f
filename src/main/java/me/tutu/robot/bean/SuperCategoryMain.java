package me.tutu.robot.bean;

import com.google.gson.a.c;

import java.util.List;

/**
 * Holds one CategoryHot block and the list of SuperCategory entries. Either may be null.
 */
public class SuperCategoryMain {
    @c(a = "hot_classify")
    private CategoryHot hotClassify;
    @c(a = "general_classify")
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
