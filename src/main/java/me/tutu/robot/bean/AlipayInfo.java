/*
 * Holds an Alipay account, account name and phone number. Gson fills these fields from JSON by the
 * names given in the annotations, LitePal's DataSupport lets instances be saved as table rows, and
 * Parcelable lets them move between Android components. writeToParcel and the parcel constructor
 * both use the order name, account, phone, and the two must stay in step.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class AlipayInfo extends DataSupport implements Parcelable {

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator<AlipayInfo> CREATOR = new Creator<AlipayInfo>() {
        @Override
        public AlipayInfo createFromParcel(Parcel source) {
            return new AlipayInfo(source);
        }

        @Override
        public AlipayInfo[] newArray(int size) {
            return new AlipayInfo[size];
        }
    };
    @SerializedName(value = "alipayAccount")
    private String alipayAccount;
    @SerializedName(value = "alipayName")
    private String alipayName;
    /**
     * The JSON key "phone" fills this field, so the JSON key and the Java field name differ.
     */
    @SerializedName(value = "phone")
    private String alipayPhone;

    /**
     * Reads back in the order writeToParcel wrote the values; if the two orders differ, the values
     * land in the wrong fields without any error.
     */
    protected AlipayInfo(Parcel parcel) {
        setAlipayName(parcel.readString());
        setAlipayAccount(parcel.readString());
        setAlipayPhone(parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public String getAlipayPhone() {
        return alipayPhone;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public void setAlipayPhone(String alipayPhone) {
        this.alipayPhone = alipayPhone;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getAlipayName());
        parcel.writeString(getAlipayAccount());
        parcel.writeString(getAlipayPhone());
    }
}
