/*
 * Holds one share template: text pieces, tip strings, a list of lines, two flags and two nested
 * Parcelable objects, TaoWindow and WebContent. It is saved through LitePal by extending
 * DataSupport and passed between Android components as a Parcelable. When Gson maps JSON, the
 * shortUrlType field uses the key shorUrlType. The Parcel constructor must read values in the same
 * order writeToParcel writes them: ten strings, removeLineList, customTklUrl, the two flags as
 * ints, then the two nested objects.
 */
package me.tutu.robot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TShareTemplate extends DataSupport implements Parcelable {
    private boolean noEncryTpwd;
    private boolean qqAppendSClick;
    private List<String> removeLineList;
    private TaoWindow taoWindow;
    private String temp;
    private String itemTemp;
    private String tipQR;
    private String tipLink;
    private String tipTaokl;
    private String title;
    private String tpwdPerfix;
    private String tpwdSuffix;

    /**
     * Gson reads and writes this field under the JSON key shorUrlType, spelled exactly as given.
     * Renaming the Java field leaves the key unchanged, but editing the annotation value changes
     * it.
     */
    @SerializedName(value = "shorUrlType")
    private String shortUrlType;

    private WebContent webContent;
    private String urlType;
    private String customTklUrl;

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a parcel. newArray
     * only allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<TShareTemplate> CREATOR = new Parcelable.Creator<TShareTemplate>() {
        public TShareTemplate createFromParcel(Parcel parcel) {
            return new TShareTemplate(parcel);
        }

        public TShareTemplate[] newArray(int size) {
            return new TShareTemplate[size];
        }
    };

    /**
     * Every read here must match the position of the matching write in writeToParcel. Changing one
     * side alone shifts all later values into the wrong fields.
     */
    protected TShareTemplate(Parcel parcel) {
        setTitle(parcel.readString());
        setTpwdPerfix(parcel.readString());
        setTpwdSuffix(parcel.readString());
        setTemp(parcel.readString());
        setItemTemp(parcel.readString());
        setTipTaokl(parcel.readString());
        setTipLink(parcel.readString());
        setTipQR(parcel.readString());
        setUrlType(parcel.readString());
        setShortUrlType(parcel.readString());
        // A fresh list is created because readStringList fills the list it is given. This leaves
        // removeLineList non-null after unparceling.
        this.removeLineList = new ArrayList<>();
        parcel.readStringList(this.removeLineList);
        // customTklUrl sits after the list rather than with the other strings, matching its
        // position in writeToParcel.
        setCustomTklUrl(parcel.readString());

        // Booleans travel as ints. writeToParcel writes 1 for true and 0 for false, and any value
        // above 0 reads back as true, so 1 gives true and 0 gives false.
        boolean isNoEncryTpwd = false;
        if (parcel.readInt() > 0) {
            isNoEncryTpwd = true;
        }
        setNoEncryTpwd(isNoEncryTpwd);

        // Uses the same int-to-boolean rule and is read second, matching the write order.
        boolean qqAppendSClick = false;
        if (parcel.readInt() > 0) {
            qqAppendSClick = true;
        }
        setQqAppendSClick(qqAppendSClick);
        // Each nested object is read with its own class's loader so the parcel can resolve that
        // type. A null written by writeParcelable comes back here as null.
        this.taoWindow = (TaoWindow) parcel.readParcelable(TaoWindow.class.getClassLoader());
        this.webContent = (WebContent) parcel.readParcelable(WebContent.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public String getCustomTklUrl() {
        return this.customTklUrl;
    }

    public String getItemTemp() {
        return this.itemTemp;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this template.
     */
    public List<String> getRemoveLineList() {
        return this.removeLineList;
    }

    public String getShortUrlType() {
        return this.shortUrlType;
    }

    public TaoWindow getTaoWindow() {
        return this.taoWindow;
    }

    public String getTemp() {
        return this.temp;
    }

    public String getTipLink() {
        return this.tipLink;
    }

    public String getTipQR() {
        return this.tipQR;
    }

    public String getTipTaokl() {
        return this.tipTaokl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTpwdPerfix() {
        return this.tpwdPerfix;
    }

    public String getTpwdSuffix() {
        return this.tpwdSuffix;
    }

    public String getUrlType() {
        return this.urlType;
    }

    public WebContent getWebContent() {
        return this.webContent;
    }

    public boolean isNoEncryTpwd() {
        return this.noEncryTpwd;
    }

    public boolean isQqAppendSClick() {
        return this.qqAppendSClick;
    }

    public void setCustomTklUrl(String customTklUrl) {
        this.customTklUrl = customTklUrl;
    }

    public void setItemTemp(String itemTemp) {
        this.itemTemp = itemTemp;
    }

    public void setNoEncryTpwd(boolean noEncryTpwd) {
        this.noEncryTpwd = noEncryTpwd;
    }

    public void setQqAppendSClick(boolean qqAppendSClick) {
        this.qqAppendSClick = qqAppendSClick;
    }

    public void setRemoveLineList(List<String> removeLineList) {
        this.removeLineList = removeLineList;
    }

    public void setShortUrlType(String shortUrlType) {
        this.shortUrlType = shortUrlType;
    }

    public void setTaoWindow(TaoWindow taoWindow) {
        this.taoWindow = taoWindow;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTipLink(String tipLink) {
        this.tipLink = tipLink;
    }

    public void setTipQR(String tipQR) {
        this.tipQR = tipQR;
    }

    public void setTipTaokl(String tipTaokl) {
        this.tipTaokl = tipTaokl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTpwdPerfix(String tpwdPerfix) {
        this.tpwdPerfix = tpwdPerfix;
    }

    public void setTpwdSuffix(String tpwdSuffix) {
        this.tpwdSuffix = tpwdSuffix;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setWebContent(WebContent webContent) {
        this.webContent = webContent;
    }

    /**
     * Defines the layout that the Parcel constructor reads. flags is only passed on to the two
     * nested objects.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getTitle());
        parcel.writeString(getTpwdPerfix());
        parcel.writeString(getTpwdSuffix());
        parcel.writeString(getTemp());
        parcel.writeString(getItemTemp());
        parcel.writeString(getTipTaokl());
        parcel.writeString(getTipLink());
        parcel.writeString(getTipQR());
        parcel.writeString(getUrlType());
        parcel.writeString(getShortUrlType());
        parcel.writeStringList(getRemoveLineList());
        parcel.writeString(getCustomTklUrl());
        // Booleans become 1 or 0 here, and the constructor turns any value above 0 back into true.
        parcel.writeInt(isNoEncryTpwd() ? 1 : 0);
        parcel.writeInt(isQqAppendSClick() ? 1 : 0);
        parcel.writeParcelable(this.taoWindow, flags);
        parcel.writeParcelable(this.webContent, flags);
    }
}
