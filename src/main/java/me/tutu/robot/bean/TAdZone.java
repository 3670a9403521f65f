/*
 * Ad zone record that LitePal can persist through DataSupport and that Android can pass between
 * components as a Parcelable. Only adzonePid, sitename and name go through the parcel. On an
 * object rebuilt from a parcel, siteid, adzoneid and memberid stay null and gcid stays 0.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class TAdZone extends DataSupport implements Parcelable {
    private String adzonePid;
    private String name;
    private int gcid;
    private String siteid;
    private String sitename;
    private String adzoneid;
    private String memberid;

    /**
     * Reads adzonePid, sitename and name in the same order writeToParcel writes them. Swapping the
     * order on either side puts each value into the wrong field.
     */
    public TAdZone(Parcel in) {
        adzonePid = in.readString();
        sitename = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdzonePid() {
        return adzonePid;
    }

    public String getAdzoneid() {
        return adzoneid;
    }

    public int getGcid() {
        return gcid;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getName() {
        return name;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getSitename() {
        return sitename;
    }

    public void setAdzonePid(String adzonePid) {
        this.adzonePid = adzonePid;
    }

    public void setAdzoneid(String adzoneid) {
        this.adzoneid = adzoneid;
    }

    public void setGcid(int gcid) {
        this.gcid = gcid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adzonePid);
        dest.writeString(sitename);
        dest.writeString(name);
    }

    /**
     * Android finds this static field to rebuild parcelled TAdZone objects. newArray returns an
     * array of the given size whose slots are all null.
     */
    public static final Creator<TAdZone> CREATOR = new Creator<TAdZone>() {
        @Override
        public TAdZone createFromParcel(Parcel in) {
            return new TAdZone(in);
        }

        @Override
        public TAdZone[] newArray(int size) {
            return new TAdZone[size];
        }
    };
}
