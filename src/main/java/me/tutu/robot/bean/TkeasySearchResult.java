/*
 * Holds a list of search result entries, each with a message content string and a state text
 * string. There is no logic beyond getters and setters.
 */
package me.tutu.robot.bean;

import java.util.List;

public class TkeasySearchResult {
    private List<TkeasySearchResultData> list;

    public List<TkeasySearchResultData> getList() {
        return list;
    }

    public void setList(List<TkeasySearchResultData> list) {
        this.list = list;
    }

    /**
     * This is an inner, non-static class, so each entry needs an enclosing TkeasySearchResult.
     */
    public class TkeasySearchResultData {
        private String MsgContent;
        private String statetext;

        public String getMsgContent() {
            return MsgContent;
        }

        public String getStatetext() {
            return statetext;
        }

        public void setMsgContent(String msgContent) {
            MsgContent = msgContent;
        }

        public void setStatetext(String statetext) {
            this.statetext = statetext;
        }
    }
}
