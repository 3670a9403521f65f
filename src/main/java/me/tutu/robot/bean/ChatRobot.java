/*
 * Holds one record with connection fields (ipAddress, wsUrl, deviceId), a wxId and nickname, three
 * time values kept as strings, and an int onoff flag. The class extends the LitePal DataSupport
 * model, so its fields map to table columns and the row id comes from the base class. It is also
 * Parcelable, and writeToParcel and the Parcel constructor must share one fixed field order. Gson
 * reads the JSON key wx_id into wxId.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * 机器人
 */
public class ChatRobot extends DataSupport implements Parcelable {
    /**
     * Returns the row id kept by DataSupport. It is final, so subclasses cannot change it. The id
     * is not written to the parcel, so an instance rebuilt from a parcel does not get the
     * original's id back.
     */
    public final long getObjectId() {
        return getBaseObjId();
    }

    private String ipAddress;
    private String wsUrl;
    private String deviceId;
    /**
     * Gson fills this field from the JSON key wx_id, while the other fields use their own names as
     * keys.
     */
    @SerializedName("wx_id")
    private String wxId;
    private String nickname;
    private String activeTime;
    private String chatroomSyncTime;
    private String clientConnectTime;
    /**
     * Starts at 0 on every new instance until it is set or replaced by the int read in the Parcel
     * constructor.
     */
    private int onoff = 0;


    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getWxId() {
        return wxId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getChatroomSyncTime() {
        return chatroomSyncTime;
    }

    public void setChatroomSyncTime(String chatroomSyncTime) {
        this.chatroomSyncTime = chatroomSyncTime;
    }

    public String getClientConnectTime() {
        return clientConnectTime;
    }

    public void setClientConnectTime(String clientConnectTime) {
        this.clientConnectTime = clientConnectTime;
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getIpAddress());
        dest.writeString(getWsUrl());
        dest.writeString(getDeviceId());
        dest.writeString(getWxId());
        dest.writeString(getNickname());
        dest.writeString(getActiveTime());
        dest.writeString(getChatroomSyncTime());
        dest.writeString(getClientConnectTime());
        dest.writeInt(getOnoff());
    }

    /**
     * This is the only declared constructor, so Java supplies no no-argument one. It reads eight
     * strings and an int through the setters, in writeToParcel order, and a null string written
     * there comes back as null.
     */
    protected ChatRobot(Parcel in) {
        setIpAddress(in.readString());
        setWsUrl(in.readString());
        setDeviceId(in.readString());
        setWxId(in.readString());
        setNickname(in.readString());
        setActiveTime(in.readString());
        setChatroomSyncTime(in.readString());
        setClientConnectTime(in.readString());
        setOnoff(in.readInt());
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to allocate arrays of them.
     * newArray returns an array of the requested size filled with null.
     */
    public static final Parcelable.Creator<ChatRobot> CREATOR = new Parcelable.Creator<ChatRobot>() {
        @Override
        public ChatRobot createFromParcel(Parcel in) {
            return new ChatRobot(in);
        }

        @Override
        public ChatRobot[] newArray(int size) {
            return new ChatRobot[size];
        }
    };
}
