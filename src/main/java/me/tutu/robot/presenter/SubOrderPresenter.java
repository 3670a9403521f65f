/*
 * Loads pages of the sub-orders of one order from SubOrderRepository and hands each TSubOrderList
 * to a SubOrderListView. loadSubOrders subscribes an ApiObserver that registers its Disposable
 * with the inherited addDisposable. It reports success or failure with the requested page and tag,
 * then signals onCompleted. Each view call is skipped when view is null.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.TSubOrderList;
import me.tutu.robot.contract.SubOrderListContract.SubOrderListView;
import me.tutu.robot.contract.SubOrderListContract.SubOrderPresenter2;
import me.tutu.robot.repository.SubOrderRepository;
import me.tutu.robot.rx.ApiObserver;

public class SubOrderPresenter extends SubOrderPresenter2{

    private static final String TAG = SubOrderPresenter.class.getSimpleName();

    public SubOrderPresenter(SubOrderListView view) {
        this.view = view;
        model = new SubOrderRepository();
    }

    /**
     * 加载订单详情
     *
     * @param orderId 订单id
     * @param page 页码
     * @param tag 请求的标签
     */
    public void loadSubOrders(String orderId, int page, int tag) {
        // Only orderId and page are sent. tag stays in the presenter and comes back unchanged with
        // either outcome.
        model.getSubOrderList(orderId, page)
                .subscribe(new ApiObserver<TSubOrderList>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(TSubOrderList bean) {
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
