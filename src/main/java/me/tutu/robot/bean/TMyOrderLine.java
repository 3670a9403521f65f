/*
 * Order line with a title, count, summary, kcFee, payPrice, ygFee and order number, storable
 * through LitePal's DataSupport and parcelable on Android. TMyOrderList carries a list of these as
 * its data. All seven fields are strings, count and fees included, so callers parse any number
 * they need. Only the Parcel constructor and writeToParcel touch the parcel, and the two share one
 * field order.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class TMyOrderLine extends DataSupport implements Parcelable {
    private String title;
    private String count;
    private String summary;
    private String kcFee;
    private String payPrice;
    private String ygFee;
    private String orderNo;

    /**
     * Title, count, summary, kcFee, payPrice, ygFee and orderNo are read from the parcel in the
     * order writeToParcel writes them.
     */
    protected TMyOrderLine(Parcel in) {
        // Going through the setters means any check or conversion later added to a setter also
        // applies to values read from a parcel.
        setTitle(in.readString());
        setCount(in.readString());
        setSummary(in.readString());
        setKcFee(in.readString());
        setPayPrice(in.readString());
        setYgFee(in.readString());
        setOrderNo(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCount() {
        return count;
    }

    public String getKcFee() {
        return kcFee;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getYgFee() {
        return ygFee;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setKcFee(String kcFee) {
        this.kcFee = kcFee;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYgFee(String ygFee) {
        this.ygFee = ygFee;
    }

    /**
     * Writes the same seven strings in the order the constructor reads them. Adding a field to one
     * side only breaks every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Goes through the getters, so a getter that alters its value changes what is written into
        // the parcel. A null field is written and read back as null.
        dest.writeString(getTitle());
        dest.writeString(getCount());
        dest.writeString(getSummary());
        dest.writeString(getKcFee());
        dest.writeString(getPayPrice());
        dest.writeString(getYgFee());
        dest.writeString(getOrderNo());
    }

    /**
     * Android looks up this static field to unparcel TMyOrderLine objects. The protected
     * constructor is reachable here because this field sits inside the class.
     */
    public static final Creator<TMyOrderLine> CREATOR = new Creator<TMyOrderLine>() {
        @Override
        public TMyOrderLine createFromParcel(Parcel in) {
            return new TMyOrderLine(in);
        }

        @Override
        public TMyOrderLine[] newArray(int size) {
            return new TMyOrderLine[size];
        }
    };
}
