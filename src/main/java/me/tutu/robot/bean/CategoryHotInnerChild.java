/*
 * Holds one child entry, a sub-name and an image URL, filled by Gson and passed as a Parcelable
 * with sonName written before imgurl.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CategoryHotInnerChild implements Parcelable {

    public static final Creator<CategoryHotInnerChild> CREATOR = new Creator<CategoryHotInnerChild>() {
        @Override
        public CategoryHotInnerChild createFromParcel(Parcel source) {
            return new CategoryHotInnerChild(source);
        }

        @Override
        public CategoryHotInnerChild[] newArray(int size) {
            return new CategoryHotInnerChild[size];
        }
    };
    /**
     * Filled from the JSON key "son_name"; imgurl needs no annotation because its field name
     * already matches its key.
     */
    @SerializedName(value = "son_name")
    private String sonName;
    private String imgurl;

    /**
     * Reads sonName then imgurl, the order writeToParcel uses.
     */
    protected CategoryHotInnerChild(Parcel parcel) {
        sonName = parcel.readString();
        imgurl = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getSonName() {
        return sonName;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setSonName(String sonName) {
        this.sonName = sonName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sonName);
        parcel.writeString(imgurl);
    }
}
