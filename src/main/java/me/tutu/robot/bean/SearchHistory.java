/*
 * Stores one search entry, a keyword and an int search type, as a LitePal row through DataSupport;
 * each field becomes one table column.
 */
package me.tutu.robot.bean;

import org.litepal.crud.DataSupport;

public class SearchHistory extends DataSupport {
    private String keyWord;
    private int searchType;

    public String getKeyWord() {
        return keyWord;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
