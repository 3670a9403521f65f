/*
 * Holds one order record as a flat set of string fields plus one list of strings. Because it
 * extends DataSupport, LitePal can save it. Because it implements Parcelable, it can be passed
 * between Android components. writeToParcel writes the values, and the Parcel constructor, called
 * through CREATOR, reads them back. The two must walk the fields in the same order, since a parcel
 * carries values by position and not by name. Getters and setters only store and return
 * references, with no checks or conversions.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TOrderLine extends DataSupport implements Parcelable {
    /**
     * Prices, times, colors and identifiers are all kept as strings exactly as given. Nothing in
     * this class parses or validates them, so callers must convert them where needed.
     */
    private String cjTime;
    private String customName;
    private String expense;
    private String itemId;
    private String itemTitle;
    private String itemUrl;
    private String jsTime;
    private String orderNo;
    private String payPrice;
    private String picUrl;
    private String shopName;
    /**
     * This is the only field that is not a string. It is parcelled last, after the nineteen
     * strings.
     */
    private List<String> stats;
    private String statusBgColor;
    private String statusFrontColor;
    private String statusName;
    private String subTitle;
    private String timeInfo;
    private String title;
    private String wcTime;
    private String sCache;
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a parcel.
     * createFromParcel hands off to the protected constructor, and newArray only allocates an
     * empty typed array of the requested size.
     */
    public static final Parcelable.Creator<TOrderLine> CREATOR = new Parcelable.Creator<TOrderLine>() {
        public TOrderLine createFromParcel(Parcel parcel) {
            return new TOrderLine(parcel);
        }

        public TOrderLine[] newArray(int size) {
            return new TOrderLine[size];
        }
    };

    /**
     * Reads values back in the exact order writeToParcel wrote them: title, subTitle, orderNo and
     * so on, ending with sCache and then the stats list. If a read is added, removed or moved here
     * without the same change in writeToParcel, every later value lands in the wrong field.
     */
    protected TOrderLine(Parcel parcel) {
        setTitle(parcel.readString());
        setSubTitle(parcel.readString());
        setOrderNo(parcel.readString());
        setTimeInfo(parcel.readString());
        setExpense(parcel.readString());
        setItemTitle(parcel.readString());
        setShopName(parcel.readString());
        setCjTime(parcel.readString());
        setJsTime(parcel.readString());
        setWcTime(parcel.readString());
        setStatusName(parcel.readString());
        setStatusBgColor(parcel.readString());
        setStatusFrontColor(parcel.readString());
        setPayPrice(parcel.readString());
        setPicUrl(parcel.readString());
        setCustomName(parcel.readString());
        setItemId(parcel.readString());
        setItemUrl(parcel.readString());
        setsCache(parcel.readString());
        // A fresh list is created because readStringList fills the list it is handed instead of
        // returning one. As a result, stats is never null right after unparceling.
        this.stats = new ArrayList<>();
        parcel.readStringList(this.stats);
    }

    /**
     * Returns 0 because the parcel holds only strings and a string list, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getCjTime() {
        return this.cjTime;
    }

    public String getCustomName() {
        return this.customName;
    }

    public String getExpense() {
        return this.expense;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getItemTitle() {
        return this.itemTitle;
    }

    public String getItemUrl() {
        return this.itemUrl;
    }

    public String getJsTime() {
        return this.jsTime;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getPayPrice() {
        return this.payPrice;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getShopName() {
        return this.shopName;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this record.
     */
    public List<String> getStats() {
        return this.stats;
    }

    public String getStatusBgColor() {
        return this.statusBgColor;
    }

    public String getStatusFrontColor() {
        return this.statusFrontColor;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTimeInfo() {
        return this.timeInfo;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWcTime() {
        return this.wcTime;
    }

    public String getsCache() {
        return this.sCache;
    }

    public void setCjTime(String cjTime) {
        this.cjTime = cjTime;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setJsTime(String jsTime) {
        this.jsTime = jsTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStats(List<String> stats) {
        this.stats = stats;
    }

    public void setStatusBgColor(String statusBgColor) {
        this.statusBgColor = statusBgColor;
    }

    public void setStatusFrontColor(String statusFrontColor) {
        this.statusFrontColor = statusFrontColor;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWcTime(String wcTime) {
        this.wcTime = wcTime;
    }

    public void setsCache(String sCache) {
        this.sCache = sCache;
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor reads back. flags
     * goes unused because every value is a string or a string list.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getTitle());
        parcel.writeString(getSubTitle());
        parcel.writeString(getOrderNo());
        parcel.writeString(getTimeInfo());
        parcel.writeString(getExpense());
        parcel.writeString(getItemTitle());
        parcel.writeString(getShopName());
        parcel.writeString(getCjTime());
        parcel.writeString(getJsTime());
        parcel.writeString(getWcTime());
        parcel.writeString(getStatusName());
        parcel.writeString(getStatusBgColor());
        parcel.writeString(getStatusFrontColor());
        parcel.writeString(getPayPrice());
        parcel.writeString(getPicUrl());
        parcel.writeString(getCustomName());
        parcel.writeString(getItemId());
        parcel.writeString(getItemUrl());
        parcel.writeString(getsCache());
        // Written last so it lines up with the readStringList call that ends the constructor.
        parcel.writeStringList(getStats());
    }
}
