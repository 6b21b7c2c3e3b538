/*
 * Top-level payload holding a list of DrawLineCloudItemBean drawings together with a format
 * version and an OS label. The cycle-type constants give codes for chart periods from second to
 * year.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

public class DrawLineCloudBean extends EmptyBean {
    /**
     * Codes run upward with the period length, from 0 for seconds to 7 for years.
     */
    public static final int CYCLE_TYPE_SECOND = 0;
    public static final int CYCLE_TYPE_MINUTE = 1;
    public static final int CYCLE_TYPE_HOUR = 2;
    public static final int CYCLE_TYPE_DAY = 3;
    public static final int CYCLE_TYPE_WEEK = 4;
    public static final int CYCLE_TYPE_MONTH = 5;
    public static final int CYCLE_TYPE_QUARTER = 6;
    public static final int CYCLE_TYPE_YEAR = 7;
    public static final int VERSION = 1;
    /**
     * Defaults to VERSION (1), and os defaults to "android"; dataItems stays null until
     * setDataItems is called.
     */
    private int version = VERSION;
    private String os = "android";
    private ArrayList<DrawLineCloudItemBean> dataItems;

    public ArrayList<DrawLineCloudItemBean> getDataItems() {
        return dataItems;
    }

    public String getOs() {
        return os;
    }

    public int getVersion() {
        return version;
    }

    public void setDataItems(ArrayList<DrawLineCloudItemBean> dataItems) {
        this.dataItems = dataItems;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
