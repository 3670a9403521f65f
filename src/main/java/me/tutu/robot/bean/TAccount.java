/*
 * Holds a response made of an Account payload and a Status, with plain getters and setters. Gson's
 * SerializedName annotation ties one field to a JSON key that differs from its Java name.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

public class TAccount {
    private Account data;
    private Status status;

    public Account getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(Account data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Account is an inner, non-static class, so each instance belongs to an enclosing TAccount.
     * Code that builds one by hand needs an outer object, as in outer.new Account().
     */
    public class Account {
        /**
         * Maps the JSON key invite_code onto inviteCode. The other fields use their Java names as
         * keys.
         */
        @SerializedName(value = "invite_code")
        private String inviteCode;
        private String password;
        private String phone;
        private int status;
        private String validCode;
        private boolean hasPassword;
        /**
         * The field is named isLogin, but its accessors are isLogin() and setLogin(). A boolean
         * read or write must go through that pair.
         */
        private boolean isLogin;

        public String getInviteCode() {
            return inviteCode;
        }

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        public String getValidCode() {
            return validCode;
        }

        public boolean isHasPassword() {
            return hasPassword;
        }

        public boolean isLogin() {
            return isLogin;
        }

        public void setHasPassword(boolean hasPassword) {
            this.hasPassword = hasPassword;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setLogin(boolean login) {
            isLogin = login;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValidCode(String validCode) {
            this.validCode = validCode;
        }
    }
}
