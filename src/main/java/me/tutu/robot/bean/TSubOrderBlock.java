/*
 * Groups a title with a LinkedList of TSubOrderLine entries called summary. It only stores and
 * returns both, so the list keeps whatever order it was given.
 */
package me.tutu.robot.bean;

import java.util.LinkedList;

public class TSubOrderBlock {
    private LinkedList<TSubOrderLine> summary;
    private String title;

    public LinkedList<TSubOrderLine> getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSummary(LinkedList<TSubOrderLine> summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
