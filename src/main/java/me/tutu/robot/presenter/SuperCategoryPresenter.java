/*
 * Makes one request that takes no arguments: loadSuperCategory asks SuperCategoryRepository for
 * the category data and registers the subscription's Disposable. It then sends the
 * SuperCategoryMain result, or the failure code and error, to the view when one is attached.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.SuperCategoryMain;
import me.tutu.robot.contract.SuperCategoryContract;
import me.tutu.robot.repository.SuperCategoryRepository;
import me.tutu.robot.rx.ApiObserver;

public class SuperCategoryPresenter extends SuperCategoryContract.SuperCategoryPresenter {

    public SuperCategoryPresenter(SuperCategoryContract.SuperCategoryView view) {
        this.view = view;
        this.model = new SuperCategoryRepository();
    }

    public void loadSuperCategory() {
        model.getSuperCategory().subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // The cast assumes getSuperCategory emits a SuperCategoryMain; any other type
                // throws ClassCastException before the view is called.
                handleSuperCategory((SuperCategoryMain) data);
            }

            private void handleSuperCategory(SuperCategoryMain data) {
                if (view != null) {
                    view.onSuperCategorySucceed(data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    // Failures are reported with code and error only, since there is no page or
                    // position to echo.
                    view.onFailure(code, e);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
