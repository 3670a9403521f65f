/*
 * Declares the model, view and presenter types for the timeline screen. The model offers three
 * Observable requests: a code check, a batch of timeline items fetched by id and size, and a
 * share-code transfer. The view has a callback for each outcome. Transfer results carry the list
 * position so the view can match each result to the item that asked for it.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.bean.TTimelineList;

public interface TimelineContract {
    // presenter
    abstract class TimelinePresenter2 extends BasePresenter<TimelineView, TimelineModel> {
    }

    // model
    interface TimelineModel extends IModel {
        io.reactivex.Observable<CodeConfigBean> checkCodeConfig(String code);

        io.reactivex.Observable<TTimelineList> getTimelineList(String id, int size);

        io.reactivex.Observable<FTaotokenBean> transferTaotoken(String inviteCode, String source, String action,
                                                       String shareType, String couponId, String content, String sCache);
    }

    // view
    interface TimelineView extends IView {
        void onVerifySucceed(CodeConfigBean configBean);

        void onSucceed(TTimelineList timeline, int refresh);

        void onFailure(int code, Throwable t, int refresh);

        void onCompleted();

        /**
         * The position and type passed here are not part of the model's transferTaotoken
         * arguments, so the presenter must supply them itself.
         */
        void onTransferSucceed(FTaotokenBean taobaoToken, int position, String type);

        void onTransferFailure(int code, Throwable t, int position);
    }
}
