/*
 * Ties an account's "wx_id" and "nickname" JSON values to the list of Chatroom entries held in
 * data.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RobotBean {
    @SerializedName(value = "wx_id")
    private String wxId;
    @SerializedName(value = "nickname")
    private String nickname;
    /**
     * Has no annotation, so it is read from the key "data"; it stays null until filled.
     */
    private List<Chatroom> data;

    public String getNickname() {
        return nickname;
    }

    public String getWxId() {
        return wxId;
    }

    public List<Chatroom> getData() {
        return data;
    }

    public void setData(List<Chatroom> data) {
        this.data = data;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }
}
