/*
 * Wraps a response as a Status and an AccessInfo payload. AccessInfo holds four URL strings under
 * their own field names and an invite code read from the key "invite_code". The outer class
 * exposes them only through getters and setters.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

public class TAccessInfo {
    private Status status;
    private AccessInfo data;

    public AccessInfo getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(AccessInfo data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing TAccessInfo
     * instance, as in outer.new AccessInfo().
     */
    public class AccessInfo {
        /**
         * These four strings have no annotation and map by their exact camelCase field names.
         */
        private String fetchPidUrl, tbLoginUrl, hiAuthUrl, tbUserInfoUrl;
        @SerializedName(value = "invite_code")
        private String inviteCode;

        public String getFetchPidUrl() {
            return fetchPidUrl;
        }

        public String getHiAuthUrl() {
            return hiAuthUrl;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getTbLoginUrl() {
            return tbLoginUrl;
        }

        public String getTbUserInfoUrl() {
            return tbUserInfoUrl;
        }

        public void setFetchPidUrl(String fetchPidUrl) {
            this.fetchPidUrl = fetchPidUrl;
        }

        public void setHiAuthUrl(String hiAuthUrl) {
            this.hiAuthUrl = hiAuthUrl;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setTbLoginUrl(String tbLoginUrl) {
            this.tbLoginUrl = tbLoginUrl;
        }

        public void setTbUserInfoUrl(String tbUserInfoUrl) {
            this.tbUserInfoUrl = tbUserInfoUrl;
        }
    }
}
