/*
 * Defines the model, view and presenter roles for a paged order list, fetched by uid, page, a
 * beginDate string and an offset int as an RxJava Observable. Callbacks carry refresh and offset
 * with the data or the error, letting the view tell loads apart, and onCompleted is reported
 * separately.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.TMyOrderList;

public interface MyOrderContract {
    // presenter
    abstract class MyOrderPresenter extends BasePresenter<MyOrderView, MyOrderModel> {
    }

    // model
    interface MyOrderModel extends IModel {
        io.reactivex.Observable<TMyOrderList> getMyOrders(String uid, int page, String beginDate, int offset);
    }

    // view
    interface MyOrderView extends IView {
        void onSucceed(TMyOrderList myOrders, int refresh, int offset);

        void onFailure(int code, Throwable t, int refresh, int offset);

        void onCompleted();
    }
}
