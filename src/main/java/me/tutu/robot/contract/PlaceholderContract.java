package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;

/**
 * For screens that make no requests: no members.
 */
public interface PlaceholderContract {
    // presenter
    abstract class PlaceholderBasePresenter extends BasePresenter<PlaceholderView, PlaceholderModel> {
    }

    // model
    interface PlaceholderModel extends IModel {
    }

    // view
    interface PlaceholderView extends IView {
    }
}
