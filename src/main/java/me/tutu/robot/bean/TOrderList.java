/*
 * Wraps a paged order listing together with a Status object, in a data-plus-status shape. The
 * inner OrderListDetail carries a page number, a total, and two lists of TOrderLine: rows and
 * summary.
 */
package me.tutu.robot.bean;

import java.util.List;

public class TOrderList {
    private OrderListDetail data;
    private Status status;

    public OrderListDetail getData() {
        return this.data;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setData(OrderListDetail data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * This is an inner, non-static class, so code outside a TOrderList must go through an
     * enclosing instance to create one. Its explicit constructor sets nothing, so page and total
     * start at 0 and both lists start as null.
     */
    public class OrderListDetail {
        private int page;
        private List<TOrderLine> rows;
        private List<TOrderLine> summary;
        private int total;

        public OrderListDetail() {

        }

        public int getPage() {
            return this.page;
        }

        public List<TOrderLine> getRows() {
            return this.rows;
        }

        public List<TOrderLine> getSummary() {
            return this.summary;
        }

        public int getTotal() {
            return this.total;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRows(List<TOrderLine> rows) {
            this.rows = rows;
        }

        public void setSummary(List<TOrderLine> summary) {
            this.summary = summary;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
