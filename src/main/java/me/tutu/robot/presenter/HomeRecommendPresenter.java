/*
 * Loads recommendations for a page of the home screen through ColumnRepository and also checks
 * codes. loadRecommend sends id, page and columnId, and keeps pagePosition on the client to tag
 * whichever callback fires. verifyCode sends its result to onVerifySucceed and reports failures
 * through the same onFailure with position 0.
 */
package me.tutu.robot.presenter;

import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.HomeRecommendContract;
import me.tutu.robot.repository.ColumnRepository;
import me.tutu.robot.rx.ApiObserver;
import io.reactivex.disposables.Disposable;

public class HomeRecommendPresenter extends HomeRecommendContract.HomeRecommendPresenter {

    public HomeRecommendPresenter(HomeRecommendContract.HomeRecommendView view) {
        this.view = view;
        this.model = new ColumnRepository();
    }

    /**
     * pagePosition never reaches the network; the anonymous observer captures it and echoes it
     * back. For example, loadRecommend(5, 2, 10, 3) requests page 2 of column 10 for id 5 and
     * reports to the view with position 3.
     */
    public void loadRecommend(int id, int page, int columnId, int pagePosition) {
        model.getHomeRecommend(id, page, columnId).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // The cast assumes getHomeRecommend emits an FHomeRecommend.
                handleRecommend((FHomeRecommend) data);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    view.onFailure(code, e, pagePosition);
                }
            }

            @Override
            public void onEnd() {

            }

            private void handleRecommend(FHomeRecommend data) {
                if (view != null) {
                    view.onSucceed(data, pagePosition);
                }
            }
        });
    }

    public void verifyCode(String code) {
        model.verifyCode(code).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                handleCodeConfig((CodeConfigBean) data);
            }

            private void handleCodeConfig(CodeConfigBean data) {
                if (view != null) {
                    view.onVerifySucceed(data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    // A fixed 0 is passed as the position, so a view whose first page has position
                    // 0 receives verify failures as if that page had failed.
                    view.onFailure(code, e, 0);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
