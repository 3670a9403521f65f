/*
 * Response wrapper with a Status and a HomeLiveDetail. The detail carries one page of TLiveData
 * rows together with a page number and a total.
 */
package me.tutu.robot.bean;

import java.util.List;

public class THomeLive {
    private Status status;
    private HomeLiveDetail data;

    public HomeLiveDetail getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(HomeLiveDetail data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Inner, non-static class tied to an enclosing THomeLive. page and total read 0 and rows reads
     * null until they are set.
     */
    public class HomeLiveDetail {
        private int page;
        private List<TLiveData> rows;
        private int total;

        public int getPage() {
            return page;
        }

        public List<TLiveData> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRows(List<TLiveData> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
