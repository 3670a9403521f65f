/*
 * Defines the model, view and presenter roles for a paged order list, queried by a pid string, a
 * page, a timeBegin string and a disType int and returned as an RxJava Observable. Success and
 * failure carry refresh and disType back to the view, and onCompleted is reported separately.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.TOrderList;

public interface OrderContract {
    // presenter
    abstract class OrderPresenter extends BasePresenter<OrderView, OrderModel> {
    }

    // model
    interface OrderModel extends IModel {
        io.reactivex.Observable<TOrderList> getOrders(String pid, int page, String timeBegin, int disType);
    }

    // view
    interface OrderView extends IView {
        void onSucceed(TOrderList orders, int refresh, int disType);

        void onFailure(int code, Throwable t, int refresh, int disType);

        void onCompleted();
    }
}
