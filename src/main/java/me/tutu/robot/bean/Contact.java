/*
 * Holds one chat contact's profile as plain strings. The same object serves three roles: a LitePal
 * table row through DataSupport, a Gson target through its SerializedName keys, and an Android
 * Parcelable that can pass between components. The parcel constructor and writeToParcel move the
 * same thirteen fields in one fixed order, so a field added to one side must be added to the other
 * at the same position.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * Every field is a String, so values such as gender or the two times stay as the text received;
 * nothing here parses or checks them.
 */
public class Contact extends DataSupport implements Parcelable {
    /**
     * The JSON key matches the field name, so this annotation keeps the mapping fixed even if the
     * Java field is renamed.
     */
    @SerializedName("nickname")
    private String nickname;
    private String avatar;
    private String gender;
    private String tags;
    private String province;
    private String city;
    private String district;
    private String signature;
    private String remark;
    /**
     * The keys wx_id and wechat_id fill two separate fields; both lead the parcel, wxId before
     * wechatId.
     */
    @SerializedName("wx_id")
    private String wxId;
    @SerializedName("wechat_id")
    private String wechatId;

    /**
     * With no annotation these take the JSON keys createTime and updateTime as spelled, stored as
     * text with no format enforced here.
     */
    private String createTime;
    private String updateTime;


    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDistrict() {
        return district;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvince() {
        return province;
    }

    public String getRemark() {
        return remark;
    }

    public String getSignature() {
        return signature;
    }

    public String getTags() {
        return tags;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getWxId() {
        return wxId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. A parcel carries no
     * field names, so swapping two of these lines would put, for example, the city into province.
     */
    protected Contact(Parcel in) {
        setWxId(in.readString());
        setWechatId(in.readString());
        setNickname(in.readString());
        setAvatar(in.readString());
        setGender(in.readString());
        setTags(in.readString());
        setProvince(in.readString());
        setCity(in.readString());
        setDistrict(in.readString());
        setSignature(in.readString());
        setRemark(in.readString());
        setCreateTime(in.readString());
        setUpdateTime(in.readString());
    }

    /**
     * Android looks up this static CREATOR by name to rebuild contacts from a parcel; newArray
     * only allocates a null-filled array of the given size.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Zero tells Android the parcel holds no file descriptors, which fits since only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes through the getters from wxId to updateTime, the order the constructor expects; flags
     * is unused, and a null string is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getWxId());
        dest.writeString(getWechatId());
        dest.writeString(getNickname());
        dest.writeString(getAvatar());
        dest.writeString(getGender());
        dest.writeString(getTags());
        dest.writeString(getProvince());
        dest.writeString(getCity());
        dest.writeString(getDistrict());
        dest.writeString(getSignature());
        dest.writeString(getRemark());
        dest.writeString(getCreateTime());
        dest.writeString(getUpdateTime());
    }

}
