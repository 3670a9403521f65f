/*
 * Stand-in for the Louvre gallery library (com.andremion.louvre, a fork not served by any registry).
 * Media: one remote gallery item (thumbnail url, full url, video flag), Parcelable so it can travel
 * in intents. An empty Parcel gives an empty Media (callers create instances that way).
 */
package com.andremion.louvre.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Media implements Parcelable {

    private String mThumbUrl;
    private String mUrl;
    private boolean mVideo;

    public Media() {
    }

    protected Media(Parcel in) {
        if (in.dataAvail() <= 0) {
            return; // empty parcel: empty Media
        }
        mThumbUrl = in.readString();
        mUrl = in.readString();
        mVideo = in.readInt() != 0;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        mThumbUrl = thumbUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isVideo() {
        return mVideo;
    }

    public void setVideo(boolean video) {
        mVideo = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mThumbUrl);
        dest.writeString(mUrl);
        dest.writeInt(mVideo ? 1 : 0);
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
