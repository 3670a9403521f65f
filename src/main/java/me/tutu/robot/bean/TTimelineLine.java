/*
 * Describes one timeline post: sender ids and display fields, text content, a long value t, a
 * cached string, picture and thumbnail URL lists, a video flag and a nested TTimelineExtra. It is
 * an Android Parcelable. writeToParcel writes thirteen values, and the Parcel constructor reads
 * them back in the same order. The extra part is handed to TTimelineExtra's own parcel code.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TTimelineLine implements Parcelable {

    /**
     * This is the only constructor, and its order and types must mirror writeToParcel. For
     * example, t is read with readLong because it was written with writeLong. Reading it as an int
     * would misplace every later value.
     */
    protected TTimelineLine(Parcel in) {
        setTid(in.readString());
        setWechatId(in.readString());
        setNickname(in.readString());
        setAvatar(in.readString());
        setDisplay(in.readString());
        setItemId(in.readString());
        setContent(in.readString());
        setT(in.readLong());
        setSCache(in.readString());
        // readStringList fills a list supplied by the caller, so each list is created first. Both
        // lists are therefore non-null once this constructor returns.
        picUrls = new ArrayList<>();
        in.readStringList(picUrls);
        thumbUrls = new ArrayList<>();
        in.readStringList(thumbUrls);
        // Only exactly 1 reads back as true, matching the 1 or 0 that writeToParcel writes.
        setVideo(in.readInt() == 1);
        // readParcelable needs a class loader that can find TTimelineExtra. The class's own loader
        // is passed so the nested object can be rebuilt through its CREATOR.
        setExtInfo((TTimelineExtra) in.readParcelable(TTimelineExtra.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(wechatId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(display);
        dest.writeString(itemId);
        dest.writeString(content);
        dest.writeLong(t);
        dest.writeString(sCache);
        dest.writeStringList(picUrls);
        dest.writeStringList(thumbUrls);
        dest.writeInt(isVideo ? 1 : 0);
        // writeParcelable writes the extra info's class name and then its own writeToParcel
        // output, which is what readParcelable relies on when rebuilding it. The flags are passed
        // through unchanged.
        dest.writeParcelable(extInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TTimelineLine> CREATOR = new Creator<TTimelineLine>() {
        @Override
        public TTimelineLine createFromParcel(Parcel in) {
            return new TTimelineLine(in);
        }

        @Override
        public TTimelineLine[] newArray(int size) {
            return new TTimelineLine[size];
        }
    };

    private String tid;
    private String wechatId;
    private String nickname;
    private String avatar;
    private String display;
    private String itemId;
    private String content;
    private long t;
    private String sCache;
    private List<String> picUrls;
    private List<String> thumbUrls;
    private boolean isVideo;
    private TTimelineExtra extInfo;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getDisplay() {
        return display;
    }

    public TTimelineExtra getExtInfo() {
        return extInfo;
    }

    public String getItemId() {
        return itemId;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public String getSCache() {
        return sCache;
    }

    public long getT() {
        return t;
    }

    public List<String> getThumbUrls() {
        return thumbUrls;
    }

    public String getTid() {
        return tid;
    }

    public String getWechatId() {
        return wechatId;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setExtInfo(TTimelineExtra extInfo) {
        this.extInfo = extInfo;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public void setSCache(String SCache) {
        sCache = SCache;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setThumbUrls(List<String> thumbUrls) {
        this.thumbUrls = thumbUrls;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
}
