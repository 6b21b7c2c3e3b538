/*
 * Switches a CondiLoseAddActivity between its loss, profit and guarantee tabs by tag. Each tab
 * sets curFlag and the current order type, relabels the add button and reloads the stop-loss data.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class LossProfitTabListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final CondiLoseAddActivity activity;

    LossProfitTabListener(CondiLoseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem holder, int position, String tag) {
        String[] labels = AppConstants.labelArray;
        // Tags are compared exactly and tag has to be non-null. An unknown tag changes nothing.
        if (tag.equals("loss")) {
            this.activity.curFlag = "loss";
            // Loss and guarantee both use lossOrdtypeSys with mode 1, while profit uses
            // profitOrdtypeSys with mode 2.
            this.activity.curLossOrdtype = this.activity.lossOrdtypeSys;
            // buttonAdd is relabeled only when it exists.
            if (this.activity.buttonAdd != null) {
                this.activity.buttonAdd.setText(this.activity.getResources().getString(R.string.add_stopLoss));
            }
            this.activity.collectStopLossData(this.activity.curLossOrdtype, 1);
        } else if (tag.equals("profit")) {
            this.activity.curFlag = "profit";
            this.activity.curLossOrdtype = this.activity.profitOrdtypeSys;
            if (this.activity.buttonAdd != null) {
                this.activity.buttonAdd.setText(this.activity.getResources().getString(R.string.add_stopGain));
            }
            this.activity.collectStopLossData(this.activity.curLossOrdtype, 2);
            // The profit and guarantee tabs also write the opening price, concatenated into a
            // string, to their own text view. The loss tab writes none.
            this.activity.profitContractNameTextView.setText("" + this.activity.openAprice);
        } else if (tag.equals("guarantee")) {
            this.activity.curFlag = "guarantee";
            this.activity.curLossOrdtype = this.activity.lossOrdtypeSys;
            if (this.activity.buttonAdd != null) {
                this.activity.buttonAdd.setText(this.activity.getResources().getString(R.string.add_breakEven));
            }
            this.activity.collectStopLossData(this.activity.curLossOrdtype, 1);
            this.activity.guaranteeContractNameTextView.setText("" + this.activity.openAprice);
        }
    }
}
