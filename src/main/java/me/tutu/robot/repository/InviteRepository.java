/*
 * Fetches a page of invited accounts through ApiService. It sends the fixed platform, package and
 * version values, the stored uuid and custom code, and the caller's invite code, page, keyword and
 * type, and wraps the result in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.TInviteList;
import me.tutu.robot.contract.InviteContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * The accounts invited with this invite code, paged and searched.
 */
public class InviteRepository implements InviteContract.InviteModel {

    private ApiService apiService;

    public InviteRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<TInviteList> getInvites(String inviteCode, int page, String keyword, int type) {
        // The invite code is the caller's argument, not the stored one, so a caller can list the
        // invites of a code other than the user's own.
        return apiService.getInvites(ApiService.inviteListUrl,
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
}
