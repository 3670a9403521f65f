/*
 * Holds two int flags, agentManager and enableConvertLink, plus shareTypes, a list of
 * string-to-string maps. The flags are ints, not booleans, so the caller decides which values
 * count as enabled.
 */
package me.tutu.robot.bean;

import java.util.List;
import java.util.Map;

public class Permissions {
    private int agentManager, enableConvertLink;

    public int getAgentManager() {
        return agentManager;
    }

    public int getEnableConvertLink() {
        return enableConvertLink;
    }

    public List<Map<String, String>> getShareTypes() {
        return shareTypes;
    }

    public void setAgentManager(int agentManager) {
        this.agentManager = agentManager;
    }

    public void setEnableConvertLink(int enableConvertLink) {
        this.enableConvertLink = enableConvertLink;
    }

    public void setShareTypes(List<Map<String, String>> shareTypes) {
        this.shareTypes = shareTypes;
    }

    /**
     * Starts null until it is set; each element is a separate string-to-string map.
     */
    private List<Map<String, String>> shareTypes;
}
