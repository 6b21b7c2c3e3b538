package com.dorrazo.advanced.trading;

import com.dorrazo.advanced.communication.market.struct.ContractBean;

/**
 * 交易合约的价格小数位数
 */
public class PriceDecimalHelper {

    /**
     * 先按行情合约名、再按交易合约和交易所在码表中查小数位数，都查不到时返回-1（精度未知）
     */
    public static int getDecimalPlaces(String exchangeNo, String contractCode, String contractName) {
        ContractBean contract = TradeDataManager.getContractBean(contractName);
        if (contract == null) {
            contract = TradeDataCache.getContractBean(contractCode, exchangeNo);
        }
        return contract != null ? contract.getDecimal() : -1;
    }
}
