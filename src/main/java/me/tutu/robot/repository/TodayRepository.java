/*
 * Serves today's picks and their rebate links. verifyCode and requestTaobaoToken are handed to a
 * RemoteDataSource. getRecommend asks ApiService for a page, sending the caller's invite code,
 * type and minId with the fixed platform, package and version values and the stored uuid and
 * custom code, and wraps the result in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.contract.TransferContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * Today's picks and their rebate links.
 */
public class TodayRepository implements TransferContract.TransferModel {

    private ApiService apiService;
    private final RemoteDataSource remote = new RemoteDataSource();

    public TodayRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<CodeConfigBean> verifyCode(String code) {
        // Passed through unchanged, with no applySchedulers added here.
        return remote.checkCodeConfig(code);
    }

    @Override
    public Observable<FHomeRecommend> getRecommend(String inviteCode, int type, int minId) {
        // inviteCode is the caller's argument. Only the uuid and the custom code are read from
        // PrefsStore.
        return apiService.getTodayGoods(ApiService.todayGoodsUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                inviteCode,
                PrefsStore.getCustomCode(),
                type,
                minId)
                         .compose(RxTransformers.applySchedulers());
    }

    @Override
    public Observable<FTaotokenBean> requestTaobaoToken(String inviteCode, String source, String action, String shareType,
                                                   String couponId, String content, String sCache) {
        // All seven arguments reach RemoteDataSource in the same order they arrive.
        return remote.transferTaotoken(inviteCode, source, action, shareType, couponId, content, sCache);
    }
}
