/*
 * Describes one category grid cell that is filled from JSON and passed between Android components
 * as a Parcelable. JSON supplies name, color, nav_id and imge_url. The parcel also carries resId
 * and isCheck, which have no annotation, so a flag set with setCheck survives a parcel round-trip.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FHomeHeaderGridCate implements Parcelable {
    private String name, color;
    /**
     * Maps the JSON key "nav_id"; the imageUrl field below maps the key "imge_url" exactly as it
     * is spelled there.
     */
    @SerializedName(value = "nav_id")
    private String navId;
    @SerializedName(value = "imge_url")
    private String imageUrl;
    /**
     * No annotated key fills this int, so it stays 0 until setResId is called.
     */
    private int resId;
    private boolean isCheck;

    /**
     * Reads imageUrl, navId, name, color, isCheck, resId in that order, which differs from the
     * declaration order; this sequence must match writeToParcel, not the field list.
     */
    protected FHomeHeaderGridCate(Parcel in) {
        imageUrl = in.readString();
        navId = in.readString();
        name = in.readString();
        color = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written for the flag.
        isCheck = in.readByte() != 0;
        resId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(navId);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(resId);
    }

    public static final Creator<FHomeHeaderGridCate> CREATOR = new Creator<FHomeHeaderGridCate>() {
        @Override
        public FHomeHeaderGridCate createFromParcel(Parcel in) {
            return new FHomeHeaderGridCate(in);
        }

        @Override
        public FHomeHeaderGridCate[] newArray(int size) {
            return new FHomeHeaderGridCate[size];
        }
    };

    public String getColor() {
        return color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getNavId() {
        return navId;
    }

    public int getResId() {
        return resId;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
