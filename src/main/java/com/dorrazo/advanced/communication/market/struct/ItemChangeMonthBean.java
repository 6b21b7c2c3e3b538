package com.dorrazo.advanced.communication.market.struct;

import java.io.Serializable;

/**
 * One entry of a contract's month-change list: the change date and the contract it moves to.
 * Serializable because the ContractChangeMonthBean lists holding it are serialized.
 */
public class ItemChangeMonthBean implements Serializable {
    private static final long serialVersionUID = 1001L;

    private String date;
    private String contractName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }
}
