/*
 * Holds a configuration payload: two ints (agent and aitu), a rate string, a Permissions object, a
 * list of MineMenu entries and a string-to-string map, plus three fixed path-like string
 * constants. The class has no logic beyond its accessors. Values are set by whoever builds the
 * object, and unset fields stay null or 0.
 */
package me.tutu.robot.bean;

import java.util.List;
import java.util.Map;

public class CodeConfig {

    /**
     * Nothing in this class reads these three constants; they are exposed for other code to use.
     */
    public static final String API_CAPP_HOT = "capp/hot";

    public static final String API_ONESTEP_PROCESS = "onestep/process";

    public static final String API_ONEPARSE_PROCESS = "oneparse/process";

    private int agent;
    private int aitu;
    private String rate;
    private Permissions permissions;
    private List<MineMenu> menus;
    /**
     * getApiMaps returns this same map reference rather than a copy, so changes made through the
     * returned map show up in this object.
     */
    private Map<String, String> apiMaps;


    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public int getAitu() {
        return aitu;
    }

    public void setAitu(int aitu) {
        this.aitu = aitu;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public Map<String, String> getApiMaps() {
        return apiMaps;
    }

    public void setApiMaps(Map<String, String> apiMaps) {
        this.apiMaps = apiMaps;
    }


    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public List<MineMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<MineMenu> menus) {
        this.menus = menus;
    }


}
