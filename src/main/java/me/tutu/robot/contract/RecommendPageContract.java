/*
 * Defines the model, view and presenter roles for the recommendations of one page selected by
 * siteId and actId, returned as an RxJava Observable, next to a verifyCode(version) check. Success
 * and failure carry refresh back to the view, and the verification has no failure callback.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;

public interface RecommendPageContract {
    // presenter
    abstract class RecommendPagePresenter extends BasePresenter<RecommendPageView, RecommendPageModel> {
    }

    // model
    interface RecommendPageModel extends IModel {
        io.reactivex.Observable<CodeConfigBean> verifyCode(String version);

        /**
         * The refresh int goes to the model as well as back to the view in the callbacks.
         */
        io.reactivex.Observable<FHomeRecommend> getRecommendPage(int siteId, int actId, int refresh);
    }

    // view
    interface RecommendPageView extends IView {
        void onVerifySucceed(CodeConfigBean configBean);

        void onSucceed(FHomeRecommend recommend, int refresh);

        void onFailure(int code, Throwable t, int refresh);
    }
}
