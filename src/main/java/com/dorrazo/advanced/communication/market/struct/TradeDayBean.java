package com.dorrazo.advanced.communication.market.struct;

import java.util.ArrayList;

/**
 * 一个交易所的交易日文件：版本号及各合约的交易时段，以 JSON 形式保存
 */
public class TradeDayBean {
    private String version;
    private ArrayList<TradeDayContractBean> contractList;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ArrayList<TradeDayContractBean> getContractList() {
        return contractList;
    }

    public void setContractList(ArrayList<TradeDayContractBean> contractList) {
        this.contractList = contractList;
    }
}
