/*
 * Supplies a reusable transformer, applied with compose(), that does the source's work on the IO
 * scheduler and delivers results on the Android main thread.
 */
package me.tutu.robot.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {

    /**
     * 线程切换的工具
     * @return 变换对象
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn chooses where the source runs, while observeOn moves only the
                // downstream callbacks, so the observer's methods run on the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
