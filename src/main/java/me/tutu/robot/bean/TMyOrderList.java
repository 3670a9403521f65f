/*
 * Pairs a Status with the list of TMyOrderLine entries as data, and returns both exactly as set.
 */
package me.tutu.robot.bean;

import java.util.List;

public class TMyOrderList {
    private Status status;
    private List<TMyOrderLine> data;

    public List<TMyOrderLine> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(List<TMyOrderLine> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
