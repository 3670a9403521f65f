/*
 * Holds one hot-category entry with a URL, a name and an id. These map from the JSON keys
 * category_url, category_name and category_id, and the entry passes between Android components as
 * a Parcelable whose layout is three strings in that same order.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FHomeHeaderGridHot implements Parcelable {
    @SerializedName(value = "category_url")
    private String categoryUrl;
    @SerializedName(value = "category_name")
    private String categoryName;
    @SerializedName(value = "category_id")
    private String categoryId;

    /**
     * Reads the three strings in the order writeToParcel writes them (URL, name, id); a mismatch
     * would swap the values without any error.
     */
    protected FHomeHeaderGridHot(Parcel in) {
        categoryUrl = in.readString();
        categoryName = in.readString();
        categoryId = in.readString();
    }

    public static final Creator<FHomeHeaderGridHot> CREATOR = new Creator<FHomeHeaderGridHot>() {
        @Override
        public FHomeHeaderGridHot createFromParcel(Parcel in) {
            return new FHomeHeaderGridHot(in);
        }

        @Override
        public FHomeHeaderGridHot[] newArray(int size) {
            return new FHomeHeaderGridHot[size];
        }
    };

    /**
     * The id is kept as a String, so compare it with equals and not as a number.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(categoryUrl);
        parcel.writeString(categoryName);
        parcel.writeString(categoryId);
    }
}
