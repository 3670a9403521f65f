/*
 * Pairs a Status with a list of TActivity entries and returns both as set, with no checks, so data
 * is null until assigned.
 */
package me.tutu.robot.bean;

import java.util.List;

public class TActivityList {

    private Status status;
    private List<TActivity> data;

    public List<TActivity> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(List<TActivity> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
