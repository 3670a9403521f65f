/*
 * Runs two kinds of goods search through ApiService and passes code checks to a RemoteDataSource.
 * Both searches send the fixed platform, package and version values with the stored uuid, invite
 * and custom codes ahead of their own filters. Both are wrapped in RxTransformers.applySchedulers.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.bean.SearchSuper;
import me.tutu.robot.contract.SearchContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.PrefsStore;

/**
 * Goods search in the app and on the whole web.
 */
public class SearchRepository implements SearchContract.SearchModel {

    private ApiService apiService;
    private final RemoteDataSource remote = new RemoteDataSource();

    public SearchRepository() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<CodeConfigBean> verifyCode(String code) {
        // Returned as RemoteDataSource builds it, with no scheduling added here.
        return remote.checkCodeConfig(code);
    }

    @Override
    public Observable<FHomeRecommend> searchRecommend(int sort, String keyword, int minId, int categoryId) {
        // The in-app search filters by sort, keyword and categoryId and pages by minId alone.
        return apiService.searchGoods(ApiService.searchUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                sort,
                keyword,
                minId,
                categoryId)
                         .compose(RxTransformers.applySchedulers());
    }

    @Override
    public Observable<SearchSuper> searchSuper(int sort, String keyword, int isTmall, int isCoupon, int minId, int page) {
        // The wider search adds isTmall and isCoupon as ints and sends both minId and page, so the
        // caller must keep both paging values. The argument order must match
        // ApiService.searchSuper, since both int flags sit next to each other and a swap would
        // still compile.
        return apiService.searchSuper(ApiService.searchSuperUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                sort,
                keyword,
                isTmall,
                isCoupon,
                minId,
                page)
                         .compose(RxTransformers.applySchedulers());
    }
}
