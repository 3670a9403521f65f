/*
 * Response wrapper that pairs an AlipayInfo payload with a Status through plain getters and
 * setters.
 */
package me.tutu.robot.bean;

public class AlipayInfoBean {

    private AlipayInfo data;

    private Status status;

    public AlipayInfo getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(AlipayInfo data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
