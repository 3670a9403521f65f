/*
 * Drives a home screen through HomeRepository with three requests: the full data set for a column,
 * more recommendations for a column, and a code check. Each one subscribes an ApiObserver that
 * registers its Disposable, casts the emitted object, and sends it to its own success callback on
 * the view when the view is not null. All three share the single view.onFailure(code, e), which
 * carries no marker of which request failed. The repository receives only columnId; no page number
 * or position passes through this presenter.
 */
package me.tutu.robot.presenter;

import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeAllData;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.contract.HomeContract;
import me.tutu.robot.repository.HomeRepository;
import me.tutu.robot.rx.ApiObserver;
import io.reactivex.disposables.Disposable;

public class HomeDataPresenter extends HomeContract.HomePresenter {

    public HomeDataPresenter(HomeContract.HomeView view) {
        this.view = view;
        this.model = new HomeRepository();
    }

    public void loadAllData(int columnId) {
        model.getAllData(columnId).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // The cast assumes getAllData emits an FHomeAllData.
                handleAllData((FHomeAllData) data);
            }

            private void handleAllData(FHomeAllData data) {
                if (view != null) {
                    view.onAllDataSucceed(data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    view.onFailure(code, e);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * No page or offset is passed, so getMoreRecommend alone decides what comes next. Two quick
     * calls start two independent subscriptions, and each successful result reaches
     * onMoreRecSucceed.
     */
    public void loadMoreRecommend(int columnId) {
        model.getMoreRecommend(columnId).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                handleRecommend((FHomeRecommend) data);
            }

            private void handleRecommend(FHomeRecommend data) {
                if (view != null) {
                    view.onMoreRecSucceed(data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    // This is the same callback loadAllData uses, so the view cannot tell which of
                    // the two loads failed.
                    view.onFailure(code, e);
                }
            }

            @Override
            public void onEnd() {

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
                // Verify failures also land in onFailure, next to both load paths.
                if (view != null) {
                    view.onFailure(code, e);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
