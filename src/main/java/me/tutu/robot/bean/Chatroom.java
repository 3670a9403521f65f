/*
 * Holds one chatroom record: roomId and roomName, a pid with its pidName, the text fields prefix,
 * subTitle, suffix, title, remark and level, a roommate sync time, a wxId and an int onoff flag.
 * Like ChatRobot, it is a LitePal DataSupport model and a Parcelable whose writer and Parcel
 * constructor must agree on order. Gson maps the JSON keys room_id and room_name onto roomId and
 * roomName, and every other field keeps its own name as its key.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class Chatroom extends DataSupport implements Parcelable {

    /**
     * Only these two fields take snake_case JSON keys. Without the annotations, Gson would look
     * for the keys roomId and roomName instead.
     */
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("room_name")
    private String roomName;
    private String pid;
    private String pidName;
    private String prefix;
    private String subTitle;
    private String suffix;
    private String level;
    private String remark;
    private String title;
    private String roommateSyncTime;
    private String wxId;
    /**
     * Defaults to 0 until it is set or read from a parcel.
     */
    private int onoff = 0;


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPidName() {
        return pidName;
    }

    public void setPidName(String pidName) {
        this.pidName = pidName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoommateSyncTime() {
        return roommateSyncTime;
    }

    public void setRoommateSyncTime(String roommateSyncTime) {
        this.roommateSyncTime = roommateSyncTime;
    }

    public String getWxId() {
        return wxId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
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

        dest.writeString(getRoomId());
        dest.writeString(getRoomName());
        dest.writeString(getPid());
        dest.writeString(getPidName());
        dest.writeString(getLevel());
        dest.writeString(getPrefix());
        dest.writeString(getSuffix());
        dest.writeString(getRemark());
        dest.writeString(getTitle());
        dest.writeString(getSubTitle());
        dest.writeString(getRoommateSyncTime());
        dest.writeInt(getOnoff());
        dest.writeString(getWxId());

    }

    /**
     * Reads in the writeToParcel order: eleven strings, then onoff, then wxId (the robot the room
     * belongs to). The row id is not in the parcel.
     */
    protected Chatroom(Parcel in) {
        // The constructor goes through the setters rather than assigning fields directly, so any
        // logic later added to a setter also runs when a Chatroom is rebuilt from a parcel.
        setRoomId(in.readString());
        setRoomName(in.readString());
        setPid(in.readString());
        setPidName(in.readString());
        setLevel(in.readString());
        setPrefix(in.readString());
        setSuffix(in.readString());
        setRemark(in.readString());
        setTitle(in.readString());
        setSubTitle(in.readString());
        setRoommateSyncTime(in.readString());
        setOnoff(in.readInt());
        setWxId(in.readString());

    }

    /**
     * Parcelable requires this static CREATOR to rebuild Chatroom instances. newArray returns a
     * null-filled array of the requested size.
     */
    public static final Parcelable.Creator<Chatroom> CREATOR = new Parcelable.Creator<Chatroom>() {
        @Override
        public Chatroom createFromParcel(Parcel in) {
            return new Chatroom(in);
        }

        @Override
        public Chatroom[] newArray(int size) {
            return new Chatroom[size];
        }
    };
}
