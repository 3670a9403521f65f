/*
 * Wraps a response as a Status plus a TTaotoken payload; neither field is initialised, so either
 * may be null.
 */
package me.tutu.robot.bean;

public class FTaotokenBean {
    private TTaotoken data;
    private Status status;

    public TTaotoken getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(TTaotoken data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
