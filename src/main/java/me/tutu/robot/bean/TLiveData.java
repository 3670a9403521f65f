/*
 * Item entry used as a row in THomeLive pages. It holds a title, ids, image URLs, sales counts,
 * prices and a boolean flag, and it is storable through LitePal's DataSupport and parcelable on
 * Android. Every field except isTmall is a String, so counts, rates and prices come in and go out
 * as text. All fifteen fields cross the parcel in one fixed order, which the Parcel constructor
 * and writeToParcel share.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class TLiveData extends DataSupport implements Parcelable {
    private String title;
    private String itemId;
    private String picUrl;
    private String content;
    private String time;
    private String conversRate;
    private String sellCount;
    private String thumbUrl;
    private String avgScore;
    private String couponPrice;
    private String payPrice;
    private String commPrice;
    private String daySellCount;
    /**
     * The field is named isTmall, but its accessors are isTmall() and setTmall(). Renaming either
     * side breaks that pairing.
     */
    private boolean isTmall;
    /**
     * Accessed through getSCache and setSCache, with a capital S after get and set.
     */
    private String sCache;

    /**
     * Reads the fourteen strings and one int through the setters, in exactly the order
     * writeToParcel writes them. Any setter logic therefore also runs when an object is
     * unparcelled.
     */
    protected TLiveData(Parcel in) {
        setTitle(in.readString());
        setItemId(in.readString());
        setPicUrl(in.readString());
        setContent(in.readString());
        setTime(in.readString());
        setConversRate(in.readString());
        setSellCount(in.readString());
        setThumbUrl(in.readString());
        setAvgScore(in.readString());
        setCouponPrice(in.readString());
        setPayPrice(in.readString());
        setCommPrice(in.readString());
        setDaySellCount(in.readString());
        // The flag travels as an int, and any value above zero becomes true. For example, a
        // written 1 reads back as true and a written 0 as false.
        setTmall(in.readInt() > 0);
        setSCache(in.readString());
    }

    public String getAvgScore() {
        return avgScore;
    }

    public String getCommPrice() {
        return commPrice;
    }

    public String getContent() {
        return content;
    }

    public String getConversRate() {
        return conversRate;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getDaySellCount() {
        return daySellCount;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSCache() {
        return sCache;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTmall() {
        return isTmall;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public void setCommPrice(String commPrice) {
        this.commPrice = commPrice;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversRate(String conversRate) {
        this.conversRate = conversRate;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setDaySellCount(String daySellCount) {
        this.daySellCount = daySellCount;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSCache(String sCache) {
        this.sCache = sCache;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmall(boolean tmall) {
        isTmall = tmall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        dest.writeString(getItemId());
        dest.writeString(getPicUrl());
        dest.writeString(getContent());
        dest.writeString(getTime());
        dest.writeString(getConversRate());
        dest.writeString(getSellCount());
        dest.writeString(getThumbUrl());
        dest.writeString(getAvgScore());
        dest.writeString(getCouponPrice());
        dest.writeString(getPayPrice());
        dest.writeString(getCommPrice());
        dest.writeString(getDaySellCount());
        // The boolean is encoded as 1 or 0 so that the constructor's readInt() > 0 check restores
        // it.
        dest.writeInt(isTmall() ? 1 : 0);
        dest.writeString(getSCache());
    }

    /**
     * Android looks up this static field to rebuild TLiveData objects. newArray returns an array
     * of nulls of the given size.
     */
    public static final Creator<TLiveData> CREATOR = new Creator<TLiveData>() {
        @Override
        public TLiveData createFromParcel(Parcel in) {
            return new TLiveData(in);
        }

        @Override
        public TLiveData[] newArray(int size) {
            return new TLiveData[size];
        }
    };
}
