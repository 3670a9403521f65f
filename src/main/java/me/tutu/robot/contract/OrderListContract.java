package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.TOrderList;

/**
 * The order list with its filters (search, third-party orders, PID).
 */
public interface OrderListContract {
    // presenter
    abstract class OrderFilterPresenter2 extends BasePresenter<OrderFilterView, OrderFilterModel> {
    }

    // model
    interface OrderFilterModel extends IModel {
        io.reactivex.Observable<TOrderList> getOrderList(String inviteCode, int page, String keyword, boolean isThird,
                                                String pid, int status);
    }

    // view
    interface OrderFilterView extends IView {
        void onSucceed(TOrderList orders, int refresh, int tag);

        void onFailure(int code, Throwable t, int refresh, int tag);

        void onCompleted();
    }

    /** The name the order list screen implements. */
    interface OrderListView extends OrderFilterView {
    }
}
