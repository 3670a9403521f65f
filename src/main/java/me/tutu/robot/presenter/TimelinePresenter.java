/*
 * Presenter for a timeline screen backed by RemoteDataSource, with three independent requests.
 * verifyCode checks a code and returns a CodeConfigBean, loadTimeline fetches a TTimelineList page
 * for a URL, and transfer requests an FTaotokenBean. Each request subscribes an ApiObserver that
 * registers its Disposable with the inherited addDisposable and reports to the inherited view
 * after a null check. verifyCode casts model to TimelineModel and view to TimelineView to reach
 * checkCodeConfig and onVerifySucceed, and unlike the other two requests it never calls
 * onCompleted.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TTimelineList;
import me.tutu.robot.contract.TimelineContract.TimelineModel;
import me.tutu.robot.contract.TimelineContract.TimelinePresenter2;
import me.tutu.robot.contract.TimelineContract.TimelineView;
import me.tutu.robot.repository.RemoteDataSource;
import me.tutu.robot.rx.ApiObserver;

public class TimelinePresenter extends TimelinePresenter2{

    private static final String TAG = TimelinePresenter.class.getSimpleName();

    public TimelinePresenter(TimelineView view) {
        this.view = view;
        model = new RemoteDataSource();
    }


    /**
     * If model is not a TimelineModel, the cast throws ClassCastException before any request
     * starts. The constructor assigns a RemoteDataSource, so that class is the one the cast is
     * applied to.
     */
    public void verifyCode(String code) {
        ((TimelineModel)model).checkCodeConfig(code)
                .subscribe(new ApiObserver<CodeConfigBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(CodeConfigBean bean) {
                        if(view != null)((TimelineView)view).onVerifySucceed(bean);
                    }

                    // Empty, so a verify request ends without onCompleted. The view has to close
                    // any progress state from onVerifySucceed or onFailure.
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) ((TimelineView) view).onFailure(code, error, 0);
                    }
                });
    }

    /**
     *  加载时间线列表
     * @param page 页码
     * @param tag 请求的标签
     */
    public void loadTimeline(String url, int page, int tag) {
        // Only url and page reach the repository, and the view receives tag alone, so the page
        // number is not echoed back with the result.
        model.getTimelineList(url, page)
                .subscribe(new ApiObserver<TTimelineList>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(TTimelineList bean) {
                        if(view != null) view.onSucceed(bean, tag);
                    }

                    @Override
                    public void onEnd() {
                        if(view != null) view.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) view.onFailure(code, error, tag);
                    }
                });
    }

    public void transfer(String token1, String token2, String strUserId, String strTitle, String strPicUrl, String strAuxiliary, String strHintContent, String tag) {
        // Here the model method is transferTaotoken. The seven strings pass through in the order
        // given, and tag stays with the observer.
        model.transferTaotoken(token1, token2, strUserId, strTitle,
                strPicUrl, strAuxiliary, strHintContent)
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
                        // Failure forwards code, error and 0 only, so the string tag from the call
                        // does not reach the view.
                        if(view != null) view.onTransferFailure(code, error, 0);
                    }
                });
    }
}
