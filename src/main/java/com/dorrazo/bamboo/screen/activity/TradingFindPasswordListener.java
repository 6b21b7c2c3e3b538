/*
 * Chooses which password recovery flow TradingLoginActivity opens. The first part of iAccount is
 * checked first: "999" goes to findPasswordNeiPan and "995" to findPasswordStockOption, and any
 * other value leaves the choice to contractType.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class TradingFindPasswordListener implements View.OnClickListener {
    final TradingLoginActivity tradingLoginActivity;

    TradingFindPasswordListener(TradingLoginActivity tradingLoginActivity) {
        this.tradingLoginActivity = tradingLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if ("999".equals(this.tradingLoginActivity.iAccount.getFirst())) {
            this.tradingLoginActivity.findPasswordNeiPan();
        } else if ("995".equals(this.tradingLoginActivity.iAccount.getFirst())) {
            this.tradingLoginActivity.findPasswordStockOption();
        } else {
            // contractType 3 gives the stock option flow, while 0 and every other value give
            // findPasswordNeiPan; for example, 5 leads to NeiPan.
            int i = this.tradingLoginActivity.contractType;
            if (i == 0) {
                this.tradingLoginActivity.findPasswordNeiPan();
            } else if (3 == i) {
                this.tradingLoginActivity.findPasswordStockOption();
            } else {
                this.tradingLoginActivity.findPasswordNeiPan();
            }
        }
    }
}
