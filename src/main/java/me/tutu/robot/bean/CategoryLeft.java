/*
 * Plain model for one entry in a left-hand category list, with an integer tag, a checked flag and
 * a title, and a toString that prints all three fields.
 */
package me.tutu.robot.bean;

public class CategoryLeft {
    private int tag;
    private boolean isCheck;
    private String title;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The setter is named setCheck, while the getter is isCheck; both use the field isCheck.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "CategoryLeft{" +
                "tag=" + tag +
                ", isCheck=" + isCheck +
                ", title='" + title + '\'' +
                '}';
    }
}
