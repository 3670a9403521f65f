/*
 * Defines the model, view and presenter roles for a paged activity list. The model returns RxJava
 * Observables for a list page, a token request and the result for one TActivity. The view gets a
 * success or failure callback for each of the three requests, plus onCompleted. The presenter is
 * an empty abstract BasePresenter bound to this view and model.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TActivity;
import me.tutu.robot.bean.TActivityList;
import me.tutu.robot.bean.TActivityResult;

public interface ActivityContract {
    // presenter
    abstract class ActivityPresenter extends BasePresenter<ActivityView, ActivityModel> {
    }

    // model
    interface ActivityModel extends IModel {
        io.reactivex.Observable<TActivityList> getActivities(int page, String sn, int platform);

        io.reactivex.Observable<FTaotokenBean> requestTaobaoToken(String title, String pic, String desc,
                                                         String url, String strType, String website);

        io.reactivex.Observable<TActivityResult> getActivityResult(TActivity activity);
    }

    // view
    interface ActivityView extends IView {
        /**
         * Success and failure both carry refresh and platform, so one view can tell which list,
         * and which kind of load, an answer belongs to.
         */
        void onSucceed(TActivityList activities, int refresh, int platform);

        void onFailure(int code, Throwable t, int refresh, int platform);

        void onCompleted();

        void onTransferSucceed(FTaotokenBean taobaoToken, int position, String type);

        /**
         * Transfer and result failures carry a row position instead, which ties the error to a
         * single list item.
         */
        void onTransferFailure(int code, Throwable t, int position);

        void onResultSucceed(TActivityResult result);

        void onResultFailure(int code, Throwable t, int position);
    }
}
