/*
 * Defines the model, view and presenter roles for a paged recommendation list loaded by page and
 * refresh ints, plus a verifyCode(version) check, each as an RxJava Observable. The view receives
 * refresh again on success and on failure. The verification has only a success callback.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;

public interface RecommendContract {
    // presenter
    abstract class RecommendPresenter extends BasePresenter<RecommendView, RecommendModel> {
    }

    // model
    interface RecommendModel extends IModel {
        io.reactivex.Observable<CodeConfigBean> verifyCode(String version);

        io.reactivex.Observable<FHomeRecommend> getRecommend(int page, int refresh);
    }

    // view
    interface RecommendView extends IView {
        void onVerifySucceed(CodeConfigBean configBean);

        void onSucceed(FHomeRecommend recommend, int refresh);

        void onFailure(int code, Throwable t, int refresh);
    }
}
