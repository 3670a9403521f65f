/*
 * Loads pages of orders from JdOrderRepository and passes each TOrderList to an OrderView.
 * loadOrders subscribes an ApiObserver that registers its Disposable with the inherited
 * addDisposable. It reports success or failure with the page and tag of that call, then signals
 * onCompleted. A null view turns every callback into a no-op.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.TOrderList;
import me.tutu.robot.contract.OrderContract.OrderPresenter;
import me.tutu.robot.contract.OrderContract.OrderView;
import me.tutu.robot.repository.JdOrderRepository;
import me.tutu.robot.rx.ApiObserver;

public class OrderListPresenter extends OrderPresenter{

    private static final String TAG = OrderListPresenter.class.getSimpleName();

    public OrderListPresenter(OrderView view) {
        this.view = view;
        model = new JdOrderRepository();
    }

    /**
     *  加载订单列表
     * @param userId 用户id
     * @param status 订单状态
     * @param keyword 搜索关键字
     * @param page 页码
     * @param tag 结果标签
     */
    public void loadOrders(String userId, int status, String keyword, int page, int tag) {
        // status, keyword and page go to the repository, and the observer captures page and tag. A
        // page 2 request therefore answers with page 2 even if a later page 1 refresh returns
        // first.
        model.getOrders(userId, status, keyword, page)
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
