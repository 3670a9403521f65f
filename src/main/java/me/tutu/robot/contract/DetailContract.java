/*
 * Defines the model, view and presenter roles for a detail screen. The screen loads banner images
 * and a list of similar items for one couponCode, each through its own RxJava Observable. The view
 * has a separate success and failure callback for each load, so the two report independently.
 */
package me.tutu.robot.contract;

import java.util.List;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.TBBannerImage;

public interface DetailContract {
    // view
    interface DetailView extends IView {
        void onImagesSucceed(TBBannerImage banner);

        void onImagesFailure(int code, Throwable t);

        void onSimilarSucceed(List<DetailData> details);

        void onSimilarFailure(int code, Throwable t);
    }

    // presenter
    abstract class DetailPresenter extends BasePresenter<DetailView, DetailModel> {
    }

    // model
    interface DetailModel extends IModel {
        io.reactivex.Observable<List<DetailData>> getSimilar(String couponCode);

        io.reactivex.Observable<TBBannerImage> getImages(String couponCode);
    }
}
