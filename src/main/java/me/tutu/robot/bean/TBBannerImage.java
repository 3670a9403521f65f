package me.tutu.robot.bean;

import java.util.List;

/**
 * ret is a list of strings, not a Status object as in the other responses. data carries images and
 * pages as string lists, and item the goods item with its images.
 */
public class TBBannerImage {

    private String api;
    private String v;
    private DataBean data;
    private List<String> ret;

    public String getApi() {
        return api;
    }

    public DataBean getData() {
        return data;
    }

    public List<String> getRet() {
        return ret;
    }

    public String getV() {
        return v;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRet(List<String> ret) {
        this.ret = ret;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * Static nested class, so it can be built without an outer TBBannerImage.
     */
    public static class DataBean {

        private List<String> images;
        private List<String> pages;
        private ItemBean item;

        public ItemBean getItem() {
            return item;
        }

        public List<String> getImages() {
            return images;
        }

        public List<String> getPages() {
            return pages;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setPages(List<String> pages) {
            this.pages = pages;
        }
    }

    public static class ItemBean {

        private List<String> images;

        public List<String> getImages() {
            return images;
        }
    }
}
