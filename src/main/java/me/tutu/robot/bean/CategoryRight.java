/*
 * Models one right-hand category row with an id, a title, a description, a URL and a flag that
 * marks the row as a title row. It is passed as a Parcelable, with the boolean stored as a single
 * byte. The parcel order is title, desc, url, cid, isTitle.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryRight implements Parcelable {

    /**
     * Android finds this static CREATOR by name when it rebuilds a CategoryRight from a Parcel.
     */
    public static final Creator<CategoryRight> CREATOR = new Creator<CategoryRight>() {
        @Override
        public CategoryRight createFromParcel(Parcel source) {
            return new CategoryRight(source);
        }

        @Override
        public CategoryRight[] newArray(int size) {
            return new CategoryRight[size];
        }
    };

    private int cid;
    private String title;
    /**
     * Marks the row as a title row; it is set through the setTitle(boolean) overload.
     */
    private boolean isTitle;
    private String desc;
    private String url;

    protected CategoryRight(Parcel parcel) {
        title = parcel.readString();
        desc = parcel.readString();
        url = parcel.readString();
        cid = parcel.readInt();
        // The flag was written as 1 or 0, so any nonzero byte reads back as true.
        isTitle = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCid() {
        return cid;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This overload takes a boolean and sets the isTitle flag, not the title text; the String
     * overload sets the text.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CategoryRight{" +
                "title='" + title + '\'' +
                ", isTitle=" + isTitle +
                ", desc='" + desc + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(desc);
        parcel.writeString(url);
        parcel.writeInt(cid);
        // A Parcel has no boolean write here, so the flag is stored as the byte 1 or 0.
        parcel.writeByte((byte) (isTitle ? 1 : 0));
    }
}
