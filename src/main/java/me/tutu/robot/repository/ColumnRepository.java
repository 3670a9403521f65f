/*
 * Serves the goods of one column. verifyCode is handed to a RemoteDataSource. getHomeRecommend
 * asks ApiService for one page of a column's goods. It sends the fixed platform, package and
 * version values, the stored uuid, invite and custom codes, then columnId, type and minId, and
 * wraps the result in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.HomeRecommendContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * The goods of a column (topic) by type, paged by minId.
 */
public class ColumnRepository implements HomeRecommendContract.HomeRecommendModel {

    private ApiService apiService;
    private final RemoteDataSource remote = new RemoteDataSource();

    public ColumnRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<CodeConfigBean> verifyCode(String code) {
        // Passed through unchanged, with no applySchedulers added here.
        return remote.checkCodeConfig(code);
    }

    @Override
    public Observable<FHomeRecommend> getHomeRecommend(int columnId, int type, int minId) {
        // columnId, type and minId are sent as given, in that order. Each call reads PrefsStore
        // afresh.
        return apiService.getColumnGoods(ApiService.columnGoodsUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                columnId,
                type,
                minId)
                         .compose(RxTransformers.applySchedulers());
    }
}
