/*
 * Coupon record that LitePal can persist through DataSupport and Android can parcel. All five
 * fields are strings, including amount and startFee, so any numeric use has to parse them first.
 * couponInfo is filled from the JSON key coupon_info.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class TCoupon extends DataSupport implements Parcelable {
    private String title;
    @SerializedName(value = "coupon_info")
    private String couponInfo;
    private String startFee;
    private String amount;
    private String couponId;

    /**
     * Reads the five strings back in the order writeToParcel writes them. The constructor is
     * protected, so code outside the package and its subclasses rebuilds instances only through
     * CREATOR.
     */
    protected TCoupon(Parcel in) {
        setTitle(in.readString());
        setCouponInfo(in.readString());
        setStartFee(in.readString());
        setAmount(in.readString());
        setCouponId(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAmount() {
        return amount;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getStartFee() {
        return startFee;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setStartFee(String startFee) {
        this.startFee = startFee;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        dest.writeString(getCouponInfo());
        dest.writeString(getStartFee());
        dest.writeString(getAmount());
        dest.writeString(getCouponId());
    }

    /**
     * Android uses this static field to unparcel TCoupon objects. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<TCoupon> CREATOR = new Creator<TCoupon>() {
        @Override
        public TCoupon createFromParcel(Parcel in) {
            return new TCoupon(in);
        }

        @Override
        public TCoupon[] newArray(int size) {
            return new TCoupon[size];
        }
    };
}
