/*
 * Makes a failed Observable resubscribe after a fixed delay, up to a set number of times, when
 * used as the function for retryWhen. apply casts its argument to the stream of errors and maps
 * each error either to a timer, whose emission triggers a resubscribe, or to that same error once
 * the retries are used up.
 */
package me.tutu.robot.api;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

// Retries up to maxRetries times, waiting delayMillis before each retry.
public class RetryWithDelay implements Function {

    private final int maxRetries;
    private final int delayMillis;
    /**
     * The count lives in the instance and is never reset, so one instance allows maxRetries
     * retries in total across every stream it handles.
     */
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    public Observable<?> retryWhen(Observable<? extends Throwable> attempts) {

        return attempts.flatMap(new Function() {
            public Observable<?> retry(Throwable throwable) {
                // With maxRetries 3, the first three errors each give a delay timer, and the
                // fourth passes its throwable on, ending the stream with that error.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis,
                            TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }

            @Override
            public Object apply(Object o) throws Exception {
                return retry((Throwable) o);
            }
        });
    }

    @Override
    public Object apply(Object o) throws Exception {
        return retryWhen((Observable) o);
    }
}
