package me.tutu.robot.snapshot;

import io.reactivex.Observable;

import java.io.File;

import me.tutu.robot.bean.TTaotoken;

/**
 * 快照以及二维码底图生成器接口
 */
public interface QrSnapshotApi {

    /**
     * 异步获取宝贝快照以及二维码图片
     * @param file 商品的原图
     * @param product 商品实体
     * @return RxJava对象
     */
    Observable<String> createSnapshotAsync(File file, TTaotoken product);

    /**
     * 获取宝贝快照以及二维码图片
     * @param file 商品的原图
     * @param product 商品实体
     * @return 合成的图像路径
     * @throws Exception 抛出的异常
     */
    String createSnapshot(File file, TTaotoken product) throws Exception;
}
