/*
 * Turns a share code or goods link into a rebate link by handing the request to a
 * RemoteDataSource. No ApiService or PrefsStore is used.
 */
package me.tutu.robot.repository;

import io.reactivex.Observable;
import me.tutu.robot.bean.FTaotokenBean;
import me.tutu.robot.contract.TaobaoTokenContract;

/**
 * The rebate link of a copied share code or goods link.
 */
public class TaotokenRepository implements TaobaoTokenContract.TaobaoTokenModel {

    private final RemoteDataSource remote = new RemoteDataSource();

    @Override
    public Observable<FTaotokenBean> fetchTaobaoToken(String inviteCode, String source, String action, String shareType,
                                                 String couponId, String content, String sCache) {
        // Every argument is forwarded unchanged, including the caller's invite code, and no
        // scheduling is added here.
        return remote.transferTaotoken(inviteCode, source, action, shareType, couponId, content, sCache);
    }
}
