/*
 * Carries the fields of one response tied to an invite code: numeric agent and code, an error
 * message, an order URL, a head image URL, a seller id and an inviting phone. Annotations rename
 * the keys errmsg, seller_id and invitephone. The other fields use their own names as keys.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteCode {
    /**
     * Both are primitive ints, so an unset value reads as 0 and never as null.
     */
    private int agent, code;
    private String cipher, type;
    @SerializedName(value = "errmsg")
    private String errMsg;
    private String orderUrl;
    /**
     * Has no annotation, so it is matched by its exact lowercase field name.
     */
    private String headimgurl;
    @SerializedName(value = "seller_id")
    private String sellerId;
    @SerializedName(value = "invitephone")
    private String invitePhone;

    public int getAgent() {
        return agent;
    }

    public String getCipher() {
        return cipher;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getInvitePhone() {
        return invitePhone;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getType() {
        return type;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setInvitePhone(String invitePhone) {
        this.invitePhone = invitePhone;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setType(String type) {
        this.type = type;
    }

    private Permissions permissions;
    private List<MineMenu> menus;
}
