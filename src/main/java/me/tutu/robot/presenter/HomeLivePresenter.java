/*
 * Presenter for the live listing. loadLives fetches a page of THomeLive data from LiveRepository,
 * and transfer requests an FTaotokenBean for a product from the same repository. Both subscribe an
 * ApiObserver that registers its Disposable with the inherited addDisposable, reports the result
 * through the inherited view, and signals onCompleted when the stream ends. Each view call is
 * skipped when view is null.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.THomeLive;
import me.tutu.robot.contract.LiveContract.LivePresenter;
import me.tutu.robot.contract.LiveContract.LiveView;
import me.tutu.robot.repository.LiveRepository;
import me.tutu.robot.rx.ApiObserver;

public class HomeLivePresenter extends LivePresenter {

    private static final String TAG = HomeLivePresenter.class.getSimpleName();

    public HomeLivePresenter(LiveView view) {
        this.view = view;
        model = new LiveRepository();
    }

    /**
     * The seven strings go to model.requestTaobaoToken in the order given. tag is not sent to the
     * repository; the observer keeps it for the success callback.
     */
    public void transfer(String token1, String token2, String strUserId, String strTitle, String strPicUrl, String strAuxiliary, String strHintContent, String tag) {
        model.requestTaobaoToken(token1, token2, strUserId, strTitle,
                strPicUrl, strAuxiliary, strHintContent)
                .subscribe(new ApiObserver<FTaotokenBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(FTaotokenBean bean) {
                        // Success reports the fixed index 0 together with the caller's tag, while
                        // the failure branch below forwards 0 but not the tag.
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

    /**
     * userId, type, keyword and page are sent to the repository. page and tag are held by the
     * closure and returned with either outcome, so overlapping page loads can be matched to their
     * requests.
     */
    public void loadLives(String userId, int type, String keyword, int page, int tag) {
        model.getLive(userId, type, keyword, page)
                .subscribe(new ApiObserver<THomeLive>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(THomeLive bean) {
                        if(view != null) view.onSucceed(bean, page, tag);
                    }

                    @Override
                    public void onEnd() {
                        if(view != null) view.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) view.onFailure(code, error, page, tag);
                    }
                });
    }
}
