/*
 * Describes one banner entry with an id, an image URL and a sub-name, filled by Gson and passed as
 * a Parcelable. Its three strings are written and read in the order cid, imgUrl, sonName, and both
 * sides must keep that order.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CategoryHotData implements Parcelable {

    public static final Creator<CategoryHotData> CREATOR = new Creator<CategoryHotData>() {
        @Override
        public CategoryHotData createFromParcel(Parcel source) {
            return new CategoryHotData(source);
        }

        @Override
        public CategoryHotData[] newArray(int size) {
            return new CategoryHotData[size];
        }
    };
    private String cid;
    /**
     * The JSON key "imgurl" is all lower case while the field uses camel case; the annotation
     * links them.
     */
    @SerializedName(value = "imgurl")
    private String imgUrl;
    /**
     * Gson fills this field from the snake-case JSON key "son_name".
     */
    @SerializedName(value = "son_name")
    private String sonName;

    /**
     * Reads the three strings in the order cid, imgUrl, sonName, the same order writeToParcel
     * uses; they are all strings, so swapping two would not fail, it would only put each value in
     * the wrong field.
     */
    protected CategoryHotData(Parcel source) {
        cid = source.readString();
        imgUrl = source.readString();
        sonName = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCid() {
        return cid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSonName() {
        return sonName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSonName(String sonName) {
        this.sonName = sonName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cid);
        parcel.writeString(imgUrl);
        parcel.writeString(sonName);
    }
}
