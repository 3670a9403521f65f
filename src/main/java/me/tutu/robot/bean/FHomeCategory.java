package me.tutu.robot.bean;

/**
 * A goods category of the home tab.
 */
public class FHomeCategory {
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
