/*
 * Pairs a TBAccessInfo record with a Status object in a data-plus-status wrapper. The inner
 * TBAccessInfo holds the string fields authExpire, memberId, nick and pid, plus a
 * TAccessInfo.AccessInfo value under urls.
 */
package me.tutu.robot.bean;

public class TTBAccessInfo {
    private TBAccessInfo data;
    private Status status;

    public TBAccessInfo getData() {
        return this.data;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setData(TBAccessInfo data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * This is an inner, non-static class, so code outside a TTBAccessInfo must build it through an
     * enclosing instance. Its explicit constructor sets nothing, so every field starts as null.
     */
    public class TBAccessInfo {
        /**
         * authExpire is kept as a plain string, and nothing in this class parses or compares it as
         * a time.
         */
        private String authExpire;
        private String memberId;
        private String nick;
        private String pid;
        /**
         * Reuses the nested AccessInfo type from TAccessInfo rather than defining a type of its
         * own, so a change to that type also changes what this field holds.
         */
        private TAccessInfo.AccessInfo urls;

        public TBAccessInfo() {

        }

        public String getAuthExpire() {
            return this.authExpire;
        }

        public String getMemberId() {
            return this.memberId;
        }

        public String getNick() {
            return this.nick;
        }

        public String getPid() {
            return this.pid;
        }

        public TAccessInfo.AccessInfo getUrls() {
            return this.urls;
        }

        public void setAuthExpire(String authExpire) {
            this.authExpire = authExpire;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setUrls(TAccessInfo.AccessInfo urls) {
            this.urls = urls;
        }
    }
}
