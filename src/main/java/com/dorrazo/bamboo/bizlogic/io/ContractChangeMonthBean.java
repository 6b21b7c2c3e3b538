/*
 * Serializable holder of a market id, a name id and a list of change-month items. marketId starts
 * at -1, nameId at 0, and the list starts empty rather than null.
 */
package com.dorrazo.bamboo.bizlogic.io;

import com.dorrazo.advanced.communication.market.struct.ItemChangeMonthBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContractChangeMonthBean implements Serializable {
    /**
     * A fixed value keeps serialized instances readable as long as the fields stay unchanged.
     */
    private static final long serialVersionUID = 1001L;
    private int marketId;
    private int nameId;
    private List<ItemChangeMonthBean> changeMonthList;

    public ContractChangeMonthBean() {
        marketId = -1;
        changeMonthList = new ArrayList<ItemChangeMonthBean>();
    }

    public void setMarketID(int marketID) {
        this.marketId = marketID;
    }

    public int getMarketID() {
        return marketId;
    }

    public void setNameID(int nameID) {
        this.nameId = nameID;
    }

    public int getNameID() {
        return nameId;
    }

    public List<ItemChangeMonthBean> getChangeMonthList() {
        return changeMonthList;
    }

    /**
     * Stores the given list itself, so a null list or later changes made by the caller show
     * through getChangeMonthList.
     */
    public void setChangeMonthList(List<ItemChangeMonthBean> changeMonthList) {
        this.changeMonthList = changeMonthList;
    }
}
