package me.tutu.robot.bean;

/**
 * The plain link of a share code.
 */
public class TTkl2Url {
    private Status status;
    private String url;

    public Status getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
