/*
 * Defines the model, view and presenter roles for two searches and a code check, each an RxJava
 * Observable. searchRecommend looks up a query string q within a siteId. searchSuper selects
 * results by adzId, sortType and categoryId. Each search has its own success and failure pair
 * carrying refresh, so results of the two kinds never share a callback.
 */
package me.tutu.robot.contract;

import me.tutu.robot.base.BasePresenter;
import me.tutu.robot.base.IModel;
import me.tutu.robot.base.IView;
import me.tutu.robot.bean.CodeConfigBean;
import me.tutu.robot.bean.FHomeRecommend;
import me.tutu.robot.bean.SearchSuper;

public interface SearchContract {
    // presenter
    abstract class SearchPresenter extends BasePresenter<SearchView, SearchModel> {
    }

    // model
    interface SearchModel extends IModel {
        io.reactivex.Observable<CodeConfigBean> verifyCode(String version);

        io.reactivex.Observable<FHomeRecommend> searchRecommend(int siteId, String q, int page, int refresh);

        /**
         * Unlike searchRecommend, this takes no query text, and page and refresh come last.
         */
        io.reactivex.Observable<SearchSuper> searchSuper(int siteId, String adzId, int sortType, int categoryId,
                                                int page, int refresh);
    }

    // view
    interface SearchView extends IView {
        void onVerifySucceed(CodeConfigBean configBean);

        void onSearchSucceed(FHomeRecommend recommend, int refresh);

        void onSearchFailure(int code, Throwable t, int refresh);

        void onSearchSuperSucceed(SearchSuper result, int refresh);

        void onSearchSuperFailure(int code, Throwable t, int refresh);
    }
}
