/*
 * Holds a response about an account context: an ok flag, a Status, and a ContextInfo with avatar,
 * nick, permission, level, environment and member id fields. Every member is a plain getter or
 * setter with no logic, so values stay exactly as set.
 */
package me.tutu.robot.bean;

public class TUnionPubContextInfo {

    /**
     * This is an inner, non-static class, so an instance belongs to an enclosing
     * TUnionPubContextInfo. Every field is a String, including the permission and level ones. No
     * value is turned into a number or boolean here, so readers get the raw text.
     */
    public class ContextInfo {

        private String avatar;
        private String loanLimit;
        /**
         * The permission fields are kept as text, so checking them means comparing strings rather
         * than testing a boolean.
         */
        private String hasPubPermission;
        private String ip;
        private String newVersion;
        private String hasHighCommPerm;
        private String imgUrlPrefix;
        private String userType;
        private String mmNick;
        private String normalGradeLevel;
        private String tkMemberRank;
        private String env;
        private String memberid;

        public String getAvatar() {
            return avatar;
        }

        public String getEnv() {
            return env;
        }

        public String getHasHighCommPerm() {
            return hasHighCommPerm;
        }

        public String getHasPubPermission() {
            return hasPubPermission;
        }

        public String getImgUrlPrefix() {
            return imgUrlPrefix;
        }

        public String getIp() {
            return ip;
        }

        public String getLoanLimit() {
            return loanLimit;
        }

        public String getMemberid() {
            return memberid;
        }

        public String getMmNick() {
            return mmNick;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public String getNormalGradeLevel() {
            return normalGradeLevel;
        }

        public String getTkMemberRank() {
            return tkMemberRank;
        }

        public String getUserType() {
            return userType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public void setHasHighCommPerm(String hasHighCommPerm) {
            this.hasHighCommPerm = hasHighCommPerm;
        }

        public void setHasPubPermission(String hasPubPermission) {
            this.hasPubPermission = hasPubPermission;
        }

        public void setImgUrlPrefix(String imgUrlPrefix) {
            this.imgUrlPrefix = imgUrlPrefix;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setLoanLimit(String loanLimit) {
            this.loanLimit = loanLimit;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public void setMmNick(String mmNick) {
            this.mmNick = mmNick;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public void setNormalGradeLevel(String normalGradeLevel) {
            this.normalGradeLevel = normalGradeLevel;
        }

        public void setTkMemberRank(String tkMemberRank) {
            this.tkMemberRank = tkMemberRank;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

    /**
     * The ok flag is separate from status, and this class does not derive one from the other. Each
     * must be read on its own.
     */
    private boolean ok;
    private Status status;
    /**
     * This holds the context details and stays null until setData is called.
     */
    private ContextInfo data;

    public ContextInfo getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isOk() {
        return ok;
    }

    public void setData(ContextInfo data) {
        this.data = data;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
