/*
 * Pages recommendations for a column through ChildCategoryRepository and also checks codes.
 * loadRecommend carries a position chosen by the caller through to both the success and failure
 * callbacks, so the view can tell which slot a response belongs to. verifyCode shares the view's
 * onFailure with the loading path and passes 0 as the position.
 */
package me.tutu.robot.presenter;

import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.RecommendContract;
import me.tutu.robot.repository.ChildCategoryRepository;
import me.tutu.robot.rx.ApiObserver;
import io.reactivex.disposables.Disposable;

public class FeedRecommendPresenter extends RecommendContract.RecommendPresenter {

    public FeedRecommendPresenter(RecommendContract.RecommendView view) {
        this.view = view;
        this.model = new ChildCategoryRepository();
    }

    /**
     * Only page and columnId are sent; position stays on the client, captured by the observer. If
     * calls for positions 1 and 2 complete in either order, the echoed position still keeps their
     * results apart.
     */
    public void loadRecommend(int page, int columnId, int position) {
        model.getRecommend(page, columnId).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                handleRecommend((FHomeRecommend) data);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    // position here is the captured method argument, not a value taken from the
                    // response.
                    view.onFailure(code, e, position);
                }
            }

            @Override
            public void onEnd() {

            }

            private void handleRecommend(FHomeRecommend recommend) {
                if (view != null) {
                    view.onSucceed(recommend, position);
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
                    // Passing 0 means the view cannot tell a verify failure from a load failure
                    // for position 0 by this callback alone.
                    view.onFailure(code, e, 0);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
