/*
 * Like TAdZoneList, but data holds the TAdZone list directly, with no ok flag and no paging
 * numbers.
 */
package me.tutu.robot.bean;

import java.util.List;

public class TAdZoneList2 {
    private Status status;
    private List<TAdZone> data;

    public List<TAdZone> getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(List<TAdZone> data) {
        this.data = data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
