/*
 * Same Status-plus-data shape as TActivityList, except that data is a single TActivity rather than
 * a list.
 */
package me.tutu.robot.bean;

public class TActivityResult {

    private Status status;
    private TActivity data;

    public TActivity getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(TActivity data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
