/*
 * Defines the model, view and presenter roles for a token request. This presenter declares its own
 * abstract requestTaobaoToken and cancel, so callers drive the request through the presenter type
 * itself. The view's onSucceed receives a dialogTitle together with the token, and prompt passes a
 * plain text message to the view.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.FTaotokenBean;

public interface TaobaoTokenContract {
    // view
    interface TaobaoTokenView extends IView {
        void onSucceed(String dialogTitle, FTaotokenBean taobaoToken);

        void onFailure(int code, Throwable t);

        void prompt(String message);
    }

    // presenter
    abstract class TaobaoTokenPresenter extends BasePresenter<TaobaoTokenView, TaobaoTokenModel> {
        /**
         * The last seven strings match fetchTaobaoToken in order, while dialogTitle is not one of
         * the model's parameters.
         */
        public abstract void requestTaobaoToken(String dialogTitle, String title, String pic, String desc,
                                                String url, String strType, String website, String appTitle);

        public abstract void cancel();

    }

    // model
    interface TaobaoTokenModel extends IModel {
        io.reactivex.Observable<FTaotokenBean> fetchTaobaoToken(String title, String pic, String desc,
                                                       String url, String strType, String website, String appTitle);
    }
}
