/*
 * Defines the model, view and presenter roles for a code check, a token request and a
 * keyword-based recommendation list, each as an RxJava Observable. Token callbacks carry a row
 * position and a type string, while list callbacks carry refresh. The view can therefore handle a
 * row transfer and a list load side by side, with onCompleted reported separately.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.bean.FTaotokenBean;

public interface TransferContract {
    // presenter
    abstract class TransferPresenter extends BasePresenter<TransferView, TransferModel> {
    }

    // model
    interface TransferModel extends IModel {
        io.reactivex.Observable<CodeConfigBean> verifyCode(String version);

        io.reactivex.Observable<FTaotokenBean> requestTaobaoToken(String title, String pic, String desc,
                                                         String url, String strType, String website, String appTitle);

        /**
         * Unlike RecommendContract's page-and-refresh version, this list is also keyed by a
         * keyWord string.
         */
        io.reactivex.Observable<FHomeRecommend> getRecommend(String keyWord, int page, int refresh);

    }

    // view
    interface TransferView extends IView {
        void onVerifySucceed(CodeConfigBean configBean);

        void onTransferSucceed(FTaotokenBean taobaoToken, int position, String type);

        void onTransferFailure(int quotes, Throwable t, int position);

        void onSucceed(FHomeRecommend recommend, int refresh);

        void onFailure(int code, Throwable t, int refresh);

        void onCompleted();
    }
}
