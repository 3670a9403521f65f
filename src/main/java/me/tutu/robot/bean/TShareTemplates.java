/*
 * Wraps a list of TShareTemplate with a Status object and only stores and returns the list
 * reference, which stays null until set.
 */
package me.tutu.robot.bean;

import java.util.List;

public class TShareTemplates {
    private List<TShareTemplate> data;
    private Status status;

    public List<TShareTemplate> getData() {
        return this.data;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setData(List<TShareTemplate> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
