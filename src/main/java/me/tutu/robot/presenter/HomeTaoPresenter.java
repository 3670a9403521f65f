/*
 * Presenter with three independent requests on TodayRepository. verifyCode checks a code and
 * returns a CodeConfigBean, loadRecommend pages recommended goods for a goods id, and transfer
 * requests an FTaotokenBean. Each request registers its subscription with the inherited
 * addDisposable and reports to the inherited view after a null check. verifyCode differs from the
 * other two: it reaches its model and view methods through casts to the TransferContract types,
 * and its onEnd is empty, so the view gets no onCompleted for it.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.contract.TransferContract;
import me.tutu.robot.contract.TransferContract.TransferPresenter;
import me.tutu.robot.contract.TransferContract.TransferView;
import me.tutu.robot.repository.TodayRepository;
import me.tutu.robot.rx.ApiObserver;

public class HomeTaoPresenter extends TransferPresenter{

    private static final String TAG = HomeTaoPresenter.class.getSimpleName();

    public HomeTaoPresenter(TransferView view) {
        this.view = view;
        model = new TodayRepository();
    }

    /**
     * Casting model to TransferContract.TransferModel gives access to verifyCode. If model does
     * not implement that interface, the cast throws ClassCastException before any request starts.
     */
    public void verifyCode(String code) {
        ((TransferContract.TransferModel)model).verifyCode(code)
                .subscribe(new ApiObserver<CodeConfigBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(CodeConfigBean bean) {
                        if(view != null)((TransferView) view).onVerifySucceed(bean);
                    }

                    // Left empty, so a verify request never calls view.onCompleted. A view that
                    // shows progress must end it from onVerifySucceed or onFailure.
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        // Verify failures share the general onFailure callback with tag 0, so the
                        // view cannot tell them apart from a loadRecommend failure sent with tagId
                        // 0.
                        if(view != null) ((TransferView) view).onFailure(code, error, 0);
                    }
                });
    }

    /**
     * nPageIndex and nPageCount go to the repository, but only tagId comes back to the view, so
     * the page index is not echoed with the result.
     */
    public void loadRecommend(String strGoodsId, int nPageIndex, int nPageCount, int tagId) {
        model.getRecommend(strGoodsId, nPageIndex, nPageCount)
                .subscribe(new ApiObserver<FHomeRecommend>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(FHomeRecommend bean) {
                        if(view != null) view.onSucceed(bean, tagId);
                    }

                    @Override
                    public void onEnd() {
                        if(view != null) view.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) view.onFailure(code, error, tagId);
                    }
                });
    }

    public void transfer(String token1, String token2, String strUserId, String strTitle, String strPicUrl, String strAuxiliary, String strHintContent, String tag) {

        model.requestTaobaoToken(token1, token2, strUserId, strTitle,
                strPicUrl, strAuxiliary, strHintContent)
                .subscribe(new ApiObserver<FTaotokenBean>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(FTaotokenBean bean) {
                        if(view != null) view.onTransferSucceed(bean, 0,tag);
                    }

                    @Override
                    public void onEnd() {
                        if(view != null) view.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, Throwable error) {
                        if(view != null) view.onTransferFailure(code, error, 0);
                    }
                });

    }
}
