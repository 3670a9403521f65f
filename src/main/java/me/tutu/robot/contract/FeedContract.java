/*
 * Defines the model, view and presenter roles for a feed loaded with getFeed(type, minId) as an
 * RxJava Observable. The view receives the data or the error together with an action int, and
 * onCompleted arrives separately.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.FHomeRecommend;

public interface FeedContract {
    // view
    interface FeedView extends IView {
        void onSucceed(FHomeRecommend recommend, int action);

        void onFailure(int code, Throwable t, int action);

        void onCompleted();
    }

    // presenter
    abstract class FeedPresenter extends BasePresenter<FeedView, FeedModel> {
    }

    // model
    interface FeedModel extends IModel {
        io.reactivex.Observable<FHomeRecommend> getFeed(int type, int minId);
    }
}
