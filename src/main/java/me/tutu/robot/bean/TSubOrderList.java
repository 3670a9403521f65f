/*
 * Wraps a LinkedList of TSubOrderBlock with a Status object. Each block in turn holds its own
 * title and list of TSubOrderLine entries.
 */
package me.tutu.robot.bean;

import java.util.LinkedList;

public class TSubOrderList {
    private LinkedList<TSubOrderBlock> data;
    private Status status;

    public LinkedList<TSubOrderBlock> getData() {
        return this.data;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setData(LinkedList<TSubOrderBlock> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
