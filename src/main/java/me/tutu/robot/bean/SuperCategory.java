/*
 * Builds a three-level category tree. Each SuperCategory has a main_name, an int cid and a list of
 * DataBean groups. Each group has a next_name and a list of InfoBean leaves, and each leaf has a
 * son_name and an image URL. The isCheck flag has no annotation and is read and changed through
 * isCheck and setCheck.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuperCategory {
    @SerializedName(value = "main_name")
    private String mainName;
    private int cid;
    /**
     * Not annotated, so JSON can fill it only from a key literally named "isCheck"; otherwise it
     * stays false.
     */
    private boolean isCheck;
    private List<DataBean> data;

    public int getCid() {
        return cid;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMainName() {
        return mainName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public static class DataBean {
        @SerializedName(value = "next_name")
        private String nextName;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public String getNextName() {
            return nextName;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public void setNextName(String nextName) {
            this.nextName = nextName;
        }

        /**
         * The leaf level of the tree; imgurl has no annotation and is read from the key "imgurl".
         */
        public static class InfoBean {
            @SerializedName(value = "son_name")
            private String sonName;
            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }

            public String getSonName() {
                return sonName;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setSonName(String sonName) {
                this.sonName = sonName;
            }
        }
    }
}
