/*
 * Response wrapper holding a Status, an ok flag and an AdData page of ad zones. AdData pairs the
 * current page's TAdZone list with a Paginator. The Paginator holds the page number, page count,
 * first and last page, and items per page. Nothing here computes or checks those numbers.
 */
package me.tutu.robot.bean;

import java.util.List;

public class TAdZoneList {
    private Status status;
    /**
     * ok is kept separately from status and reads false until set.
     */
    private boolean ok;
    private AdData data;

    public AdData getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isOk() {
        return ok;
    }

    public void setData(AdData data) {
        this.data = data;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * AdData and Paginator are inner, non-static classes, so each instance is tied to an enclosing
     * TAdZoneList object.
     */
    public class AdData {
        private List<TAdZone> pagelist;
        private Paginator paginator;

        public List<TAdZone> getPagelist() {
            return pagelist;
        }

        public Paginator getPaginator() {
            return paginator;
        }

        public void setPagelist(List<TAdZone> pagelist) {
            this.pagelist = pagelist;
        }

        public void setPaginator(Paginator paginator) {
            this.paginator = paginator;
        }
    }

    /**
     * Every field is an int and defaults to 0. No code here checks that page lies between
     * firstPage and lastPage, or that pages matches the list size.
     */
    public class Paginator {
        private int firstPage;
        private int itemsPerPage;
        private int lastPage;
        private int page;
        private int pages;

        public int getFirstPage() {
            return firstPage;
        }

        public int getItemsPerPage() {
            return itemsPerPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        public int getPage() {
            return page;
        }

        public int getPages() {
            return pages;
        }

        public void setFirstPage(int firstPage) {
            this.firstPage = firstPage;
        }

        public void setItemsPerPage(int itemsPerPage) {
            this.itemsPerPage = itemsPerPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
