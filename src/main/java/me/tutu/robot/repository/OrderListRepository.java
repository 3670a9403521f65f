/*
 * Fetches a filtered page of orders through ApiService. It sends the fixed platform, package and
 * version values, the stored uuid and custom code, and the caller's invite code, page, keyword,
 * third-party flag, pid and status, and wraps the result in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.TOrderList;
import me.tutu.robot.contract.OrderListContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * Orders, paged and filtered by keyword, third-party origin, PID and status.
 */
public class OrderListRepository implements OrderListContract.OrderFilterModel {

    private ApiService apiService;

    public OrderListRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<TOrderList> getOrderList(String inviteCode, int page, String keyword, boolean isThird,
                                          String pid, int status) {
        // isThird is sent as a boolean and pid as a string, both as given. The invite code is the
        // caller's, not the stored one.
        return apiService.getOrderList(ApiService.orderListUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                inviteCode,
                PrefsStore.getCustomCode(),
                page,
                keyword,
                isThird,
                pid,
                status)
                         .compose(RxTransformers.applySchedulers());
    }
}
