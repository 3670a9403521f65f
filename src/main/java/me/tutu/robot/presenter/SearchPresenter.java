/*
 * Offers two searches plus a code check through SearchRepository. search returns an
 * FHomeRecommend, and searchSuper adds order and filter and returns a SearchSuper. Both tag their
 * callbacks with a pageID that is kept on the client, so several pages can share one view. Each
 * search family has its own success and failure callbacks. verifyCode sends its failures to
 * onSearchSuperFailure with pageID 0.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.bean.SearchSuper;
import me.tutu.robot.contract.SearchContract;
import me.tutu.robot.repository.SearchRepository;
import me.tutu.robot.rx.ApiObserver;

public class SearchPresenter extends SearchContract.SearchPresenter {

    public SearchPresenter(SearchContract.SearchView view) {
        this.view = view;
        this.model = new SearchRepository();
    }

    /**
     * page, key, size and request go to the repository unchanged; pageID is only captured by the
     * observer and echoed back.
     */
    public void search(int page, String key, int size, int request, int pageID) {
        model.searchRecommend(page, key, size, request)
             .subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // The cast assumes searchRecommend emits an FHomeRecommend.
                handleRecommend((FHomeRecommend) data);
            }

            private void handleRecommend(FHomeRecommend data) {
                if (view != null) {
                    view.onSearchSucceed(data, pageID);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    view.onSearchFailure(code, e, pageID);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * Takes the same arguments as search plus order and filter, and emits a different bean, so
     * results come back through onSearchSuperSucceed rather than onSearchSucceed.
     */
    public void searchSuper(int page, String key, int size, int request, int order, int filter, int pageID) {

        model.searchSuper(page, key, size, request, order, filter)
             .subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // The cast assumes searchSuper emits a SearchSuper.
                handleSearchSuper((SearchSuper) data);
            }

            private void handleSearchSuper(SearchSuper data) {
                if (view != null) {
                    view.onSearchSuperSucceed(data, pageID);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    // pageID is the captured argument, so a failure reaches the same page tag that
                    // the request was made for.
                    view.onSearchSuperFailure(code, e, pageID);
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
                if (view != null) {
                    // A verify failure goes to the super-search failure callback with pageID 0. A
                    // view that routes by pageID delivers it to whatever page uses id 0.
                    view.onSearchSuperFailure(code, e, 0);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
