/*
 * Loads sized pages of recommendations through HotCategoryRepository and also checks codes.
 * loadRecommend sends page, columnId and size, and keeps position on the client to tag the
 * callback. verifyCode reports success through onVerifySucceed, and reports failure through the
 * shared onFailure with position 0.
 */
package me.tutu.robot.presenter;

import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.RecommendPageContract;
import me.tutu.robot.repository.HotCategoryRepository;
import me.tutu.robot.rx.ApiObserver;
import io.reactivex.disposables.Disposable;

public class ListRecommendPresenter extends RecommendPageContract.RecommendPagePresenter {

    public ListRecommendPresenter(RecommendPageContract.RecommendPageView view) {
        this.view = view;
        this.model = new HotCategoryRepository();
    }

    /**
     * For example, loadRecommend(1, 7, 20, 0) asks getRecommendPage for page 1 of column 7 with
     * size 20, then reports success or failure with position 0. The position is captured only and
     * never sent.
     */
    public void loadRecommend(int page, int columnId, int size, int position) {
        model.getRecommendPage(page, columnId, size).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // The cast assumes getRecommendPage emits an FHomeRecommend.
                handleRecommend((FHomeRecommend) data);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    view.onFailure(code, e, position);
                }
            }

            @Override
            public void onEnd() {

            }

            private void handleRecommend(FHomeRecommend data) {
                if (view != null) {
                    view.onSucceed(data, position);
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
                    // A fixed 0 stands in for the position, so this failure looks the same as a
                    // load failure for position 0.
                    view.onFailure(code, e, 0);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
