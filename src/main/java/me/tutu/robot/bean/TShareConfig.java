/*
 * Pairs a single TShareTemplate with a Status object and only stores and returns both references.
 */
package me.tutu.robot.bean;

public class TShareConfig {
    private TShareTemplate data;
    private Status status;

    public TShareTemplate getData() {
        return this.data;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setData(TShareTemplate data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
