/*
 * Holds ten string values, a wxVersion and nine others with names such as momentsId, friendsId and
 * avatarId, as a plain Java Serializable bean. Each field has a getter and a setter, and toString
 * prints every field. The class neither links nor checks the fields, and each one stays null until
 * its setter runs. No serialVersionUID is declared, so Java derives one from the class shape.
 * Adding, removing or retyping a field therefore changes it, and instances serialized before such
 * a change can no longer be read.
 */
package me.tutu.robot.bean;

import java.io.Serializable;

public class WxBotData implements Serializable {
    private String momentsId;
    private String friendsId;
    private String wxVersion; // 微信版本

    private String sMomentsId;
    private String sFriendsId;
    private String avatarId;
    private String moments;

    private String bMoments;
    private String eMoments;
    private String sMoment;

    public String getAvatarId() {
        return avatarId;
    }

    public String getFriendsId() {
        return friendsId;
    }

    public String getMoments() {
        return moments;
    }

    public String getMomentsId() {
        return momentsId;
    }

    public String getWxVersion() {
        return wxVersion;
    }

    /**
     * These accessors keep the field's lowercase first letter after get or set (getbMoments,
     * setsMomentsId), so code that finds them by name must use this exact spelling.
     */
    public String getbMoments() {
        return bMoments;
    }

    public String geteMoments() {
        return eMoments;
    }

    public String getsFriendsId() {
        return sFriendsId;
    }

    public String getsMoment() {
        return sMoment;
    }

    public String getsMomentsId() {
        return sMomentsId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setFriendsId(String friendsId) {
        this.friendsId = friendsId;
    }

    public void setMoments(String moments) {
        this.moments = moments;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }

    public void setWxVersion(String wxVersion) {
        this.wxVersion = wxVersion;
    }

    public void setbMoments(String bMoments) {
        this.bMoments = bMoments;
    }

    public void seteMoments(String eMoments) {
        this.eMoments = eMoments;
    }

    public void setsFriendsId(String sFriendsId) {
        this.sFriendsId = sFriendsId;
    }

    public void setsMoment(String sMoment) {
        this.sMoment = sMoment;
    }

    public void setsMomentsId(String sMomentsId) {
        this.sMomentsId = sMomentsId;
    }

    /**
     * Prints all ten fields in declaration order, with unset fields shown as null, which suits log
     * output.
     */
    @Override
    public String toString() {
        return "WxBotData{" +
                "momentsId='" + momentsId + '\'' +
                ", friendsId='" + friendsId + '\'' +
                ", wxVersion='" + wxVersion + '\'' +
                ", sMomentsId='" + sMomentsId + '\'' +
                ", sFriendsId='" + sFriendsId + '\'' +
                ", avatarId='" + avatarId + '\'' +
                ", moments='" + moments + '\'' +
                ", bMoments='" + bMoments + '\'' +
                ", eMoments='" + eMoments + '\'' +
                ", sMoment='" + sMoment + '\'' +
                '}';
    }
}
