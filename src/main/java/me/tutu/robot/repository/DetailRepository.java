/*
 * Loads the data for a goods detail screen through ApiService: similar goods as a list, and the
 * item's images. Both requests send the fixed platform, package and version values, the stored
 * uuid, invite and custom codes, and the itemId, and both are wrapped in
 * RxTransformers.applySchedulers. Unlike most repositories here, this one holds no
 * RemoteDataSource.
 */
package me.tutu.robot.repository;

import java.util.List;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.TBBannerImage;
import me.tutu.robot.contract.DetailContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * Images and similar goods of one goods item.
 */
public class DetailRepository implements DetailContract.DetailModel {

    /**
     * Set once in the constructor from ApiClient.getInstance() and used by both requests.
     */
    private ApiService apiService;

    public DetailRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<List<DetailData>> getSimilar(String itemId) {
        // The response comes back as a plain List of DetailData, not as a wrapper bean with a
        // status like the other requests in these repositories.
        return apiService.getSimilarGoods(ApiService.similarGoodsUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                itemId)
                         .compose(RxTransformers.applySchedulers());
    }

    @Override
    public Observable<TBBannerImage> getImages(String itemId) {
        // This takes the same arguments as getSimilar and differs only in the endpoint and the
        // result type.
        return apiService.getItemImages(ApiService.itemImagesUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                itemId)
                         .compose(RxTransformers.applySchedulers());
    }
}
