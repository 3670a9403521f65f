/*
 * Holds chain-management data: titles, a WeChat name and id, a remark, a status name, an invite
 * code, share text and tip, a total, a menu list and nested rows of the same type. Gson fills it
 * by the annotated JSON keys, LitePal's DataSupport saves it with total, menus and rows left out
 * of the table, and Parcelable carries six of its string fields. Only the invite code, WeChat name
 * and id, remark, share content and share tip are written to and read from a parcel, in that
 * order. The other fields come back as null or 0 after a parcel round trip.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class ChainManagement extends DataSupport implements Parcelable {

    public static final Creator<ChainManagement> CREATOR = new Creator<ChainManagement>() {
        @Override
        public ChainManagement createFromParcel(Parcel source) {
            return new ChainManagement(source);
        }

        @Override
        public ChainManagement[] newArray(int size) {
            return new ChainManagement[size];
        }
    };
    private String title;
    private String subTitle;
    /**
     * JSON key "wxName" fills this field, and "wxId" fills wechatId below.
     */
    @SerializedName(value = "wxName")
    private String wechatName;
    @SerializedName(value = "wxId")
    private String wechatId;
    private String remark;
    private String statusName;
    /**
     * LitePal leaves fields marked ignore out of its table, so total, menus and rows are not saved
     * or loaded from the database.
     */
    @Column(ignore = true)
    private int total;
    @Column(ignore = true)
    private List<MineMenu> menus;
    /**
     * Filled from the JSON key "invite_code".
     */
    @SerializedName(value = "invite_code")
    private String inviteCode;
    /**
     * A list of the same type, so one response can hold child entries; it is not stored in the
     * table and is not parcelled.
     */
    @Column(ignore = true)
    private List<ChainManagement> rows;
    private String shareContent;
    private String shareTip;

    /**
     * Restores six strings in the order inviteCode, wechatName, wechatId, remark, shareContent,
     * shareTip; title, subTitle, statusName, total, menus and rows are not in the parcel and keep
     * their defaults.
     */
    protected ChainManagement(Parcel parcel) {
        setInviteCode(parcel.readString());
        setWechatName(parcel.readString());
        setWechatId(parcel.readString());
        setRemark(parcel.readString());
        setShareContent(parcel.readString());
        setShareTip(parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public List<MineMenu> getMenus() {
        return menus;
    }

    public String getRemark() {
        return remark;
    }

    public List<ChainManagement> getRows() {
        return rows;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTip() {
        return shareTip;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setMenus(List<MineMenu> menus) {
        this.menus = menus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRows(List<ChainManagement> rows) {
        this.rows = rows;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTip(String shareTip) {
        this.shareTip = shareTip;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    /**
     * Writes the same six strings in the order the parcel constructor reads them; a new field
     * added to only one side would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getInviteCode());
        parcel.writeString(getWechatName());
        parcel.writeString(getWechatId());
        parcel.writeString(getRemark());
        parcel.writeString(getShareContent());
        parcel.writeString(getShareTip());
    }
}
