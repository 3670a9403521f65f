/*
 * Carries a reply made of an integer code, a message text, a qrcode string and a wechatId; with no
 * annotations, Gson fills each field from the JSON key of the same name.
 */
package me.tutu.robot.bean;

public class ContactBean {

    /**
     * Stays 0 when the reply has no code key.
     */
    private int code;
    private String message;
    private String qrcode;
    private String wechatId;


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
}
