/*
 * Serves the goods list of one category. verifyCode passes the code on to a RemoteDataSource.
 * getRecommend asks ApiService for one page of a category's goods, sending the fixed platform,
 * package and version values with the stored uuid, invite and custom codes, and wraps the result
 * in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.RecommendContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * The goods of one home category, paged by minId.
 */
public class ChildCategoryRepository implements RecommendContract.RecommendModel {

    private ApiService apiService;
    private final RemoteDataSource remote = new RemoteDataSource();

    public ChildCategoryRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<CodeConfigBean> verifyCode(String code) {
        // Passed through unchanged; this class adds no scheduling to this Observable.
        return remote.checkCodeConfig(code);
    }

    @Override
    public Observable<FHomeRecommend> getRecommend(int categoryId, int minId) {
        // PrefsStore is read again on each call. categoryId and minId are sent as given, with no
        // check on their range.
        return apiService.getCategoryGoods(ApiService.categoryGoodsUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                categoryId,
                minId)
                         .compose(RxTransformers.applySchedulers());
    }
}
