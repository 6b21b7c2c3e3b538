/*
 * Switches the stop-condition screen between its loss, profit and guarantee tabs by tag. Each
 * branch records the tab in curFlag and relabels the add button if it exists. It then reloads data
 * through collectStopLossData with the current order type and a mode of 1 for loss and guarantee
 * or 2 for profit. Profit and guarantee also set their contract-name label from the first field of
 * TradeUtils.getContractInfo.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class CondiLoseTabSelectListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final CondiLoseModActivity activity;

    CondiLoseTabSelectListener(CondiLoseModActivity condiLoseModActivity) {
        this.activity = condiLoseModActivity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem tabItem, int index, String tag) {
        // contractInfo starts as a constant array and is replaced only in the profit and guarantee
        // branches; the loss branch never reads it.
        String[] contractInfo = AppConstants.CONDITION_TAB_FLAGS;
        // tag must not be null, since equals is called on it; a tag matching none of the three
        // changes nothing.
        if (tag.equals("loss")) {
            this.activity.curFlag = "loss";
            if (this.activity.buttonAdd != null) {
                this.activity.buttonAdd.setText(this.activity.getResources().getString(R.string.add_stopLoss));
            }
            this.activity.collectStopLossData(this.activity.curLossOrdtype, 1);
        } else if (tag.equals("profit")) {
            this.activity.curFlag = "profit";
            if (this.activity.buttonAdd != null) {
                this.activity.buttonAdd.setText(this.activity.getResources().getString(R.string.add_stopGain));
            }
            this.activity.collectStopLossData(this.activity.curLossOrdtype, 2);
            contractInfo = TradeUtils.getContractInfo(this.activity.marketId, this.activity.nameId);
            this.activity.setRefitText(this.activity.profitContractNameTextView, contractInfo[0]);
        } else if (tag.equals("guarantee")) {
            this.activity.curFlag = "guarantee";
            if (this.activity.buttonAdd != null) {
                this.activity.buttonAdd.setText(this.activity.getResources().getString(R.string.add_breakEven));
            }
            this.activity.collectStopLossData(this.activity.curLossOrdtype, 1);
            contractInfo = TradeUtils.getContractInfo(this.activity.marketId, this.activity.nameId);
            this.activity.setRefitText(this.activity.guaranteeContractNameTextView, contractInfo[0]);
        }
    }
}
