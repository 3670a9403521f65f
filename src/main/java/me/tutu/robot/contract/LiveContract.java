/*
 * Defines the model, view and presenter roles for a live list and for token requests on single
 * rows, both as RxJava Observables. getLive pages by a date, a quotes int, an xid and a direction
 * int. Its callbacks carry refresh and direction, and onCompleted is separate. Token callbacks
 * carry the row position, and on success they also carry a type string.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.THomeLive;

public interface LiveContract {
    // presenter
    abstract class LivePresenter extends BasePresenter<LiveView, LiveModel> {
    }

    // model
    interface LiveModel extends IModel {
        io.reactivex.Observable<THomeLive> getLive(String date, int quotes, String xid, int direction);

        /**
         * Compared with the token request in ActivityContract, this one takes an extra trailing
         * backStr, and every argument is passed by position.
         */
        io.reactivex.Observable<FTaotokenBean> requestTaobaoToken(String title, String pic, String desc,
                                                         String url, String strType, String website,
                                                         String backStr);
    }

    // view
    interface LiveView extends IView {
        void onTransferSucceed(FTaotokenBean taobaoToken, int position, String type);

        void onTransferFailure(int code, Throwable t, int position);

        void onSucceed(THomeLive live, int refresh, int direction);

        void onFailure(int code, Throwable t, int refresh, int direction);

        void onCompleted();
    }
}
