/*
 * Fetches a page of the user's own orders through ApiService. It sends the fixed platform, package
 * and version values, the stored uuid and custom code, and the caller's invite code, page, keyword
 * and status, and wraps the result in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.TMyOrderList;
import me.tutu.robot.contract.MyOrderContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * The user's own orders, paged.
 */
public class MyOrderRepository implements MyOrderContract.MyOrderModel {

    private ApiService apiService;

    public MyOrderRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<TMyOrderList> getMyOrders(String inviteCode, int page, String keyword, int status) {
        // This has the same argument shape as the JD order request but uses its own endpoint and
        // returns a TMyOrderList.
        return apiService.getMyOrders(ApiService.myOrderListUrl,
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
