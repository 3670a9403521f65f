/*
 * Holds a long URL, its short form and an int type. The underscore field names carry no
 * annotation, so any name-based mapping uses url_long and url_short exactly as written.
 */
package me.tutu.robot.bean;

public class ShortUrlBean {
    private String url_long;
    private String url_short;
    private int type;

    public int getType() {
        return type;
    }

    public String getUrl_long() {
        return url_long;
    }

    public String getUrl_short() {
        return url_short;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl_long(String url_long) {
        this.url_long = url_long;
    }

    public void setUrl_short(String url_short) {
        this.url_short = url_short;
    }
}
