package me.tutu.robot.bean;

/**
 * The status block of a server answer: code 0 is an error whose reason is msg.
 */
public class Status {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
