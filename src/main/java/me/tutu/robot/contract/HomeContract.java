/*
 * Defines the model, view and presenter roles for a home screen. The model offers a version-string
 * code check, an all-data load and a further recommendation load, each as an RxJava Observable,
 * with the two loads keyed by a type int. Each request has its own success callback, but every
 * failure shares onFailure(code, t). The callback alone therefore does not say which request
 * failed.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeAllData;
import me.tutu.robot.bean.FHomeRecommend;

public interface HomeContract {
    // presenter
    abstract class HomePresenter extends BasePresenter<HomeView, HomeModel> {
    }

    // model
    interface HomeModel extends IModel {
        io.reactivex.Observable<CodeConfigBean> verifyCode(String version);

        io.reactivex.Observable<FHomeAllData> getAllData(int type);

        io.reactivex.Observable<FHomeRecommend> getMoreRecommend(int type);
    }

    // view
    interface HomeView extends IView {
        void onVerifySucceed(CodeConfigBean configBean);

        void onAllDataSucceed(FHomeAllData allData);

        void onMoreRecSucceed(FHomeRecommend recommend);

        void onFailure(int code, Throwable t);
    }
}
