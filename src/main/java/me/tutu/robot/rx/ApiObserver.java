/*
 * Adapts RxJava's Observer callbacks into a simpler contract for API calls. onSubscribe hands the
 * Disposable to onStart, and each emitted value goes to onSucceed. An error is sorted into one of
 * six integer categories before onFailure is called. onEnd runs after either onComplete or
 * onError, so a subclass can put shared cleanup there.
 */
package me.tutu.robot.rx;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public abstract class ApiObserver<T> implements Observer<T> {

    // 日志Tag
    private static final String TAG = ApiObserver.class.getSimpleName();

    /**
     * Error categories passed to onFailure. The six values 0 to 5 are distinct, so a subclass can
     * switch on them.
     */
    public static final int EXCEPTION_DATA = 0;
    public static final int EXCEPTION_NETWORK = 1;
    public static final int EXCEPTION_TIMEOUT = 2;
    public static final int EXCEPTION_UNKNOWN = 3;
    public static final int EXCEPTION_HTTP = 4;
    public static final int EXCEPTION_SOCKET_TIMEOUT = 5;

    /**
     * 订阅时回调，传入可用于取消订阅的对象
     */
    public abstract void onStart(Disposable d);

    /**
     * 完成或出错后都会回调
     */
    public abstract void onEnd();

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T value) {
        onSucceed(value);
    }

    @Override
    public void onComplete() {
        onEnd();
    }

    @Override
    public void onError(Throwable e) {

        int type;

        // Order matters: SocketTimeoutException is a subclass of IOException, so it must be tested
        // first or it would be reported as EXCEPTION_NETWORK.
        if (e instanceof JsonParseException) {
            type = EXCEPTION_DATA;
        } else if (e instanceof HttpException) {
            type = EXCEPTION_HTTP;
        } else if (e instanceof SocketTimeoutException) {
            type = EXCEPTION_SOCKET_TIMEOUT;
        } else if (e instanceof IOException) {
            type = EXCEPTION_NETWORK;
        } else if (e instanceof TimeoutException) {
            type = EXCEPTION_TIMEOUT;
        } else {
            type = EXCEPTION_UNKNOWN;
        }

        onFailure(type, e);
        // Under the Observer contract, onComplete does not follow onError, so this is the only
        // place onEnd runs for a failed stream.
        onEnd();
    }


    public abstract void onSucceed(T t);

    public abstract void onFailure(int type, Throwable e);

}
