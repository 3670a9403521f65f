/*
 * Wraps the data array of a reply as a list of TTaotoken entries.
 */
package me.tutu.robot.bean;

import java.util.List;

public class CouponBean {

    private List<TTaotoken> data;

    public List<TTaotoken> getData() {
        return data;
    }

    public void setData(List<TTaotoken> data) {
        this.data = data;
    }
}
