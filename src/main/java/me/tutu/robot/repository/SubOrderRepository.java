/*
 * Fetches a page of downline order summaries through ApiService. It sends the fixed platform,
 * package and version values, the stored uuid and custom code, and the caller's invite code and
 * page, and wraps the result in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.TSubOrderList;
import me.tutu.robot.contract.SubOrderListContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * The order summaries of the downline accounts, paged.
 */
public class SubOrderRepository implements SubOrderListContract.SubOrderListModel {

    private ApiService apiService;

    public SubOrderRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<TSubOrderList> getSubOrderList(String inviteCode, int page) {
        // page is the only filter. There is no keyword or status, unlike the other order requests.
        return apiService.getSubOrderList(ApiService.subOrderListUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                inviteCode,
                PrefsStore.getCustomCode(),
                page)
                         .compose(RxTransformers.applySchedulers());
    }
}
