/*
 * Carries one record of item, coupon and seller fields as a plain value object: 44 String fields
 * and 4 Object fields. Each field has a bare getter and setter that neither checks nor converts
 * its value. Prices, counts and times are all kept as strings, so parsing them is left to the code
 * that reads them. The class is Parcelable but not a DataSupport model. writeToParcel and the
 * Parcel constructor move only the 44 String fields, in declaration order, so the Object fields
 * come back null after a round trip through a parcel.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Cheap9_9 implements Parcelable{

    /**
     * The String fields are declared in the same order the parcel methods write and read them. A
     * new String field has to go into both parcel methods at the same relative position to keep
     * that match.
     */
    private String id;
    private String itemid;
    private String seller_id;
    private String itemtitle;
    private String itemshorttitle;
    private String itemdesc;
    /**
     * Number-like values such as itemprice, itemendprice, couponmoney and tkmoney are stored as
     * strings. Nothing in this class compares or computes with them, so a null, empty or
     * non-numeric value is stored and parcelled unchanged.
     */
    private String itemprice;
    private String itemsale;
    private String itemsale2;
    private String todaysale;
    private String itempic;
    private String itempic_copy;
    private String itempic_type;
    private String fqcat;
    private String itemendprice;
    private String shoptype;
    private String tktype;
    private String tkrates;
    private String ctrates;
    private String cuntao;
    private String tkmoney;
    private String tkurl;
    private String couponurl;
    private String couponmoney;
    private String couponsurplus;
    private String couponreceive;
    private String couponreceive2;
    private String todaycouponreceive;
    private String couponnum;
    private String couponexplain;
    /**
     * couponstarttime, couponendtime, start_time, end_time and starttime are five independent
     * strings. Nothing here relates them to one another or orders them.
     */
    private String couponstarttime;
    private String couponendtime;
    private String start_time;
    private String end_time;
    private String starttime;
    private String isquality;
    private String report_status;
    private String is_brand;
    private String is_live;
    private String videoid;
    private String activity_type;
    private String general_index;
    private String seller_qq;
    private String userid;
    /**
     * These four fields are typed Object, so whatever value is set keeps its runtime type, and a
     * caller must check that type before casting. None of them is written to a parcel.
     */
    private Object guide_article;
    private Object planlink;
    private Object seller_name;
    private Object sellernick;

    /**
     * Each getter returns the stored reference as is, including null for any field that was never
     * set.
     */
    public String getActivity_type() {
        return activity_type;
    }

    public String getCouponendtime() {
        return couponendtime;
    }

    public String getCouponexplain() {
        return couponexplain;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public String getCouponnum() {
        return couponnum;
    }

    public String getCouponreceive() {
        return couponreceive;
    }

    public String getCouponreceive2() {
        return couponreceive2;
    }

    public String getCouponstarttime() {
        return couponstarttime;
    }

    public String getCouponsurplus() {
        return couponsurplus;
    }

    public String getCouponurl() {
        return couponurl;
    }

    public String getCtrates() {
        return ctrates;
    }

    public String getCuntao() {
        return cuntao;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFqcat() {
        return fqcat;
    }

    public String getGeneral_index() {
        return general_index;
    }

    /**
     * Returns the Object exactly as stored. Its concrete type depends entirely on what
     * setGuide_article was given.
     */
    public Object getGuide_article() {
        return guide_article;
    }

    public String getId() {
        return id;
    }

    public String getIs_brand() {
        return is_brand;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getIsquality() {
        return isquality;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public String getItemendprice() {
        return itemendprice;
    }

    public String getItemid() {
        return itemid;
    }

    public String getItempic() {
        return itempic;
    }

    public String getItempic_copy() {
        return itempic_copy;
    }

    public String getItempic_type() {
        return itempic_type;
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

    /**
     * Like the other three Object getters, this one may return null on an instance that came from
     * a parcel, even if the sender had a value.
     */
    public Object getPlanlink() {
        return planlink;
    }

    public String getReport_status() {
        return report_status;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public Object getSeller_name() {
        return seller_name;
    }

    public String getSeller_qq() {
        return seller_qq;
    }

    public Object getSellernick() {
        return sellernick;
    }

    public String getShoptype() {
        return shoptype;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTkmoney() {
        return tkmoney;
    }

    public String getTkrates() {
        return tkrates;
    }

    public String getTktype() {
        return tktype;
    }

    public String getTkurl() {
        return tkurl;
    }

    public String getTodaycouponreceive() {
        return todaycouponreceive;
    }

    public String getTodaysale() {
        return todaysale;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideoid() {
        return videoid;
    }

    /**
     * Setters assign without validation, so the matching getter later returns exactly the value
     * passed here, null and empty strings included.
     */
    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setCouponendtime(String couponendtime) {
        this.couponendtime = couponendtime;
    }

    public void setCouponexplain(String couponexplain) {
        this.couponexplain = couponexplain;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public void setCouponnum(String couponnum) {
        this.couponnum = couponnum;
    }

    public void setCouponreceive(String couponreceive) {
        this.couponreceive = couponreceive;
    }

    public void setCouponreceive2(String couponreceive2) {
        this.couponreceive2 = couponreceive2;
    }

    public void setCouponstarttime(String couponstarttime) {
        this.couponstarttime = couponstarttime;
    }

    public void setCouponsurplus(String couponsurplus) {
        this.couponsurplus = couponsurplus;
    }

    public void setCouponurl(String couponurl) {
        this.couponurl = couponurl;
    }

    public void setCtrates(String ctrates) {
        this.ctrates = ctrates;
    }

    public void setCuntao(String cuntao) {
        this.cuntao = cuntao;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFqcat(String fqcat) {
        this.fqcat = fqcat;
    }

    public void setGeneral_index(String general_index) {
        this.general_index = general_index;
    }

    /**
     * Accepts any Object. The value lives only in memory and is dropped when the instance is
     * written to a parcel.
     */
    public void setGuide_article(Object guide_article) {
        this.guide_article = guide_article;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_brand(String is_brand) {
        this.is_brand = is_brand;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public void setIsquality(String isquality) {
        this.isquality = isquality;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public void setItemendprice(String itemendprice) {
        this.itemendprice = itemendprice;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setItempic(String itempic) {
        this.itempic = itempic;
    }

    public void setItempic_copy(String itempic_copy) {
        this.itempic_copy = itempic_copy;
    }

    public void setItempic_type(String itempic_type) {
        this.itempic_type = itempic_type;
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

    public void setPlanlink(Object planlink) {
        this.planlink = planlink;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setSeller_name(Object seller_name) {
        this.seller_name = seller_name;
    }

    public void setSeller_qq(String seller_qq) {
        this.seller_qq = seller_qq;
    }

    public void setSellernick(Object sellernick) {
        this.sellernick = sellernick;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTkmoney(String tkmoney) {
        this.tkmoney = tkmoney;
    }

    public void setTkrates(String tkrates) {
        this.tkrates = tkrates;
    }

    public void setTktype(String tktype) {
        this.tktype = tktype;
    }

    public void setTkurl(String tkurl) {
        this.tkurl = tkurl;
    }

    public void setTodaycouponreceive(String todaycouponreceive) {
        this.todaycouponreceive = todaycouponreceive;
    }

    public void setTodaysale(String todaysale) {
        this.todaysale = todaysale;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(id);
        parcel.writeString(itemid);
        parcel.writeString(seller_id);
        parcel.writeString(itemtitle);
        parcel.writeString(itemshorttitle);
        parcel.writeString(itemdesc);
        parcel.writeString(itemprice);
        parcel.writeString(itemsale);
        parcel.writeString(itemsale2);
        parcel.writeString(todaysale);
        parcel.writeString(itempic);
        parcel.writeString(itempic_copy);
        parcel.writeString(itempic_type);
        parcel.writeString(fqcat);
        parcel.writeString(itemendprice);
        parcel.writeString(shoptype);
        parcel.writeString(tktype);
        parcel.writeString(tkrates);
        parcel.writeString(ctrates);
        parcel.writeString(cuntao);
        parcel.writeString(tkmoney);
        parcel.writeString(tkurl);
        parcel.writeString(couponurl);
        parcel.writeString(couponmoney);
        parcel.writeString(couponsurplus);
        parcel.writeString(couponreceive);
        parcel.writeString(couponreceive2);
        parcel.writeString(todaycouponreceive);
        parcel.writeString(couponnum);
        parcel.writeString(couponexplain);
        parcel.writeString(couponstarttime);
        parcel.writeString(couponendtime);
        parcel.writeString(start_time);
        parcel.writeString(end_time);
        parcel.writeString(starttime);
        parcel.writeString(isquality);
        parcel.writeString(report_status);
        parcel.writeString(is_brand);
        parcel.writeString(is_live);
        parcel.writeString(videoid);
        parcel.writeString(activity_type);
        parcel.writeString(general_index);
        parcel.writeString(seller_qq);
        parcel.writeString(userid);

    }

    /**
     * This is the only declared constructor, so Java adds no no-argument one and new Cheap9_9()
     * does not compile. It assigns fields directly instead of calling setters, follows
     * writeToParcel order, and leaves the four Object fields at their null default.
     */
    protected Cheap9_9(Parcel in) {

        id = in.readString();
        itemid = in.readString();
        seller_id = in.readString();
        itemtitle = in.readString();
        itemshorttitle = in.readString();
        itemdesc = in.readString();
        itemprice = in.readString();
        itemsale = in.readString();
        itemsale2 = in.readString();
        todaysale = in.readString();
        itempic = in.readString();
        itempic_copy = in.readString();
        itempic_type = in.readString();
        fqcat = in.readString();
        itemendprice = in.readString();
        shoptype = in.readString();
        tktype = in.readString();
        tkrates = in.readString();
        ctrates = in.readString();
        cuntao = in.readString();
        tkmoney = in.readString();
        tkurl = in.readString();
        couponurl = in.readString();
        couponmoney = in.readString();
        couponsurplus = in.readString();
        couponreceive = in.readString();
        couponreceive2 = in.readString();
        todaycouponreceive = in.readString();
        couponnum = in.readString();
        couponexplain = in.readString();
        couponstarttime = in.readString();
        couponendtime = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        starttime = in.readString();
        isquality = in.readString();
        report_status = in.readString();
        is_brand = in.readString();
        is_live = in.readString();
        videoid = in.readString();
        activity_type = in.readString();
        general_index = in.readString();
        seller_qq = in.readString();
        userid = in.readString();


    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel delegates to the protected
     * constructor, and newArray returns a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<Cheap9_9> CREATOR = new Parcelable.Creator<Cheap9_9>() {
        @Override
        public Cheap9_9 createFromParcel(Parcel in) {
            return new Cheap9_9(in);
        }

        @Override
        public Cheap9_9[] newArray(int size) {
            return new Cheap9_9[size];
        }
    };
}
