package me.tutu.robot.rx;

import io.reactivex.l;
import io.reactivex.p;
import io.reactivex.q;

public class RxTransformers {

    /**
     * 线程切换的工具
     * @return 变换对象
     */
    public static <T> q<T, T> applySchedulers() {

        return new q<T, T>() {
            @Override
            public p<T> a(l<T> upstream) {
                // Subscription and disposal use the same scheduler; only delivery to the observer
                // moves, through observeOn.
                return upstream.subscribeOn(io.reactivex.h.a_2.b())
                        .unsubscribeOn(io.reactivex.h.a_2.b())
                        .observeOn(io.reactivex.android.b.a_2.a());
            }
        };
    }

}
