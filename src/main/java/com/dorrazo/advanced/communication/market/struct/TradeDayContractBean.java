package com.dorrazo.advanced.communication.market.struct;

import java.util.ArrayList;

/**
 * 一个合约（键为 "市场代号,合约代号"）的交易时段列表
 */
public class TradeDayContractBean {
    private String key;
    private ArrayList<TradeDayTimeBean> beanList;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<TradeDayTimeBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(ArrayList<TradeDayTimeBean> beanList) {
        this.beanList = beanList;
    }
}
