/*
 * Backs the home screen. verifyCode goes to a RemoteDataSource. The full home data for a type and
 * further pages of recommended goods come from ApiService, with the fixed platform, package and
 * version values and the stored uuid, invite and custom codes. Both ApiService results are wrapped
 * in RxTransformers.applySchedulers. The first load and the later pages use separate endpoints, so
 * a page fetched by minId does not reload the rest of the home data.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeAllData;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.HomeContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * The home page and its recommended goods.
 */
public class HomeRepository implements HomeContract.HomeModel {

    private ApiService apiService;
    private final RemoteDataSource remote = new RemoteDataSource();

    public HomeRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<CodeConfigBean> verifyCode(String code) {
        // Returned as RemoteDataSource builds it; this class adds no scheduling.
        return remote.checkCodeConfig(code);
    }

    @Override
    public Observable<FHomeAllData> getAllData(int type) {
        // Only type is sent beyond the shared fields, so this request carries no paging position.
        return apiService.getHomeAllData(ApiService.homeAllUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                type)
                         .compose(RxTransformers.applySchedulers());
    }

    @Override
    public Observable<FHomeRecommend> getMoreRecommend(int minId) {
        // Only minId is sent beyond the shared fields, so the caller supplies the paging position
        // for each further page.
        return apiService.getHomeRecommend(ApiService.homeRecommendUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                minId)
                         .compose(RxTransformers.applySchedulers());
    }
}
