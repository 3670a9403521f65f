/*
 * Fetches a page of goods with videos through ApiService. It sends the fixed platform, package and
 * version values, the stored uuid, invite and custom codes, then type and minId, and wraps the
 * result in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.FeedContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * Goods with videos, by type, paged by minId.
 */
public class VideoRepository implements FeedContract.FeedModel {

    private ApiService apiService;

    public VideoRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<FHomeRecommend> getFeed(int type, int minId) {
        // type and minId are sent as given. PrefsStore is read again on each call, so changed
        // codes apply to the next page.
        return apiService.getVideoGoods(ApiService.videoGoodsUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                type,
                minId)
                         .compose(RxTransformers.applySchedulers());
    }
}
