/*
 * Loads filtered pages of orders from OrderListRepository and delivers each TOrderList to an
 * OrderFilterView. loadFilteredOrders forwards six filter arguments to model.getOrderList and
 * registers the subscription with the inherited addDisposable. It reports success or failure with
 * the caller's page and tag, then signals onCompleted. Each view call is skipped while view is
 * null.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.TOrderList;
import me.tutu.robot.contract.OrderListContract.OrderFilterPresenter2;
import me.tutu.robot.contract.OrderListContract.OrderFilterView;
import me.tutu.robot.repository.OrderListRepository;
import me.tutu.robot.rx.ApiObserver;

public class OrderFilterPresenter extends OrderFilterPresenter2{

    private static final String TAG = OrderFilterPresenter.class.getSimpleName();

    public OrderFilterPresenter(OrderFilterView view) {
        this.view = view;
        model = new OrderListRepository();
    }

    /**
     *  加载订单列表
     * @param userId 用户id
     * @param searchType 订单搜索类型
     * @param orderType 订单状态
     * @param page 页码
     * @param tag 结果标签
     */
    public void loadFilteredOrders(String userId, int searchType, String orderType, boolean accurate, String sortType, int page, int tag) {
        // The argument order userId, searchType, orderType, accurate, sortType, page must match
        // getOrderList. orderType and sortType are both String, so swapping them would still
        // compile.
        model.getOrderList(userId, searchType, orderType, accurate, sortType, page)
                .subscribe(new ApiObserver<TOrderList>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(TOrderList bean) {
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
