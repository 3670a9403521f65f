/*
 * Describes one product entry of a daily list as Gson reads it. Most fields are renamed from
 * snake_case or run-together JSON keys through SerializedName, and the rest use their own names.
 * Every field is a String or a list of Strings, so the class can implement Serializable with no
 * extra code. Prices and coupon amounts stay as text, so any arithmetic must parse them first.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DailyData implements Serializable {
    /**
     * The keys edit_id, itemid and couponurl map to the camelCase fields editId, itemId and
     * couponUrl.
     */
    @SerializedName("edit_id")
    private String editId;
    @SerializedName("itemid")
    private String itemId;
    @SerializedName("couponurl")
    private String couponUrl;
    /**
     * The add_time key lands in a field named time, read and written by getTime and setTime;
     * show_time and advise_time keep their own fields.
     */
    @SerializedName("add_time")
    private String time;
    @SerializedName("show_time")
    private String showTime;
    @SerializedName("advise_time")
    private String adviseTime;
    /**
     * itempic is a JSON array, so Gson fills a list of strings; a missing key leaves the list null
     * rather than empty.
     */
    @SerializedName("itempic")
    private List<String> itemPic;
    /**
     * No annotation: the JSON key is comment, and it holds an array of strings.
     */
    private List<String> comment;
    @SerializedName("clickurl")
    private String clickUrl;
    private String content;
    private String title;
    /**
     * itemendprice and itemprice arrive as text; nothing in this class compares them or computes
     * with them.
     */
    @SerializedName("itemendprice")
    //final price
    private String itemEndPrice;
    @SerializedName("itemprice")
    private String itemPrice;
    @SerializedName("couponmoney")
    private String couponMoney;
    private String word;
    /**
     * sola_image and buy_url map directly to solaImage and buyUrl.
     */
    @SerializedName("sola_image")
    private String solaImage;
    @SerializedName("buy_url")
    private String buyUrl;
    /**
     * The dummy_click_statistics key is read into shareTimes, the name toString also prints.
     */
    @SerializedName("dummy_click_statistics")
    private String shareTimes;

    public String getAdviseTime() {
        return adviseTime;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<String> getComment() {
        return comment;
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

    public String getEditId() {
        return editId;
    }

    public String getItemEndPrice() {
        return itemEndPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public List<String> getItemPic() {
        return itemPic;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getShareTimes() {
        return shareTimes;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getSolaImage() {
        return solaImage;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getWord() {
        return word;
    }

    public void setAdviseTime(String adviseTime) {
        this.adviseTime = adviseTime;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setComment(List<String> comment) {
        this.comment = comment;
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

    public void setEditId(String editId) {
        this.editId = editId;
    }

    public void setItemEndPrice(String itemEndPrice) {
        this.itemEndPrice = itemEndPrice;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemPic(List<String> itemPic) {
        this.itemPic = itemPic;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setShareTimes(String shareTimes) {
        this.shareTimes = shareTimes;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setSolaImage(String solaImage) {
        this.solaImage = solaImage;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Prints every field. String fields are wrapped in single quotes, while itemPic and comment
     * use List.toString, so a null string shows as 'null' in quotes and a null list as a bare
     * null. For example, itemId "42" and itemPic ["a"] print as itemId='42' and itemPic=[a].
     */
    @Override
    public String toString() {
        return "DailyData{" +
                "editId='" + editId + '\'' +
                ", itemId='" + itemId + '\'' +
                ", couponUrl='" + couponUrl + '\'' +
                ", time='" + time + '\'' +
                ", showTime='" + showTime + '\'' +
                ", adviseTime='" + adviseTime + '\'' +
                ", itemPic=" + itemPic +
                ", comment=" + comment +
                ", clickUrl='" + clickUrl + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", itemEndPrice='" + itemEndPrice + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                ", couponMoney='" + couponMoney + '\'' +
                ", word='" + word + '\'' +
                ", solaImage='" + solaImage + '\'' +
                ", buyUrl='" + buyUrl + '\'' +
                ", shareTimes='" + shareTimes + '\'' +
                '}';
    }
}
