/*
 * Holds a plain pair of strings, an sid and a keyword; with no annotations, each maps by its field
 * name.
 */
package me.tutu.robot.bean;

public class SearchHotTag {
    private String sid, keyword;

    public String getKeyword() {
        return keyword;
    }

    public String getSid() {
        return sid;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
