/*
 * Response wrapper that pairs a ChainManagement payload with a Status through plain getters and
 * setters.
 */
package me.tutu.robot.bean;

public class ChainManagementBean {

    private ChainManagement data;

    private Status status;

    public ChainManagement getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(ChainManagement data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
