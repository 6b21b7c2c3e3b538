package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.advanced.trading.TradeDataManager;

class TransferFundTypeListener implements ToggleButton.SelectionListener {
    final TransferHKEXFundsActivity transferHKEXFundsActivity;

    TransferFundTypeListener(TransferHKEXFundsActivity transferHKEXFundsActivity2) {
        this.transferHKEXFundsActivity = transferHKEXFundsActivity2;
    }

    @Override // com.dorrazo.bamboo.screen.common.ToggleButton.SelectionListener
    public void onSelectionChanged(String[] strArr, int i, int i2) {
        // The input method is dismissed before the fund type changes.
        this.transferHKEXFundsActivity.dismissInputMethod();
        int i3 = 0;
        while (true) {
            String[] strArr2 = this.transferHKEXFundsActivity.toFundtypeData;
            if (i3 < strArr2.length) {
                // Each entry is "code,name": with "2,X" and i = 2, toFundType comes from X. A
                // non-numeric code throws NumberFormatException; with duplicate codes the last
                // match wins, and no match leaves toFundType unchanged.
                if (i == Integer.parseInt(strArr2[i3].split(",")[0])) {
                    this.transferHKEXFundsActivity.toFundType = this.transferHKEXFundsActivity.getFundty(TradeDataManager.contractNameMap, this.transferHKEXFundsActivity.toFundtypeData[i3].split(",")[1]);
                }
                i3++;
            } else {
                return;
            }
        }
    }
}
