/*
 * Carries a page description between Android components as a Parcelable: two flags, a title and
 * PID pair, a page title, two web and title pairs, and an intro. The Parcel constructor passes
 * each value it reads through the matching setter. writeToParcel writes the same ten values in the
 * same order and sends the booleans as ints. A new field must go into both methods at the same
 * position, or every later value is read into the wrong field.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebContent implements Parcelable {
    private boolean useFirst;
    private boolean useTodayUrl;
    private String todayUrlTitle;
    private String todayUrlPID;
    private String pageTitle;
    private String web;
    private String webTitle;
    private String web2;
    private String webTitle2;
    private String intro;

    /**
     * The Parcelable machinery looks up this static CREATOR field by name to rebuild instances and
     * arrays.
     */
    public static final Parcelable.Creator<WebContent> CREATOR =
            new Parcelable.Creator<WebContent>() {
                @Override
                public WebContent createFromParcel(Parcel source) {
                    return new WebContent(source);
                }

                @Override
                public WebContent[] newArray(int size) {
                    return new WebContent[size];
                }
            };

    /**
     * Reads two ints for the flags and then eight strings in field order, mirroring writeToParcel
     * exactly.
     */
    protected WebContent(Parcel in) {
        // A value above zero means true, so the 1 written for true reads back as true, while 0 and
        // any negative int read as false.
        setUseFirst(in.readInt() > 0);
        setUseTodayUrl(in.readInt() > 0);
        setTodayUrlTitle(in.readString());
        setTodayUrlPID(in.readString());
        setPageTitle(in.readString());
        setWeb(in.readString());
        setWebTitle(in.readString());
        setWeb2(in.readString());
        setWebTitle2(in.readString());
        setIntro(in.readString());
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so this returns 0.
        return 0;
    }

    public String getIntro() {
        return intro;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getTodayUrlPID() {
        return todayUrlPID;
    }

    public String getTodayUrlTitle() {
        return todayUrlTitle;
    }

    public String getWeb() {
        return web;
    }

    public String getWeb2() {
        return web2;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getWebTitle2() {
        return webTitle2;
    }

    public boolean isUseFirst() {
        return useFirst;
    }

    public boolean isUseTodayUrl() {
        return useTodayUrl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setTodayUrlPID(String todayUrlPID) {
        this.todayUrlPID = todayUrlPID;
    }

    public void setTodayUrlTitle(String todayUrlTitle) {
        this.todayUrlTitle = todayUrlTitle;
    }

    public void setUseFirst(boolean useFirst) {
        this.useFirst = useFirst;
    }

    public void setUseTodayUrl(boolean useTodayUrl) {
        this.useTodayUrl = useTodayUrl;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setWeb2(String web2) {
        this.web2 = web2;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public void setWebTitle2(String webTitle2) {
        this.webTitle2 = webTitle2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags go out as int 1 or 0 rather than as a byte, and the constructor reads them
        // with readInt, so the two methods must change together.
        dest.writeInt(useFirst ? 1 : 0);
        dest.writeInt(useTodayUrl ? 1 : 0);
        // The strings may be null, because Parcel.writeString accepts null and readString returns
        // it unchanged.
        dest.writeString(todayUrlTitle);
        dest.writeString(todayUrlPID);
        dest.writeString(pageTitle);
        dest.writeString(web);
        dest.writeString(webTitle);
        dest.writeString(web2);
        dest.writeString(webTitle2);
        dest.writeString(intro);
    }
}
