/*
 * Defines the model, view and presenter roles for one parameterless load, getSuperCategory, which
 * returns an RxJava Observable of SuperCategoryMain. The view receives either the result or an
 * error code with its Throwable.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.SuperCategoryMain;

public interface SuperCategoryContract {
    // presenter
    abstract class SuperCategoryPresenter extends BasePresenter<SuperCategoryView, SuperCategoryModel> {
    }

    // model
    interface SuperCategoryModel extends IModel {
        io.reactivex.Observable<SuperCategoryMain> getSuperCategory();
    }

    // view
    interface SuperCategoryView extends IView {
        void onSuperCategorySucceed(SuperCategoryMain superCategory);

        void onFailure(int code, Throwable t);
    }
}
