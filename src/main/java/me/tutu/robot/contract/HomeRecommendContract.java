/*
 * Defines the model, view and presenter roles for a paged recommendation list. getHomeRecommend
 * takes page, id and refresh ints and returns an RxJava Observable, next to a verifyCode(version)
 * check. The success and failure callbacks carry refresh, so the view can tell which kind of load
 * answered.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;

public interface HomeRecommendContract {
    // presenter
    abstract class HomeRecommendPresenter extends BasePresenter<HomeRecommendView, HomeRecommendModel> {
    }

    // model
    interface HomeRecommendModel extends IModel {
        io.reactivex.Observable<CodeConfigBean> verifyCode(String version);

        io.reactivex.Observable<FHomeRecommend> getHomeRecommend(int page, int id, int refresh);
    }

    // view
    interface HomeRecommendView extends IView {
        void onVerifySucceed(CodeConfigBean configBean);

        void onSucceed(FHomeRecommend recommend, int refresh);

        void onFailure(int code, Throwable t, int refresh);
    }
}
