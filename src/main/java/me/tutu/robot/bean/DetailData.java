/*
 * Models one product's full detail record. Gson fills it from JSON, LitePal can store it as a
 * table row through DataSupport, and Parcelable lets it pass between Android components. Nearly
 * all fields are strings kept as received, plus a list of picture URLs and a list of TCoupon
 * objects. The parcel constructor and writeToParcel handle the same 48 fields in one fixed order,
 * and the three Object-typed fields are not part of it.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * Declares only the protected parcel constructor, so Java provides no default constructor, and
 * code outside the package and its subclasses cannot construct one directly.
 */
public class DetailData extends DataSupport implements Parcelable {

    /**
     * Fields without SerializedName are matched to JSON keys of the same spelling, for example
     * itemendprice and couponurl.
     */
    private String tktype;
    private String clickurl;
    private String datafrom;
    /**
     * product_id is stored in productId; it is separate from itemid, and only itemid feeds
     * getTransferContent.
     */
    @SerializedName("product_id")
    private String productId;
    private String itemid;
    private String itemUrl;

    private String itemtitle;
    private String itemshorttitle;
    private String itemdesc;

    private String itemprice;
    private String itemsale;
    private String itemsale2;
    private String todaysale;

    private String itempic;
    /**
     * itempic_copy and itempic_type map to camelCase fields beside the plain itempic string.
     */
    @SerializedName("itempic_copy")
    private String itempicCopy;
    @SerializedName("itempic_type")
    private String itempicType;
    private String fqcat;
    private String itemendprice;
    private String itemendpriceTip;

    /**
     * Set to "C" first, but the parcel constructor then replaces it with the value read, so a null
     * written to the parcel comes back as null.
     */
    private String shoptype = "C";

    private String couponurl;
    private String couponmoney;
    /**
     * is_brand and is_live are kept as strings, so each flag holds whatever text the JSON has;
     * nothing here turns it into a boolean.
     */
    @SerializedName("is_brand")
    private String isBrand;
    @SerializedName("is_live")
    private String isLive;
    private String videoid;
    /**
     * activity_type and online_users likewise map to camelCase string fields.
     */
    @SerializedName("activity_type")
    private String activityType;
    private String userid;
    @SerializedName("online_users")
    private String onlineUsers;

    private String tkrates;
    /**
     * sellernick, guideArticle and planlink are typed Object, so Gson fills them with whatever
     * JSON shape arrives. None of the three is written to or read from the parcel, so an object
     * rebuilt from a parcel has them null.
     */
    private Object sellernick;
    private String sellerId;

    private String point;
    @SerializedName("guide_article")
    private Object guideArticle;
    private Object planlink;
    private String couponTip;

    private String refPage;
    /**
     * LitePal skips this column when saving, so picture URLs are not kept in the table; they still
     * travel in the parcel as a string list.
     */
    @Column(ignore = true)
    private List<String> picUrls;

    private String refSource;
    private String refAction;
    private String sCache;

    /**
     * qrUrl, tpwdUrl and content, along with their Temp and 2 variants, are independent strings;
     * nothing in this class sets one from another.
     */
    private String qrUrl;
    private String tpwdUrl;
    private String content;
    private String qrUrlTemp;
    private String tpwdUrlTemp;
    private String couponAmount;
    private String content2;
    private String qrUrlTemp2;
    private String tpwdUrlTemp2;
    /**
     * Travels through the parcel with writeTypedList and TCoupon.CREATOR, so TCoupon must stay
     * Parcelable, and its own write and read order governs how each entry round-trips.
     */
    private List<TCoupon> couponList;
    private String shortUrlType;

    /**
     * Reads each field in the same order writeToParcel writes it. A parcel has no field names, so
     * reordering either side shifts every later value into the wrong field; swapping itemprice and
     * itemsale, for example, would swap price and sales text.
     */
    protected DetailData(Parcel in) {
        tktype = in.readString();
        clickurl = in.readString();
        datafrom = in.readString();
        productId = in.readString();
        itemid = in.readString();
        itemUrl = in.readString();
        itemtitle = in.readString();
        itemshorttitle = in.readString();
        itemdesc = in.readString();
        itemprice = in.readString();
        itemsale = in.readString();
        itemsale2 = in.readString();
        todaysale = in.readString();
        itempic = in.readString();
        itempicCopy = in.readString();
        itempicType = in.readString();
        fqcat = in.readString();
        itemendprice = in.readString();
        itemendpriceTip = in.readString();
        shoptype = in.readString();
        couponurl = in.readString();
        couponmoney = in.readString();
        isBrand = in.readString();
        isLive = in.readString();
        videoid = in.readString();
        activityType = in.readString();
        userid = in.readString();
        onlineUsers = in.readString();
        tkrates = in.readString();
        sellerId = in.readString();
        point = in.readString();
        couponTip = in.readString();
        refPage = in.readString();
        // readStringList fills a list it is given rather than returning one, so an empty ArrayList
        // is created first.
        picUrls = new ArrayList<>();
        in.readStringList(picUrls);
        refSource = in.readString();
        refAction = in.readString();
        sCache = in.readString();
        qrUrl = in.readString();
        tpwdUrl = in.readString();
        content = in.readString();
        qrUrlTemp = in.readString();
        tpwdUrlTemp = in.readString();
        couponAmount = in.readString();
        content2 = in.readString();
        qrUrlTemp2 = in.readString();
        tpwdUrlTemp2 = in.readString();
        // For the same reason an empty list is created first; readTypedList then fills it,
        // building each entry through TCoupon.CREATOR.
        couponList = new ArrayList<TCoupon>();
        in.readTypedList(couponList,TCoupon.CREATOR);
        shortUrlType = in.readString();
    }


    /**
     * Zero: only strings and lists are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getClickurl() {
        return clickurl;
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

    public List<TCoupon> getCouponList() {
        return couponList;
    }

    public String getCouponTip() {
        return couponTip;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public String getCouponurl() {
        return couponurl;
    }

    public String getDatafrom() {
        return datafrom;
    }

    public String getFqcat() {
        return fqcat;
    }

    public Object getGuideArticle() {
        return guideArticle;
    }

    public String getIsBrand() {
        return isBrand;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public String getItemendprice() {
        return itemendprice;
    }

    public String getItemendpriceTip() {
        return itemendpriceTip;
    }

    public String getItemid() {
        return itemid;
    }

    public String getItempic() {
        return itempic;
    }

    public String getItempicCopy() {
        return itempicCopy;
    }

    public String getItempicType() {
        return itempicType;
    }

    public String getItemprice() {
        return itemprice;
    }

    public String getItemsale() {
        return itemsale;
    }

    public String getItemsale2() {
        return itemsale2;
    }

    public String getItemshorttitle() {
        return itemshorttitle;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public String getOnlineUsers() {
        return onlineUsers;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public Object getPlanlink() {
        return planlink;
    }

    public String getPoint() {
        return point;
    }

    public String getProductId() {
        return productId;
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

    public String getRefAction() {
        return refAction;
    }

    public String getRefPage() {
        return refPage;
    }

    public String getRefSource() {
        return refSource;
    }

    public String getSCache() {
        return sCache;
    }

    public String getSellerId() {
        return sellerId;
    }

    public Object getSellernick() {
        return sellernick;
    }

    public String getShoptype() {
        return shoptype;
    }

    public String getShortUrlType() {
        return shortUrlType;
    }

    public String getTkrates() {
        return tkrates;
    }

    public String getTktype() {
        return tktype;
    }

    public String getTodaysale() {
        return todaysale;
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

    /**
     * Joins the item-page link for itemid and the coupon URL with a newline. With itemid "123" and
     * couponurl "u", the result is the link ending in id=123, a line break, then u. A null in
     * either field is concatenated as the text null.
     */
    public String getTransferContent() {
        return "https://item.taobao.com/item.htm?id=" + getItemid() + "\n" + getCouponurl();
    }

    public String getUserid() {
        return userid;
    }

    public String getVideoid() {
        return videoid;
    }


    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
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

    public void setCouponList(List<TCoupon> couponList) {
        this.couponList = couponList;
    }

    public void setCouponTip(String couponTip) {
        this.couponTip = couponTip;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public void setCouponurl(String couponurl) {
        this.couponurl = couponurl;
    }

    public void setDatafrom(String datafrom) {
        this.datafrom = datafrom;
    }

    public void setFqcat(String fqcat) {
        this.fqcat = fqcat;
    }

    public void setGuideArticle(Object guideArticle) {
        this.guideArticle = guideArticle;
    }

    public void setIsBrand(String isBrand) {
        this.isBrand = isBrand;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public void setItemendprice(String itemendprice) {
        this.itemendprice = itemendprice;
    }

    public void setItemendpriceTip(String itemendpriceTip) {
        this.itemendpriceTip = itemendpriceTip;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setItempic(String itempic) {
        this.itempic = itempic;
    }

    public void setItempicCopy(String itempicCopy) {
        this.itempicCopy = itempicCopy;
    }

    public void setItempicType(String itempicType) {
        this.itempicType = itempicType;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }

    public void setItemsale(String itemsale) {
        this.itemsale = itemsale;
    }

    public void setItemsale2(String itemsale2) {
        this.itemsale2 = itemsale2;
    }

    public void setItemshorttitle(String itemshorttitle) {
        this.itemshorttitle = itemshorttitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public void setOnlineUsers(String onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public void setPlanlink(Object planlink) {
        this.planlink = planlink;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public void setRefAction(String refAction) {
        this.refAction = refAction;
    }

    public void setRefPage(String refPage) {
        this.refPage = refPage;
    }

    public void setRefSource(String refSource) {
        this.refSource = refSource;
    }

    public void setSCache(String sCache) {
        this.sCache = sCache;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellernick(Object sellernick) {
        this.sellernick = sellernick;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public void setShortUrlType(String shortUrlType) {
        this.shortUrlType = shortUrlType;
    }

    public void setTkrates(String tkrates) {
        this.tkrates = tkrates;
    }

    public void setTktype(String tktype) {
        this.tktype = tktype;
    }

    public void setTodaysale(String todaysale) {
        this.todaysale = todaysale;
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

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    /**
     * Writes fields directly rather than through getters, in the exact order the parcel
     * constructor reads them; flags is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tktype);
        dest.writeString(clickurl);
        dest.writeString(datafrom);
        dest.writeString(productId);
        dest.writeString(itemid);
        dest.writeString(itemUrl);
        dest.writeString(itemtitle);
        dest.writeString(itemshorttitle);
        dest.writeString(itemdesc);
        dest.writeString(itemprice);
        dest.writeString(itemsale);
        dest.writeString(itemsale2);
        dest.writeString(todaysale);
        dest.writeString(itempic);
        dest.writeString(itempicCopy);
        dest.writeString(itempicType);
        dest.writeString(fqcat);
        dest.writeString(itemendprice);
        dest.writeString(itemendpriceTip);
        dest.writeString(shoptype);
        dest.writeString(couponurl);
        dest.writeString(couponmoney);
        dest.writeString(isBrand);
        dest.writeString(isLive);
        dest.writeString(videoid);
        dest.writeString(activityType);
        dest.writeString(userid);
        dest.writeString(onlineUsers);
        dest.writeString(tkrates);
        dest.writeString(sellerId);
        dest.writeString(point);
        dest.writeString(couponTip);
        dest.writeString(refPage);
        // The list sits between refPage and refSource, and the constructor reads it at the same
        // point with readStringList.
        dest.writeStringList(picUrls);
        dest.writeString(refSource);
        dest.writeString(refAction);
        dest.writeString(sCache);
        dest.writeString(qrUrl);
        dest.writeString(tpwdUrl);
        dest.writeString(content);
        dest.writeString(qrUrlTemp);
        dest.writeString(tpwdUrlTemp);
        dest.writeString(couponAmount);
        dest.writeString(content2);
        dest.writeString(qrUrlTemp2);
        dest.writeString(tpwdUrlTemp2);
        // Each TCoupon writes itself here, just before shortUrlType; the constructor reads the
        // entries back through TCoupon.CREATOR at the same position.
        dest.writeTypedList(couponList);
        dest.writeString(shortUrlType);
    }

    /**
     * Android finds this static CREATOR by name when rebuilding a DetailData from a parcel;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DetailData> CREATOR = new Creator<DetailData>() {
        @Override
        public DetailData createFromParcel(Parcel in) {
            return new DetailData(in);
        }

        @Override
        public DetailData[] newArray(int size) {
            return new DetailData[size];
        }
    };
}
