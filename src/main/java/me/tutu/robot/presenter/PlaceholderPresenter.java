/*
 * Binds an EmptyView to an EmptyBasePresenter backed by a plain BaseRemoteSource. It declares no
 * requests, so all behavior comes from the base class.
 */
package me.tutu.robot.presenter;

import me.tutu.robot.contract.EmptyContract.EmptyBasePresenter;
import me.tutu.robot.contract.EmptyContract.EmptyView;
import me.tutu.robot.repository.BaseRemoteSource;

public class PlaceholderPresenter extends EmptyBasePresenter{

    private static final String TAG = PlaceholderPresenter.class.getSimpleName();

    public PlaceholderPresenter(EmptyView view) {
        this.view = view;
        model = new BaseRemoteSource();
    }
}
