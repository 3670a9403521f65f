/*
 * Fetches promotion cards, the outcome of tapping a card, and rebate links, each as an Observable.
 * The two card requests go straight through ApiService, sending the platform, package name,
 * version literal and the stored uuid, invite and custom codes ahead of their own arguments, then
 * pass through RxTransformers.applySchedulers. The rebate link request is handed to a
 * RemoteDataSource instead.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TActivity;
import me.tutu.robot.bean.TActivityList;
import me.tutu.robot.bean.TActivityResult;
import me.tutu.robot.contract.ActivityContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * Promotion cards, what a card does when tapped, and rebate links.
 */
public class ActivityRepository implements ActivityContract.ActivityModel {

    /**
     * Set once in the constructor from ApiClient.getInstance(), so every request of this
     * repository goes through that one service.
     */
    private ApiService apiService;
    private final RemoteDataSource remote = new RemoteDataSource();

    public ActivityRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<TActivityList> getActivities(int page, String keyword, int type) {
        // PrefsStore is read on each call, so a changed invite or custom code is sent on the next
        // request without rebuilding the repository. The version sent is the literal 1.6.2, not
        // the installed package version.
        return apiService.getActivities(ApiService.activityListUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                page,
                keyword,
                type)
                         .compose(RxTransformers.applySchedulers());
    }

    @Override
    public Observable<FTaotokenBean> requestTaobaoToken(String source, String action, String shareType, String couponId,
                                                   String content, String sCache) {
        // Here the invite code comes from PrefsStore and not from the caller. The Observable is
        // returned as RemoteDataSource builds it, with no applySchedulers added by this class.
        return remote.transferTaotoken(PrefsStore.getInviteCode(), source, action, shareType, couponId, content, sCache);
    }

    @Override
    public Observable<TActivityResult> getActivityResult(TActivity activity) {
        // Only the card's url and sCache are sent. activity must be non-null, because both getters
        // run before the request is built.
        return apiService.getActivityResult(ApiService.activityResultUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                activity.getUrl(),
                activity.getSCache())
                         .compose(RxTransformers.applySchedulers());
    }
}
