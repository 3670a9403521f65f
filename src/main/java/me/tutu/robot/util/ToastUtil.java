/*
 * Shows short toasts on the application context, each text carrying a fixed bracketed prefix.
 * showToast and showToastWithDuration create a fresh toast on every call. showError turns an
 * ApiObserver status into a Chinese message and reuses one shared toast. It updates the shared
 * toast's text when the message changes, and re-shows an identical message only if the clock has
 * moved since the last call.
 */
package me.tutu.robot.util;

import android.util.Log;
import android.widget.Toast;

import me.tutu.robot.App;
import me.tutu.robot.rx.ApiObserver;

import retrofit2.HttpException;

public class ToastUtil {

    /**
     * Time of the previous showError call, updated on every call whether or not a toast was shown.
     */
    private static long lastShowTime = 0;
    private static String lastMessage;
    private static Toast toast = null;

    public static void showToast(String msg) {
        showToastWithDuration(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(String msg, final int duration) {
        // A new Toast is made each time, separate from the shared one that showError reuses.
        Toast.makeText(App.getContext(), "[1.6.2.1248]" + msg, duration).show();
    }

    private static long currentTime = 0L;

    public static void showError(String prefix, int status, Throwable error) {
        String message;
        if (error != null) {
            Log.e(prefix, error.getMessage(), error);
        }
        // Each of ApiObserver's EXCEPTION_* codes has its own text; any other value gets the
        // generic "service unavailable" message.
        switch (status) {
            case ApiObserver.EXCEPTION_HTTP:
                // EXCEPTION_HTTP requires error to be a non-null HttpException, because it is cast
                // here without a check.
                message = "网络错误:" + ((HttpException) error).code();
                break;
            case ApiObserver.EXCEPTION_DATA:
                message = "服务器数据异常";
                break;
            case ApiObserver.EXCEPTION_NETWORK:
                message = "网络错误";
                break;
            case ApiObserver.EXCEPTION_SOCKET_TIMEOUT:
                message = "网络请求超时";
                break;
            case ApiObserver.EXCEPTION_TIMEOUT:
                message = "请求超时";
                break;
            case ApiObserver.EXCEPTION_UNKNOWN:
                message = "请求失败";
                if (error != null) {
                    // The error was already logged with its stack trace above; this logs its
                    // message again, or the fallback text when the message is null.
                    Log.e(prefix, error.getMessage() != null ? error.getMessage() : "请求失败");
                }
                break;
            default:
                message = "部分服务暂时不可用";
                if (error != null) {
                    Log.e(prefix, error.getMessage() != null ? error.getMessage() : "部分服务暂时不可用");
                }
                break;
        }
        message = "[1.6.2.1248]" + message;
        if (toast == null) {
            toast = Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT);
            toast.show();
            lastMessage = message;
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (!message.equals(lastMessage)) {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            } else {
                // lastShowTime holds the previous call's time, so an identical message is shown
                // again on any later millisecond. Two calls at 1000 show once, while calls at 1000
                // and then 1001 show twice.
                if (currentTime - lastShowTime > 0L) {
                    toast.show();
                }
            }
        }
        lastShowTime = currentTime;
    }
}
