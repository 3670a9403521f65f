/*
 * Holds a response made of a code, a banner list of CategoryHotData and a data list of
 * CategoryHotInner, and can cross process or component boundaries as one Parcelable. Both lists
 * are written and read with the typed-list calls, which use each element class's own CREATOR.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryHot implements Parcelable {

    public static final Creator<CategoryHot> CREATOR = new Creator<CategoryHot>() {
        @Override
        public CategoryHot createFromParcel(Parcel source) {
            return new CategoryHot(source);
        }

        @Override
        public CategoryHot[] newArray(int size) {
            return new CategoryHot[size];
        }
    };
    private int code;
    private List<CategoryHotData> banner;
    private List<CategoryHotInner> data;

    /**
     * Reads in the order code, banner, data, to match writeToParcel; createTypedArrayList builds
     * each element through that element type's CREATOR.
     */
    protected CategoryHot(Parcel parcel) {
        code = parcel.readInt();
        banner = parcel.createTypedArrayList(CategoryHotData.CREATOR);
        data = parcel.createTypedArrayList(CategoryHotInner.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CategoryHotData> getBanner() {
        return banner;
    }

    public int getCode() {
        return code;
    }

    public List<CategoryHotInner> getData() {
        return data;
    }

    public void setBanner(List<CategoryHotData> banner) {
        this.banner = banner;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<CategoryHotInner> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(code);
        // writeTypedList records a null list with a marker, and createTypedArrayList turns that
        // marker back into null, so an absent list stays absent after a round trip.
        parcel.writeTypedList(banner);
        parcel.writeTypedList(data);
    }
}
