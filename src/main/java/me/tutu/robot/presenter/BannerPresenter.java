/*
 * Loads the data for a detail view: loadImages fetches the banner images for an id, and
 * loadSimilar fetches similar items for an id, both through one DetailRepository. Each call
 * subscribes an ApiObserver that passes the subscription's Disposable to addDisposable from the
 * inherited presenter as soon as it starts. The emitted object is cast to the expected bean and
 * sent to the matching view callback. Every view call is guarded, because view may be null by the
 * time a response arrives.
 */
package me.tutu.robot.presenter;

import java.util.List;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.DetailData;
import me.tutu.robot.bean.TBBannerImage;
import me.tutu.robot.contract.DetailContract;
import me.tutu.robot.repository.DetailRepository;
import me.tutu.robot.rx.ApiObserver;

public class BannerPresenter extends DetailContract.DetailPresenter {

    /**
     * The repository is created here, so each presenter holds its own DetailRepository and nothing
     * is shared between instances.
     */
    public BannerPresenter(DetailContract.DetailView view) {
        this.view = view;
        this.model = new DetailRepository();
    }

    public void loadImages(String id) {
        model.getImages(id).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // The cast assumes getImages emits a TBBannerImage; any other object would throw
                // ClassCastException here, before the view is reached.
                handleImages((TBBannerImage) data);
            }

            private void handleImages(TBBannerImage data) {
                if (view != null) {
                    view.onImagesSucceed(data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    view.onImagesFailure(code, e);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }

    public void loadSimilar(String id) {
        model.getSimilar(id).subscribe(new ApiObserver() {
            @Override
            public void onStart(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSucceed(Object data) {
                // This cast is unchecked, because generic element types are erased at runtime, so
                // a wrong element type would only fail later, when the view reads the items.
                handleSimilar((List<DetailData>) data);
            }

            private void handleSimilar(List<DetailData> data) {

                if (view != null) {
                    view.onSimilarSucceed(data);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                if (view != null) {
                    view.onSimilarFailure(code, e);
                }
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
