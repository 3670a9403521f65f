package me.tutu.robot.bean;

/**
 * The text to share the app with.
 */
public class TShareInfo {
    private Status status;
    private String data;

    public Status getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
