/*
 * Models one page of search results: a list of InfoBean items plus two ints, min_id and tb_p. The
 * outer class only routes these through getters and setters. InfoBean holds one item's fields, and
 * every one of them is a String. Annotations map min_id to minId, tb_p to taobaopage and item_from
 * to datafrom. All other InfoBean fields are read from keys that match their lowercase field
 * names.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchSuper {

    /**
     * Maps the JSON key "min_id"; because it is an int, it reads 0 when never set.
     */
    @SerializedName(value = "min_id")
    private int minId;
    /**
     * Maps the JSON key "tb_p" to a field with a different name. Renaming the field keeps the
     * mapping, but editing the annotation value changes which key fills it.
     */
    @SerializedName(value = "tb_p")
    private int taobaopage;
    /**
     * Null until filled, so check it before iterating the page's items.
     */
    private List<InfoBean> data;

    public List<InfoBean> getData() {
        return data;
    }

    public int getMinId() {
        return minId;
    }

    public int getTaobaopage() {
        return taobaopage;
    }

    public void setData(List<InfoBean> data) {
        this.data = data;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public void setTaobaopage(int taobaopage) {
        this.taobaopage = taobaopage;
    }

    /**
     * A static nested class, so it can be created without a SearchSuper instance. Every field is a
     * String, including prices, sales, rates and coupon times. Numeric or date comparisons
     * therefore need parsing first, and that parsing must handle empty or non-numeric text.
     */
    public static class InfoBean {
        /**
         * Without annotations, each of these fields is matched to a JSON key spelled exactly like
         * it: lowercase, with no separators.
         */
        private String itemshorttitle;
        private String tkrates;
        private String itemid;
        private String couponurl;
        private String activityid;
        private String tktype;
        private String itemtitle;
        private String itempic;
        private String itemendprice;
        private String itemsale;
        private String itemprice;
        /**
         * Both coupon times are kept as the raw strings received; this class checks no format.
         */
        private String couponendtime;
        private String couponstarttime;
        private String shoptype;
        private String couponmoney;
        private String videoid;
        /**
         * The only renamed field in this class: the JSON key "item_from" fills datafrom, and
         * getDatafrom returns it.
         */
        @SerializedName(value = "item_from")
        private String datafrom;

        public String getActivityid() {
            return activityid;
        }

        public String getCouponendtime() {
            return couponendtime;
        }

        public String getCouponmoney() {
            return couponmoney;
        }

        public String getCouponstarttime() {
            return couponstarttime;
        }

        public String getCouponurl() {
            return couponurl;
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

        public String getItemprice() {
            return itemprice;
        }

        public String getItemsale() {
            return itemsale;
        }

        public String getItemshorttitle() {
            return itemshorttitle;
        }

        public String getItemtitle() {
            return itemtitle;
        }

        public String getShoptype() {
            return shoptype;
        }

        public String getTkrates() {
            return tkrates;
        }

        public String getTktype() {
            return tktype;
        }

        public String getVideoid() {
            return videoid;
        }

        public String getDatafrom() {
            return datafrom;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public void setCouponendtime(String couponendtime) {
            this.couponendtime = couponendtime;
        }

        public void setCouponmoney(String couponmoney) {
            this.couponmoney = couponmoney;
        }

        public void setCouponstarttime(String couponstarttime) {
            this.couponstarttime = couponstarttime;
        }

        public void setCouponurl(String couponurl) {
            this.couponurl = couponurl;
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

        public void setItemprice(String itemprice) {
            this.itemprice = itemprice;
        }

        public void setItemsale(String itemsale) {
            this.itemsale = itemsale;
        }

        public void setItemshorttitle(String itemshorttitle) {
            this.itemshorttitle = itemshorttitle;
        }

        public void setItemtitle(String itemtitle) {
            this.itemtitle = itemtitle;
        }

        public void setShoptype(String shoptype) {
            this.shoptype = shoptype;
        }

        public void setTkrates(String tkrates) {
            this.tkrates = tkrates;
        }

        public void setTktype(String tktype) {
            this.tktype = tktype;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public void setDatafrom(String datafrom) {
            this.datafrom = datafrom;
        }
    }
}
