/*
 * Presenter for the activity screen. Each public method starts one request on the
 * ActivityRepository built in the constructor, subscribes an ApiObserver, and relays the outcome
 * to the view. Every observer registers its Disposable through the inherited addDisposable,
 * forwards success or failure to a view callback specific to that request, and calls
 * view.onCompleted from onEnd. The view and model fields come from
 * ActivityContract.ActivityPresenter, and each method dereferences model directly, so the
 * constructor must run first. Every callback checks view for null first, so results are silently
 * dropped while view is null.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TActivity;
import me.tutu.robot.bean.TActivityList;
import me.tutu.robot.bean.TActivityResult;
import me.tutu.robot.contract.ActivityContract;
import me.tutu.robot.contract.ActivityContract.ActivityView;
import me.tutu.robot.repository.ActivityRepository;
import me.tutu.robot.rx.ApiObserver;

public class ActivityPresenter extends ActivityContract.ActivityPresenter{

    private static final String TAG = ActivityPresenter.class.getSimpleName();

    /**
     * Binds the given view and gives each presenter instance its own new ActivityRepository.
     */
    public ActivityPresenter(ActivityView view) {
        this.view = view;
        model = new ActivityRepository();
    }

    /**
     *  加载活动列表
     * @param userId 用户id
     * @param keyword 关键字
     * @param page 页码
     * @param tag 请求的标签
     */
    public void loadActivities(int userId, String keyword, int page, int tag) {
        model.getActivities(userId, keyword, page)
                .subscribe(new ApiObserver<TActivityList>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // This is the only place the presenter keeps the subscription, and it
                        // passes it straight to the inherited addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(TActivityList bean) {
                        // page and tag are captured from the call and passed back unchanged. The
                        // view can then match a response to its request, for example telling a
                        // page 1 refresh with tag 0 from a page 3 load-more with tag 1 when the
                        // two arrive out of order.
                        if(view != null) view.onSucceed(bean, page, tag);
                    }

                    @Override
                    public void onEnd() {
                        // All three requests end with the same onCompleted call, so a view that
                        // tracks loading state cannot tell from this call which request finished.
                        if(view != null) view.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) view.onFailure(code, error, page, tag);
                    }
                });
    }

    /**
     * 转链
     */
    public void transfer(String token1, String token2, String strUserId, String strTitle, String strPicUrl, String strAuxiliary, String tag) {
        // The transfer result goes to the transfer-specific view callbacks. Success passes the
        // fixed index 0 and the caller's string tag, while failure passes only code, error and 0.
        model.requestTaobaoToken(token1, token2, strUserId, strTitle, strPicUrl, strAuxiliary)
                .subscribe(new ApiObserver<FTaotokenBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(FTaotokenBean bean) {
                        if(view != null) view.onTransferSucceed(bean, 0,tag);
                    }

                    @Override
                    public void onEnd() {
                        if(view != null) view.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) view.onTransferFailure(code, error, 0);
                    }
                });
    }

    public void loadResult(TActivity activity) {
        // The TActivity is handed to the repository as given, and no field of it is read or
        // checked here.
        model.getActivityResult(activity)
                .subscribe(new ApiObserver<TActivityResult>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(TActivityResult bean) {
                        if(view != null) view.onResultSucceed(bean);
                    }

                    @Override
                    public void onEnd() {
                        if(view != null) view.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) view.onResultFailure(code, error, 0);
                    }
                });
    }
}
