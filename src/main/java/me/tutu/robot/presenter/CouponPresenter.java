/*
 * Runs two request flows for a coupon view through one VerifyTokenRepository: verifyCode checks a
 * code, and getCouponUrl requests a coupon link. Each subscribes an ApiObserver that registers its
 * Disposable with addDisposable, casts the emitted object to the expected bean, and calls the view
 * only when it is not null. Failures go to separate callbacks: verification errors to onFailure,
 * link errors to onCouponUrlFailure.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.contract.CouponContract;
import me.tutu.robot.repository.VerifyTokenRepository;
import me.tutu.robot.rx.ApiObserver;

public class CouponPresenter extends CouponContract.CouponPresenter {

    public CouponPresenter(CouponContract.CouponView view) {
        this.view = view;
        this.model = new VerifyTokenRepository();
    }

    public void verifyCode(String code) {
        model.verifyCode(code).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // The cast assumes verifyCode emits a CodeConfigBean.
                handleCodeConfig((CodeConfigBean) data);
            }

            private void handleCodeConfig(CodeConfigBean data) {
                if (view != null) {
                    view.onVerifySucceed(data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    view.onFailure(code, e);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }

    public void getCouponUrl(String did, String appId, String version, String param, String card, String url, String customUrl, String resource) {
        // All eight arguments are passed straight through in the same order. No choice between url
        // and customUrl is made in this presenter, so that choice is left to the repository.
        model.requestCouponUrl(did, appId, version, param, card, url, customUrl, resource).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // handleTaotoken is declared further down; inside an anonymous class the order of
                // members does not affect the call.
                handleTaotoken((FTaotokenBean) data);
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    view.onCouponUrlFailure(code, e);
                }
            }

            @Override
            public void onEnd() {

            }

            private void handleTaotoken(FTaotokenBean data) {
                if (view != null) {
                    view.onCouponUrlSucceed(data);
                }
            }
        });
    }
}
