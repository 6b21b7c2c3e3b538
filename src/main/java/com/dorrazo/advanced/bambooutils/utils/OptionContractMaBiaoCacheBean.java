/*
 * Data holder that pairs an option key with a list of OptionContractResBean entries. The list is a
 * CopyOnWriteArrayList, so it can be iterated while another thread adds to it. The setter stores
 * the list reference it is given.
 */
package com.dorrazo.advanced.bambooutils.utils;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.concurrent.CopyOnWriteArrayList;

public class OptionContractMaBiaoCacheBean extends EmptyBean {

    private CopyOnWriteArrayList<OptionContractResBean> contractBeans = new CopyOnWriteArrayList<>();

    private String optionKey;

    public OptionContractMaBiaoCacheBean() {

    }

    public CopyOnWriteArrayList<OptionContractResBean> getContractBeans() {
        return contractBeans;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setContractBeans(CopyOnWriteArrayList<OptionContractResBean> contractBeans) {
        this.contractBeans = contractBeans;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }
}
