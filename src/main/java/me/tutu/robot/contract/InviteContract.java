/*
 * Defines the model, view and presenter roles for a paged invite list, filtered by uid, a
 * timeBegin string and a disType int and returned as an RxJava Observable. Success and failure
 * carry refresh and disType back to the view, and onCompleted is reported separately.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.TInviteList;

public interface InviteContract {
    // presenter
    abstract class InvitePresenter extends BasePresenter<InviteView, InviteModel> {
    }

    // model
    interface InviteModel extends IModel {
        io.reactivex.Observable<TInviteList> getInvites(String uid, int page, String timeBegin, int disType);
    }

    // view
    interface InviteView extends IView {
        void onSucceed(TInviteList invites, int refresh, int disType);

        void onFailure(int code, Throwable t, int refresh, int disType);

        void onCompleted();
    }
}
