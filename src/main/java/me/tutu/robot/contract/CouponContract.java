/*
 * Defines the model, view and presenter roles for a code check and a coupon-url request, both
 * exposed by the model as RxJava Observables. The view has its own failure callback for the
 * coupon-url request, a general onFailure, and a success callback for each request. verifyCode has
 * no failure callback of its own.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FTaotokenBean;

public interface CouponContract {
    // presenter
    abstract class CouponPresenter extends BasePresenter<CouponView, CouponModel> {
    }

    // model
    interface CouponModel extends IModel {
        io.reactivex.Observable<CodeConfigBean> verifyCode(String version);

        /**
         * All eight strings are passed by position, so callers must keep exactly this order.
         */
        io.reactivex.Observable<FTaotokenBean> requestCouponUrl(String couponUrl, String url, String uid, String pid,
                                                       String website, String id, String strType, String backStr);
    }

    // view
    interface CouponView extends IView {
        void onVerifySucceed(CodeConfigBean configBean);

        void onCouponUrlSucceed(FTaotokenBean taobaoToken);

        void onCouponUrlFailure(int code, Throwable t);

        void onFailure(int code, Throwable t);
    }
}
