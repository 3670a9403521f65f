/*
 * Response wrapper with a Status and an InviteListDetail. The detail holds one page of TInviteLine
 * rows together with a page number and a total.
 */
package me.tutu.robot.bean;

import java.util.List;

public class TInviteList {
    private Status status;
    private InviteListDetail data;

    public InviteListDetail getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(InviteListDetail data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Inner, non-static class owned by an enclosing TInviteList. page and total default to 0 and
     * rows to null.
     */
    public class InviteListDetail {
        private int page;
        private List<TInviteLine> rows;
        private int total;

        public int getPage() {
            return page;
        }

        public List<TInviteLine> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRows(List<TInviteLine> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
