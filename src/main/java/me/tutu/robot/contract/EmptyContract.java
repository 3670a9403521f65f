package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;

/**
 * For screens that make no requests: no members.
 */
public interface EmptyContract {
    // presenter
    abstract class EmptyBasePresenter extends BasePresenter<EmptyView, EmptyModel> {
    }

    // model
    interface EmptyModel extends IModel {
    }

    // view
    interface EmptyView extends IView {
    }
}
