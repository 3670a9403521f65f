/*
 * Holds a user id, title, logo and title type, plus a flag for whether to use the logo. It copies
 * itself through an Android Parcel in a fixed order: four strings and one int.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaoWindow implements Parcelable {

    /**
     * Reads must stay in writeToParcel's order. useLogo sits between logo and titleType and is
     * read as an int; any positive value counts as true.
     */
    protected TaoWindow(Parcel in) {
        setUserId(in.readString());
        setTitle(in.readString());
        setLogo(in.readString());
        setUseLogo(in.readInt() > 0);
        setTitleType(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(title);
        dest.writeString(logo);
        // Written as 1 or 0 to fit the int read in the constructor.
        dest.writeInt(useLogo ? 1 : 0);
        dest.writeString(titleType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaoWindow> CREATOR = new Creator<TaoWindow>() {
        @Override
        public TaoWindow createFromParcel(Parcel in) {
            return new TaoWindow(in);
        }

        @Override
        public TaoWindow[] newArray(int size) {
            return new TaoWindow[size];
        }
    };

    private String userId;
    private String title;
    private String logo;
    private boolean useLogo;
    private String titleType;

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isUseLogo() {
        return useLogo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public void setUseLogo(boolean useLogo) {
        this.useLogo = useLogo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
