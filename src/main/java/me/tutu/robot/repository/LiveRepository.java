/*
 * Serves live goods and their rebate links. getLive asks ApiService for a page, sending the
 * caller's invite code, page, keyword and type with the fixed platform, package and version values
 * and the stored uuid and custom code, and wraps the result in RxTransformers.applySchedulers.
 * requestTaobaoToken hands every argument to a RemoteDataSource.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.THomeLive;
import me.tutu.robot.contract.LiveContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * Live goods by type, paged, and their rebate links.
 */
public class LiveRepository implements LiveContract.LiveModel {

    private ApiService apiService;
    private final RemoteDataSource remote = new RemoteDataSource();

    public LiveRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<THomeLive> getLive(String inviteCode, int page, String keyword, int type) {
        // inviteCode comes from the caller here, unlike repositories that read it from PrefsStore.
        return apiService.getLiveGoods(ApiService.liveGoodsUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                inviteCode,
                PrefsStore.getCustomCode(),
                page,
                keyword,
                type)
                         .compose(RxTransformers.applySchedulers());
    }

    @Override
    public Observable<FTaotokenBean> requestTaobaoToken(String inviteCode, String source, String action, String shareType,
                                                   String couponId, String content, String sCache) {
        // All seven arguments are forwarded unchanged and in the same order, and this class adds
        // no scheduling.
        return remote.transferTaotoken(inviteCode, source, action, shareType, couponId, content, sCache);
    }
}
