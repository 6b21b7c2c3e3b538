/*
 * Plain data holder for one market: its id, code, name, precision, type and update time, plus
 * status entries and tags.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.util.ArrayList;

public class MarketInfoBean {
    public int count = 0;
    public int cursor = 0;
    public String marketCode;
    public int marketId;
    public String marketName;
    public int precision;
    /**
     * A fixed array of 20 slots, all null at first, kept alongside the growable statusList.
     */
    public MarketStatusBean[] statuses = new MarketStatusBean[20];
    public ArrayList<MarketStatusBean> statusList = new ArrayList();
    public ArrayList<String> tags = new ArrayList();
    public int type;
    public long updateTime;
}
