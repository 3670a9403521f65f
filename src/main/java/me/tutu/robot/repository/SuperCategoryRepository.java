/*
 * Fetches the whole super category tree in one request through ApiService. It sends only the fixed
 * platform, package and version values and the stored uuid, invite and custom codes, and wraps the
 * result in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.SuperCategoryMain;
import me.tutu.robot.contract.SuperCategoryContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * The category tree of the super category screen.
 */
public class SuperCategoryRepository implements SuperCategoryContract.SuperCategoryModel {

    private ApiService apiService;

    public SuperCategoryRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<SuperCategoryMain> getSuperCategory() {
        // There is no page or filter argument, so each call asks for the full tree again.
        return apiService.getSuperCategory(ApiService.superCategoryUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode())
                         .compose(RxTransformers.applySchedulers());
    }
}
