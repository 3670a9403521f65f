/*
 * Groups a named list of CategoryHotInnerChild entries under an integer id. It is filled by Gson
 * and passed as a Parcelable. The nested list is parcelled through the child type's CREATOR, and
 * the order of the three fields must match between the constructor and writeToParcel.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryHotInner implements Parcelable {

    public static final Creator<CategoryHotInner> CREATOR = new Creator<CategoryHotInner>() {
        @Override
        public CategoryHotInner createFromParcel(Parcel source) {
            return new CategoryHotInner(source);
        }

        @Override
        public CategoryHotInner[] newArray(int size) {
            return new CategoryHotInner[size];
        }
    };
    /**
     * Filled from the JSON key "next_name".
     */
    @SerializedName(value = "next_name")
    private String nextName;
    private List<CategoryHotInnerChild> info;
    private int cid;

    /**
     * Order is nextName, then the child list, then cid, mirroring writeToParcel; reading the int
     * before the list would misread the stream.
     */
    protected CategoryHotInner(Parcel parcel) {
        nextName = parcel.readString();
        info = parcel.createTypedArrayList(CategoryHotInnerChild.CREATOR);
        cid = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCid() {
        return cid;
    }

    public List<CategoryHotInnerChild> getInfo() {
        return info;
    }

    public String getNextName() {
        return nextName;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setInfo(List<CategoryHotInnerChild> info) {
        this.info = info;
    }

    public void setNextName(String nextName) {
        this.nextName = nextName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(nextName);
        parcel.writeTypedList(info);
        parcel.writeInt(cid);
    }
}
