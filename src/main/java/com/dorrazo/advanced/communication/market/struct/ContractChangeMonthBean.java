/*
 * Groups a list of ItemChangeMonthBean entries under one market id and name id for Java
 * serialization. The list starts empty, but the setter stores any reference it is given, including
 * null, and the getter returns the stored list itself.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 合约换月信息
 *
 **/
public class ContractChangeMonthBean implements Serializable {
    /**
     * A fixed id keeps earlier serialized copies readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1001L;

    private int marketId = -1; //市场id
    private int nameId;        //商品id
    private List<ItemChangeMonthBean> changeMonthList = new ArrayList<>();

    public List<ItemChangeMonthBean> getChangeMonthList() {
        return changeMonthList;
    }

    public int getMarketID() {
        return marketId;
    }

    public int getNameID() {
        return nameId;
    }

    public void setChangeMonthList(List<ItemChangeMonthBean> changeMonthList) {
        this.changeMonthList = changeMonthList;
    }

    public void setMarketID(int marketId) {
        this.marketId = marketId;
    }

    public void setNameID(int nameId) {
        this.nameId = nameId;
    }

}
