/*
 * Loads pages of invited users from InviteRepository and hands each TInviteList to an InviteView.
 * loadInvites subscribes an ApiObserver that registers its Disposable with the inherited
 * addDisposable. It reports success or failure with the caller's page and tag, then signals
 * onCompleted when the stream ends. Every view call is skipped while view is null.
 */
package me.tutu.robot.presenter;

import io.reactivex.disposables.Disposable;
import me.tutu.robot.bean.TInviteList;
import me.tutu.robot.contract.InviteContract;
import me.tutu.robot.contract.InviteContract.InviteView;
import me.tutu.robot.repository.InviteRepository;
import me.tutu.robot.rx.ApiObserver;

public class InvitePresenter extends InviteContract.InvitePresenter{

    private static final String TAG = InvitePresenter.class.getSimpleName();

    public InvitePresenter(InviteView view) {
        this.view = view;
        model = new InviteRepository();
    }

    /**
     *  加载推广人员列表
     * @param userId 用户id
     * @param keyword 关键字
     * @param page 页码
     * @param tag 请求的标签
     */
    public void loadInvites(String userId, int type, String keyword, int page, int tag) {
        // The repository receives userId, type, keyword and page. tag stays local and is only
        // echoed back to the view along with page.
        model.getInvites(userId, type, keyword, page)
                .subscribe(new ApiObserver<TInviteList>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSucceed(TInviteList bean) {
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
