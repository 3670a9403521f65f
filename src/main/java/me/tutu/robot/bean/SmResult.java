/*
 * Wraps a response as a String code, a message and a SmResultData that holds two strings, delete
 * and url.
 */
package me.tutu.robot.bean;

public class SmResult {
    private SmResultData data;
    /**
     * The code is a String, so compare it with equals and not as a number.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public SmResultData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(SmResultData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A non-static inner class, so Java code must create it through an existing SmResult instance.
     */
    public class SmResultData {
        private String delete;
        private String url;

        public String getDelete() {
            return delete;
        }

        public String getUrl() {
            return url;
        }

        public void setDelete(String delete) {
            this.delete = delete;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
