package me.tutu.robot.bean;

/**
 * An answer that carries only its status.
 */
public class TEmptyStatus {
    private Status status;

    public Status getStatus() {
        return status;
    }
}
