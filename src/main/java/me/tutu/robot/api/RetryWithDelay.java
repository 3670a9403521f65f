package me.tutu.robot.api;

import io.reactivex.c.h;
import io.reactivex.l;

import java.util.concurrent.TimeUnit;

// Retries up to maxRetries times, waiting delayMillis before each retry.
public class RetryWithDelay implements h {

    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts failures for the life of this object and is never reset, so one instance allows
     * maxRetries retries in total.
     */
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    public l<?> retryWhen(l<? extends Throwable> attempts) {

        return attempts.flatMap(new h() {
            public l<?> retry(Throwable throwable) {
                // With maxRetries 3, the fourth failure makes retryCount 4 and its throwable is
                // passed on. With maxRetries 0, the first failure is passed on.
                if (++retryCount <= maxRetries) {
                    return l.timer(delayMillis,
                            TimeUnit.MILLISECONDS);
                }
                return l.error(throwable);
            }

            @Override
            public Object apply(Object o) throws Exception {
                return retry((Throwable) o);
            }
        });
    }

    @Override
    public Object apply(Object o) throws Exception {
        return retryWhen((l) o);
    }
}
