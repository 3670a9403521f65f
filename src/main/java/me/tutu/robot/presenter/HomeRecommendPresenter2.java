/*
 * Loads the recommendation feed from VideoRepository and passes each FHomeRecommend result to a
 * FeedView. loadRecommend subscribes an ApiObserver that registers its Disposable with the
 * inherited addDisposable. It then reports success or failure tagged with the caller's action,
 * followed by onCompleted, and skips each view call when view is null.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.FeedContract.FeedPresenter;
import me.tutu.robot.contract.FeedContract.FeedView;
import me.tutu.robot.repository.VideoRepository;
import me.tutu.robot.rx.ApiObserver;

public class HomeRecommendPresenter2 extends FeedPresenter {


    private static final String TAG = HomeRecommendPresenter2.class.getSimpleName();
    public HomeRecommendPresenter2(FeedView view) {
        this.view = view;
        model = new VideoRepository();
    }


    /**
     * Only type and minId reach model.getFeed. action never leaves the presenter and serves only
     * to label the callbacks.
     */
    public void loadRecommend(int type, int minId, int action) {
        model.getFeed(type, minId)
                .subscribe(new ApiObserver<FHomeRecommend>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(FHomeRecommend bean) {
                        // action is echoed on success and failure so the view can match a page to
                        // the request that asked for it.
                        if(view != null) view.onSucceed(bean, action);
                    }

                    @Override
                    public void onEnd() {
                        if(view != null) view.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) view.onFailure(code, error, action);
                    }
                });
    }

}
