/*
 * Loads pages of the user's orders from MyOrderRepository and delivers each TMyOrderList to a
 * MyOrderView. loadMyOrders subscribes an ApiObserver that registers its Disposable through the
 * inherited addDisposable. It reports success or failure along with the requested page and tag,
 * then signals onCompleted. Each view call is skipped if view is null.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.TMyOrderList;
import me.tutu.robot.contract.MyOrderContract;
import me.tutu.robot.contract.MyOrderContract.MyOrderView;
import me.tutu.robot.repository.MyOrderRepository;
import me.tutu.robot.rx.ApiObserver;

public class MyOrderPresenter extends MyOrderContract.MyOrderPresenter{

    private static final String TAG = MyOrderPresenter.class.getSimpleName();

    public MyOrderPresenter(MyOrderView view) {
        this.view = view;
        model = new MyOrderRepository();
    }

    /**
     *  加载订单列表
     * @param userId 用户id
     * @param paid 订单状态
     * @param type 搜索类型
     * @param page 页码
     */
    public void loadMyOrders(String userId, int paid, String type, int page, int tag) {
        // paid (an int) and type (a String) are passed in that order. tag is not sent to the
        // repository; it is only echoed back with page so the view can match results to requests.
        model.getMyOrders(userId, paid, type, page)
                .subscribe(new ApiObserver<TMyOrderList>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(TMyOrderList bean) {
                        if(view != null) view.onSucceed(bean, page, tag);
                    }

                    @Override
                    public void onEnd() {
                        if(view != null) view.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) view.onFailure(code, error, page, tag);
                    }
                });
    }
}
