/*
 * Carries pricing, coupon, sales and commission strings for one timeline entry, plus a boolean
 * flag, and copies itself through an Android Parcel. writeToParcel writes ten values in the order
 * the Parcel constructor reads them back. CREATOR is the hook Android uses to rebuild instances.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TTimelineExtra implements Parcelable {

    /**
     * This is the only constructor. Reads must follow writeToParcel's order exactly: nine strings
     * first and the int flag last. Otherwise every value shifts into the wrong field.
     */
    protected TTimelineExtra(Parcel in) {
        setPrice(in.readString());
        setCouponPrice(in.readString());
        setPayPrice(in.readString());
        setCouponStart(in.readString());
        setCouponEnd(in.readString());
        setCouponCondition(in.readString());
        setSales(in.readString());
        setCommission(in.readString());
        // isTmall is a string here, unlike the boolean of the same name in TTaotoken. It goes
        // through readString and writeString and keeps whatever text it held.
        setIsTmall(in.readString());
        // The flag is encoded as an int, and only exactly 1 reads back as true. This matches the 1
        // or 0 that writeToParcel writes.
        setTommor(in.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(couponPrice);
        dest.writeString(payPrice);
        dest.writeString(couponStart);
        dest.writeString(couponEnd);
        dest.writeString(couponCondition);
        dest.writeString(sales);
        dest.writeString(commission);
        dest.writeString(isTmall);
        dest.writeInt(isTommor ? 1 : 0);
    }

    /**
     * Returns 0, since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TTimelineExtra> CREATOR = new Creator<TTimelineExtra>() {
        @Override
        public TTimelineExtra createFromParcel(Parcel in) {
            return new TTimelineExtra(in);
        }

        @Override
        public TTimelineExtra[] newArray(int size) {
            return new TTimelineExtra[size];
        }
    };

    private String price;
    private String couponPrice;
    private String payPrice;
    private String couponStart;
    private String couponEnd;
    private String couponCondition;
    private String sales;
    private String commission;
    private String isTmall;
    private boolean isTommor;

    public String getCommission() {
        return commission;
    }

    public String getCouponCondition() {
        return couponCondition;
    }

    public String getCouponEnd() {
        return couponEnd;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCouponStart() {
        return couponStart;
    }

    public String getIsTmall() {
        return isTmall;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    /**
     * This accessor uses the is prefix while the setter is setTommor; both refer to the isTommor
     * field.
     */
    public boolean isTommor() {
        return isTommor;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCouponCondition(String couponCondition) {
        this.couponCondition = couponCondition;
    }

    public void setCouponEnd(String couponEnd) {
        this.couponEnd = couponEnd;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponStart(String couponStart) {
        this.couponStart = couponStart;
    }

    public void setIsTmall(String isTmall) {
        this.isTmall = isTmall;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setTommor(boolean tommor) {
        isTommor = tommor;
    }
}
