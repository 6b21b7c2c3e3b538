package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.advanced.trading.TradeDataManager;

class TransferFundTypeListener implements ToggleButton.SelectionListener {
    final TransferHKEXFundsActivity transferHKEXFundsActivity;

    TransferFundTypeListener(TransferHKEXFundsActivity transferHKEXFundsActivity) {
        this.transferHKEXFundsActivity = transferHKEXFundsActivity;
    }

    @Override // com.dorrazo.bamboo.screen.common.ToggleButton.SelectionListener
    public void onSelectionChanged(String[] items, int newIndex, int oldIndex) {
        // The input method is dismissed before the fund type changes.
        this.transferHKEXFundsActivity.dismissInputMethod();
        int i = 0;
        while (true) {
            String[] toFundTypes = this.transferHKEXFundsActivity.toFundtypeData;
            if (i < toFundTypes.length) {
                // Each entry is "code,name": with "2,X" and newIndex = 2, toFundType comes from X. A
                // non-numeric code throws NumberFormatException; with duplicate codes the last
                // match wins, and no match leaves toFundType unchanged.
                if (newIndex == Integer.parseInt(toFundTypes[i].split(",")[0])) {
                    this.transferHKEXFundsActivity.toFundType = this.transferHKEXFundsActivity.getFundty(TradeDataManager.contractNameMap, this.transferHKEXFundsActivity.toFundtypeData[i].split(",")[1]);
                }
                i++;
            } else {
                return;
            }
        }
    }
}
