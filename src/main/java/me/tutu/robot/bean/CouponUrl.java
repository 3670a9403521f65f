/*
 * Holds the single coupon_click_url value of a JSON reply, exposed under the name couponUrl.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

public class CouponUrl {
    @SerializedName("coupon_click_url")
    private String couponUrl;

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }
}
