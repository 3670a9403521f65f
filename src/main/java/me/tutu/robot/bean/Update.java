/*
 * Holds one update description (an integer version, a display name, a url, content text, a forced
 * flag and a date) and carries it between Android components as a Parcelable. Gson fills it from
 * JSON, and its SerializedName annotations map three snake_case keys onto fields. A Parcel has no
 * field names, so writeToParcel and the Parcel constructor must write and read the six values in
 * the same order. The framework rebuilds instances through CREATOR.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Update implements Parcelable {
    private int version;

    @SerializedName("version_name")
    private String versionName;
    private String url;
    private String content;

    @SerializedName("forced_updating")
    private boolean forcedUpdate;

    @SerializedName("update_date")
    private String updateDate;

    /**
     * The Parcelable mechanism looks up a static field with exactly the name CREATOR to rebuild
     * single instances and arrays.
     */
    public static final Parcelable.Creator<Update> CREATOR =
            new Parcelable.Creator<Update>() {

                @Override
                public Update createFromParcel(Parcel source) {
                    return new Update(source);
                }

                @Override
                public Update[] newArray(int size) {
                    return new Update[size];
                }
            };

    /**
     * Reads in the same order that writeToParcel writes: an int, three strings, a byte, then a
     * string. Moving one read or write shifts every later value into the wrong field.
     */
    protected Update(Parcel in) {
        version = in.readInt();
        versionName = in.readString();
        url = in.readString();
        content = in.readString();
        // The boolean travels as a single byte, and any nonzero byte reads back as true.
        forcedUpdate = in.readByte() != 0;
        updateDate = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeString(this.versionName);
        dest.writeString(this.url);
        dest.writeString(this.content);
        // Writes the flag as the byte 1 or 0, which the constructor compares against zero.
        dest.writeByte((byte) (this.forcedUpdate ? 1 : 0));
        dest.writeString(this.updateDate);
    }
}
