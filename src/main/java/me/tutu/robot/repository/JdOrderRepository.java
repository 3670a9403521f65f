/*
 * Fetches a page of JD orders through ApiService. It sends the fixed platform, package and version
 * values, the stored uuid and custom code, and the caller's invite code, page, keyword and status,
 * and wraps the result in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.TOrderList;
import me.tutu.robot.contract.OrderContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * JD orders, paged and searched by keyword and status.
 */
public class JdOrderRepository implements OrderContract.OrderModel {

    private ApiService apiService;

    public JdOrderRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<TOrderList> getOrders(String inviteCode, int page, String keyword, int status) {
        // The invite code comes from the caller. PrefsStore supplies only the uuid and the custom
        // code.
        return apiService.getJdOrders(ApiService.jdOrderListUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                inviteCode,
                PrefsStore.getCustomCode(),
                page,
                keyword,
                status)
                         .compose(RxTransformers.applySchedulers());
    }
}
