/*
 * Holds one product link record: its URLs, prices, coupon text and coupon list, status, and seller
 * and item ids, plus a nested ItemInfo for item detail. It extends LitePal's DataSupport so
 * records can be stored through that library, and a Gson annotation renames one JSON key. As an
 * Android Parcelable it copies itself field by field. writeToParcel writes 28 values in a fixed
 * order, and the Parcel constructor reads them back in exactly that order through the setters;
 * CREATOR is the entry point Android calls. itemInfo, picUrls and shortUrlType are not in that
 * sequence, so a copy rebuilt from a parcel has them null.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TTaotoken extends DataSupport implements Parcelable {

    /**
     * This is the only constructor, and it rebuilds a record from a parcel. Every read must match
     * the type and position of the matching write in writeToParcel. For example, status is the
     * fifth value and an int, so swapping it with statusName would shift every later read into the
     * wrong field. Adding a field means adding a write and a read at the same spot in both
     * methods.
     */
    protected TTaotoken(Parcel in) {
        setUrl(in.readString());
        setTitle(in.readString());
        setPicUrl(in.readString());
        setContent(in.readString());
        setStatus(in.readInt());
        setStatusName(in.readString());
        setCommission(in.readString());
        setSellerId(in.readString());
        setItemId(in.readString());
        setItemUrl(in.readString());
        setPoint(in.readString());
        setSubTitle(in.readString());
        setCouponId(in.readString());
        setCouponTip(in.readString());
        setShortUrl(in.readString());
        setPlat(in.readString());
        setFinalPrice(in.readString());
        setFinalPriceTip(in.readString());
        setCouponAmount(in.readString());
        setQrUrl(in.readString());
        setTpwdUrl(in.readString());
        setQrUrlTemp(in.readString());
        setTpwdUrlTemp(in.readString());
        setContent2(in.readString());
        setQrUrlTemp2(in.readString());
        setTpwdUrlTemp2(in.readString());
        // readTypedList fills a list it is given rather than returning one, so a fresh list is
        // made first. A record built here therefore always has a non-null couponList.
        couponList = new ArrayList<>();
        in.readTypedList(couponList, TCoupon.CREATOR);
        // The flag travels as an int. Any positive value reads back as true, and writeToParcel
        // only ever writes 1 or 0.
        setIsTmall(in.readInt() > 0);
    }

    /**
     * Android uses this factory to build records from parcels and to size arrays of them. It must
     * stay public, static, final and named CREATOR for the framework to find it.
     */
    public static final Creator<TTaotoken> CREATOR = new Creator<TTaotoken>() {
        @Override
        public TTaotoken createFromParcel(Parcel in) {
            return new TTaotoken(in);
        }

        @Override
        public TTaotoken[] newArray(int size) {
            return new TTaotoken[size];
        }
    };

    /**
     * Detail holder for an item, made of strings and an image array. It is static, so it can be
     * built without a TTaotoken. It is not Parcelable and is not written by writeToParcel.
     */
    public static class ItemInfo {
        private String commentCount;
        private String descType;
        private String[] images;
        private String itemId;
        private String itemUrl;
        private String sellCount;
        private String showShopActivitySize;
        private String skuText;
        private String subtitle;
        private String title;

        public String getCommentCount() {
            return commentCount;
        }

        public String getDescType() {
            return descType;
        }

        public String[] getImages() {
            return images;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public String getSellCount() {
            return sellCount;
        }

        public String getShowShopActivitySize() {
            return showShopActivitySize;
        }

        public String getSkuText() {
            return skuText;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public void setDescType(String descType) {
            this.descType = descType;
        }

        public void setImages(String[] images) {
            this.images = images;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public void setSellCount(String sellCount) {
            this.sellCount = sellCount;
        }

        public void setShowShopActivitySize(String showShopActivitySize) {
            this.showShopActivitySize = showShopActivitySize;
        }

        public void setSkuText(String skuText) {
            this.skuText = skuText;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor that the parcel would need to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    private String commission;
    private String content;
    private String content2;
    private String couponAmount;
    private String couponId;
    /**
     * Coupon entries. They are written with writeTypedList, so each element is flattened by
     * TCoupon's own parcel code and rebuilt with TCoupon.CREATOR.
     */
    private List<TCoupon> couponList;
    private String couponTip;
    private String finalPrice;
    /**
     * When Gson maps JSON onto this class, this field is filled from the key priceTip rather than
     * finalPriceTip. The getter and setter keep the field's own name.
     */
    @SerializedName(value = "priceTip")
    private String finalPriceTip;
    private boolean isTmall;
    private String itemId;
    /**
     * itemInfo, picUrls and shortUrlType take no part in parceling, so their values do not survive
     * a parcel round trip.
     */
    private ItemInfo itemInfo;
    private String itemUrl;
    private String picUrl;
    private List<String> picUrls;
    private String plat;
    private String point;
    private String qrUrl;
    private String qrUrlTemp;
    private String qrUrlTemp2;
    private String sellerId;
    private String shortUrl;
    private String shortUrlType;
    private int status;
    private String statusName;
    private String subTitle;
    private String title;
    private String tpwdUrl;
    private String tpwdUrlTemp;
    private String tpwdUrlTemp2;
    private String url;

    public String getCommission() {
        return commission;
    }

    public String getContent() {
        return content;
    }

    public String getContent2() {
        return content2;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public List<TCoupon> getCouponList() {
        return couponList;
    }

    public String getCouponTip() {
        return couponTip;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getFinalPriceTip() {
        return finalPriceTip;
    }

    /**
     * Named getIsTmall rather than isTmall, to pair with the setIsTmall setter that the parcel
     * constructor uses.
     */
    public boolean getIsTmall() {
        return isTmall;
    }

    public String getItemId() {
        return itemId;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public String getPlat() {
        return plat;
    }

    public String getPoint() {
        return point;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public String getQrUrlTemp() {
        return qrUrlTemp;
    }

    public String getQrUrlTemp2() {
        return qrUrlTemp2;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getShortUrlType() {
        return shortUrlType;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTpwdUrl() {
        return tpwdUrl;
    }

    public String getTpwdUrlTemp() {
        return tpwdUrlTemp;
    }

    public String getTpwdUrlTemp2() {
        return tpwdUrlTemp2;
    }

    public String getUrl() {
        return url;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponList(List<TCoupon> couponList) {
        this.couponList = couponList;
    }

    public void setCouponTip(String couponTip) {
        this.couponTip = couponTip;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setFinalPriceTip(String finalPriceTip) {
        this.finalPriceTip = finalPriceTip;
    }

    public void setIsTmall(boolean isTmall) {
        this.isTmall = isTmall;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public void setQrUrlTemp(String qrUrlTemp) {
        this.qrUrlTemp = qrUrlTemp;
    }

    public void setQrUrlTemp2(String qrUrlTemp2) {
        this.qrUrlTemp2 = qrUrlTemp2;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setShortUrlType(String shortUrlType) {
        this.shortUrlType = shortUrlType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTpwdUrl(String tpwdUrl) {
        this.tpwdUrl = tpwdUrl;
    }

    public void setTpwdUrlTemp(String tpwdUrlTemp) {
        this.tpwdUrlTemp = tpwdUrlTemp;
    }

    public void setTpwdUrlTemp2(String tpwdUrlTemp2) {
        this.tpwdUrlTemp2 = tpwdUrlTemp2;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes in the same order the constructor reads. Some values go through getters and some come
     * straight from fields (subTitle, couponId, couponTip, shortUrl). Since those getters only
     * return the field, both ways give the same value. writeString accepts null strings, and they
     * come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUrl());
        dest.writeString(getTitle());
        dest.writeString(getPicUrl());
        dest.writeString(getContent());
        dest.writeInt(getStatus());
        dest.writeString(getStatusName());
        dest.writeString(getCommission());
        dest.writeString(getSellerId());
        dest.writeString(getItemId());
        dest.writeString(getItemUrl());
        dest.writeString(getPoint());
        dest.writeString(subTitle);
        dest.writeString(couponId);
        dest.writeString(couponTip);
        dest.writeString(shortUrl);
        dest.writeString(getPlat());
        dest.writeString(getFinalPrice());
        dest.writeString(getFinalPriceTip());
        dest.writeString(getCouponAmount());
        dest.writeString(getQrUrl());
        dest.writeString(getTpwdUrl());
        dest.writeString(getQrUrlTemp());
        dest.writeString(getTpwdUrlTemp());
        dest.writeString(getContent2());
        dest.writeString(getQrUrlTemp2());
        dest.writeString(getTpwdUrlTemp2());
        // Writes the list element by element through TCoupon. The read side needs TCoupon.CREATOR
        // to reverse it.
        dest.writeTypedList(couponList);
        // Written as 1 or 0, and the constructor reads it back with a greater-than-zero test.
        dest.writeInt(getIsTmall() ? 1 : 0);
    }
}
