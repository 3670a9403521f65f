/*
 * Gets a goods item's coupon link through ApiService and passes code checks to a RemoteDataSource.
 * The coupon request sends the fixed platform, package and version values, the stored uuid and
 * custom code, and every caller argument, and is wrapped in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.contract.CouponContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * The coupon link of a goods item.
 */
public class VerifyTokenRepository implements CouponContract.CouponModel {

    private ApiService apiService;
    private final RemoteDataSource remote = new RemoteDataSource();

    public VerifyTokenRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<CodeConfigBean> verifyCode(String code) {
        // Returned as RemoteDataSource builds it, with no scheduling added here.
        return remote.checkCodeConfig(code);
    }

    @Override
    public Observable<FTaotokenBean> requestCouponUrl(String inviteCode, String source, String action, String shareType,
                                                  String itemId, String couponId, String couponUrl, String sCache) {
        // Unlike the rebate link methods in the other repositories, this one goes straight to
        // ApiService rather than through RemoteDataSource. It also sends itemId and couponUrl
        // besides couponId.
        return apiService.requestCouponUrl(ApiService.couponUrlUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                inviteCode,
                PrefsStore.getCustomCode(),
                source,
                action,
                shareType,
                itemId,
                couponId,
                couponUrl,
                sCache)
                         .compose(RxTransformers.applySchedulers());
    }
}
