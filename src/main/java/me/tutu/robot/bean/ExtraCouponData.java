/*
 * Holds six coupon-related strings and passes them between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must read and write the fields in the same order: title,
 * itemId, activityId, couponMoney, couponUrl, content.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraCouponData implements Parcelable {
    /**
     * All six values are strings, couponMoney included, so a caller must parse an amount before
     * doing arithmetic with it.
     */
    private String title, itemId, activityId, couponMoney, couponUrl, content;

    /**
     * Restores the fields through the setters, in exactly the order writeToParcel wrote them;
     * swapping two reads would put one string in the other's field without any error.
     */
    protected ExtraCouponData(Parcel in) {
        setTitle(in.readString());
        setItemId(in.readString());
        setActivityId(in.readString());
        setCouponMoney(in.readString());
        setCouponUrl(in.readString());
        setContent(in.readString());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild single instances and
     * arrays from a parcel.
     */
    public static final Creator<ExtraCouponData> CREATOR = new Creator<ExtraCouponData>() {
        @Override
        public ExtraCouponData createFromParcel(Parcel in) {
            return new ExtraCouponData(in);
        }

        @Override
        public ExtraCouponData[] newArray(int size) {
            return new ExtraCouponData[size];
        }
    };

    public String getActivityId() {
        return activityId;
    }

    public String getContent() {
        return content;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(itemId);
        parcel.writeString(activityId);
        parcel.writeString(couponMoney);
        parcel.writeString(couponUrl);
        parcel.writeString(content);
    }
}
