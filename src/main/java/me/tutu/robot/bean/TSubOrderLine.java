/*
 * Holds one entry of a sub-order block: a title, a subtitle, an expense string and an int type
 * that tells entry kinds apart.
 */
package me.tutu.robot.bean;

public class TSubOrderLine {
    /**
     * Values for type are ITEM, which is 0, and SECTION, which is 1. An unset int field defaults
     * to 0, so a line whose type was never set counts as ITEM.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    private String expense;
    private String subTitle;
    private String title;
    private int type;

    public String getExpense() {
        return this.expense;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
