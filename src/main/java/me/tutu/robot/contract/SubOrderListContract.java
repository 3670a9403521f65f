/*
 * Declares the model, view and presenter types for the paged list of downline order summaries. The
 * model returns one Observable per page for an invite code, and the view has success, failure and
 * completion callbacks, the first two taking refresh and tag ints.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.TSubOrderList;

public interface SubOrderListContract {
    // presenter
    abstract class SubOrderPresenter2 extends BasePresenter<SubOrderListView, SubOrderListModel> {
    }

    // model
    interface SubOrderListModel extends IModel {
        io.reactivex.Observable<TSubOrderList> getSubOrderList(String inviteCode, int page);
    }

    // view
    interface SubOrderListView extends IView {
        void onSucceed(TSubOrderList orders, int refresh, int tag);

        void onFailure(int code, Throwable t, int refresh, int tag);

        void onCompleted();
    }
}
