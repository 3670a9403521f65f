/*
 * Binds a PlaceholderView to a PlaceholderBasePresenter backed by EmptyRemoteSource. It adds no
 * requests of its own, so all behavior comes from the base class.
 */
package me.tutu.robot.presenter;

import me.tutu.robot.contract.PlaceholderContract.PlaceholderBasePresenter;
import me.tutu.robot.contract.PlaceholderContract.PlaceholderView;
import me.tutu.robot.repository.EmptyRemoteSource;

public class EmptyPresenter extends PlaceholderBasePresenter{

    public EmptyPresenter(PlaceholderView view) {
        this.view = view;
        model = new EmptyRemoteSource();
    }
}
