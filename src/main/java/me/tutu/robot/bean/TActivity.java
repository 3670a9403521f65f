package me.tutu.robot.bean;

/**
 * A promotion card: what it shows (title, intro, picture) and what a tap does (action on target
 * with url, content to copy, sCache for the link conversion).
 */
public class TActivity {
    private String title;
    private String intro;
    private String picUrl;
    private String action;
    private String target;
    private String url;
    private String content;
    private String sCache;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getSCache() {
        return sCache;
    }

    public void setSCache(String sCache) {
        this.sCache = sCache;
    }
}
