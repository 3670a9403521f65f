/*
 * Describes one menu entry that LitePal can store as a table row and that Android can pass as a
 * Parcelable. Seven scalar fields go into both the table and the parcel. attachMenus, a nested
 * list of further entries, is excluded from the table by its Column annotation and is not parceled
 * either. A menu rebuilt from a parcel therefore has attachMenus null, and child entries must be
 * attached again after it crosses a component boundary.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * Extending LitePal's DataSupport is what lets instances be saved and queried; this class itself
 * defines only the field layout.
 */
public class MineMenu extends DataSupport implements Parcelable {
    private String icon, title, subTitle, type, value, parent;
    private boolean enableShare;

    /**
     * Reads six strings and then an int, in the order writeToParcel writes them; only the value 1
     * restores enableShare as true.
     */
    protected MineMenu(Parcel in) {
        icon = in.readString();
        title = in.readString();
        subTitle = in.readString();
        type = in.readString();
        value = in.readString();
        parent = in.readString();
        enableShare = in.readInt() == 1;
    }

    public static final Creator<MineMenu> CREATOR = new Creator<MineMenu>() {
        @Override
        public MineMenu createFromParcel(Parcel in) {
            return new MineMenu(in);
        }

        @Override
        public MineMenu[] newArray(int size) {
            return new MineMenu[size];
        }
    };

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public boolean isEnableShare() {
        return this.enableShare;
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Kept in memory only: LitePal creates no column for it, and it is not written to the parcel.
     */
    @Column(ignore = true)
    private List<MineMenu> attachMenus;

    public List<MineMenu> getAttachMenus() {
        return attachMenus;
    }

    public void setAttachMenus(List<MineMenu> attachMenus) {
        this.attachMenus = attachMenus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(icon);
        parcel.writeString(title);
        parcel.writeString(subTitle);
        parcel.writeString(type);
        parcel.writeString(value);
        parcel.writeString(parent);
        parcel.writeInt(enableShare ? 1 : 0);
    }
}
