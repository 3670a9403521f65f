/*
 * Serves the goods of a hot category. verifyCode is handed to a RemoteDataSource. getRecommendPage
 * asks ApiService for a sorted page. It sends the fixed platform, package and version values, the
 * stored uuid, invite and custom codes, then sort, navId and minId, and wraps the result in
 * RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.RecommendPageContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * The goods of a hot category, sorted, paged by minId.
 */
public class HotCategoryRepository implements RecommendPageContract.RecommendPageModel {

    private ApiService apiService;
    private final RemoteDataSource remote = new RemoteDataSource();

    public HotCategoryRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<CodeConfigBean> verifyCode(String code) {
        // Passed through unchanged, with no applySchedulers added here.
        return remote.checkCodeConfig(code);
    }

    @Override
    public Observable<FHomeRecommend> getRecommendPage(int sort, int navId, int minId) {
        // sort, navId and minId are sent as given, with no range check. PrefsStore is read again
        // on each call.
        return apiService.getHotCategoryGoods(ApiService.hotCategoryGoodsUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                sort,
                navId,
                minId)
                         .compose(RxTransformers.applySchedulers());
    }
}
