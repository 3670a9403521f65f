/*
 * Invitation record with an invite code, phone, creation time and parent remark, storable through
 * LitePal's DataSupport and parcelable on Android. All four fields are strings and all four cross
 * the parcel, so a rebuilt object carries the same values as the original.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class TInviteLine extends DataSupport implements Parcelable {

    /**
     * Filled from the JSON key invite_code. The other fields use their Java names as keys.
     */
    @SerializedName(value = "invite_code")
    private String inviteCode;
    private String phone;
    private String createdAt;
    private String parentRemark;

    /**
     * Reads inviteCode, phone, createdAt and parentRemark, in that order, through the setters.
     * This is the same order writeToParcel writes them.
     */
    protected TInviteLine(Parcel in) {
        setInviteCode(in.readString());
        setPhone(in.readString());
        setCreatedAt(in.readString());
        setParentRemark(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getParentRemark() {
        return parentRemark;
    }

    public String getPhone() {
        return phone;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setParentRemark(String parentRemark) {
        this.parentRemark = parentRemark;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getInviteCode());
        dest.writeString(getPhone());
        dest.writeString(getCreatedAt());
        dest.writeString(getParentRemark());
    }

    /**
     * Android looks up this static field to rebuild TInviteLine objects from a parcel.
     */
    public static final Creator<TInviteLine> CREATOR = new Creator<TInviteLine>() {
        @Override
        public TInviteLine createFromParcel(Parcel in) {
            return new TInviteLine(in);
        }

        @Override
        public TInviteLine[] newArray(int size) {
            return new TInviteLine[size];
        }
    };
}
