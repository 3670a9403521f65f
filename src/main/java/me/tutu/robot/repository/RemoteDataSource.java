/*
 * A timeline model backed by the shared ApiService. Each method builds a request from fixed
 * platform, package and version strings, plus the device UUID and custom code read from
 * PrefsStore, and then composes RxTransformers.applySchedulers onto the resulting Observable. The
 * preferences are read on every call, so a changed value applies to the next request without
 * recreating this object. Nothing is subscribed here; the callers subscribe.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TTimelineList;
import me.tutu.robot.contract.TimelineContract;
import me.tutu.robot.rx.RxTransformers;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;

public class RemoteDataSource implements TimelineContract.TimelineModel {

    private ApiService apiService;

    public RemoteDataSource() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }

    @Override
    public Observable<CodeConfigBean> checkCodeConfig(String code) {
        // The endpoint comes from the ApiService.bindCodeUrl constant, and the code is sent along
        // with the stored custom code.
        return apiService.checkCodeConfig(ApiService.bindCodeUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                code,
                PrefsStore.getCustomCode())
                         .compose(RxTransformers.applySchedulers());
    }

    @Override
    public Observable<TTimelineList> getTimelineList(String id, int size) {
        // size is placed before id here, although the method takes id first; the order follows the
        // parameters of getTimelineList.
        return apiService.getTimelineList(ApiService.timelineUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                PrefsStore.getInviteCode(),
                PrefsStore.getCustomCode(),
                size, id)
                         .compose(RxTransformers.applySchedulers());
    }

    @Override
    public Observable<FTaotokenBean> transferTaotoken(String deviceId, String appId, String version, String seq, String resource, String url, String customUrl) {
        // Unlike the other two requests, this endpoint is resolved at call time through
        // AppUtil.resolveUrl rather than taken from an ApiService constant.
        String apiUrl = AppUtil.resolveUrl("onestep/process");
        // The stored custom code is placed right after deviceId. The arguments are matched by
        // position against transfer, so if several parameters share a type, a swap there would
        // still compile.
        return apiService.transfer(apiUrl,
                "android",
                "me.tutu.robot",
                PrefsStore.getUuid(),
                "1.6.2",
                deviceId, PrefsStore.getCustomCode(),
                appId, version, seq, resource, url, customUrl)
                         .compose(RxTransformers.applySchedulers());
    }
}
