/*
 * Groups four parts of one payload into a single object: banner, category and hot lists plus one
 * recommend block, each reached through its own getter and setter.
 */
package me.tutu.robot.bean;

import java.util.List;

public class FHomeAllData {
    /**
     * No field is initialised, so each getter returns null until a setter or a deserializer fills
     * it; check for null before iterating a list.
     */
    private List<FHomeBanner> banners;
    private List<FHomeHeaderGridCate> cates;
    private List<FHomeHeaderGridHot> hots;
    private FHomeRecommend recommend;

    public List<FHomeBanner> getBanners() {
        return banners;
    }

    public List<FHomeHeaderGridCate> getCates() {
        return cates;
    }

    public List<FHomeHeaderGridHot> getHots() {
        return hots;
    }

    public FHomeRecommend getRecommend() {
        return recommend;
    }

    public void setBanners(List<FHomeBanner> banners) {
        this.banners = banners;
    }

    public void setCates(List<FHomeHeaderGridCate> cates) {
        this.cates = cates;
    }

    public void setHots(List<FHomeHeaderGridHot> hots) {
        this.hots = hots;
    }

    public void setRecommend(FHomeRecommend recommend) {
        this.recommend = recommend;
    }
}
