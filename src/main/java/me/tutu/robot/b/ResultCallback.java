/*
 * Callback that reports a result as a numeric code, a message, or an exception.
 */
package me.tutu.robot.b;

public interface ResultCallback {
    void onCode(int code);

    void onMessage(String message);

    void onError(Exception error);
}
