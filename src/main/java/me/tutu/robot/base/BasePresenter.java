/*
 * Holds a presenter's view and model references and collects its RxJava subscriptions in a
 * CompositeDisposable that is created on first use. detachView drops the view and disposes those
 * subscriptions, so pending results stop being delivered.
 */
package me.tutu.robot.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<V extends IView, M extends IModel> {
    protected V view;
    protected M model;
    private CompositeDisposable disposables;
    /**
     * 解除 View 引用并清理订阅
     */
    protected void detachView() {
        if (view != null) {
            this.view = null;
        }
        if (disposables != null && disposables.size() != 0) {
            // clear disposes every added subscription but keeps the container usable, so
            // addDisposable still works after a detach.
            disposables.clear();
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }
}
