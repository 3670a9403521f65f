/*
 * Wraps one page of timeline results: a Status, plus a detail object holding the page number, the
 * total and the rows of TTimelineLine entries.
 */
package me.tutu.robot.bean;

import java.util.List;

public class TTimelineList {
    private Status status;
    private TimelineListDetail data;

    public TimelineListDetail getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(TimelineListDetail data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * This is an inner, non-static class, so creating one directly needs an enclosing
     * TTimelineList instance.
     */
    public class TimelineListDetail {

        private int page;
        private int total;
        private List<TTimelineLine> rows;

        public int getPage() {
            return page;
        }

        public List<TTimelineLine> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRows(List<TTimelineLine> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
