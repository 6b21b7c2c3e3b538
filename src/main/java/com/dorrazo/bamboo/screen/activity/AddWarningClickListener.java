/*
 * Handles a tap on the add-warning button. It logs the tap, then reads the contract's ids, names
 * and quote from the intent that started the host activity and opens the warning dialog through
 * that activity, but only when the warning mode permits it. Any exception from these steps is
 * caught and logged, so it never reaches the click dispatcher.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.common.util.WarningManager;
import app.common.log.AppLogger;

class AddWarningClickListener implements View.OnClickListener {
    final ManageWarningContractsActivity activity;

    AddWarningClickListener(ManageWarningContractsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            AppLogger.enqueueLog("App", "Warning", "点击了添加预警按钮");
            // If the marketId or nameId extra is missing, it falls back to -1 and reaches the
            // dialog as the string "-1".
            int defaultId = -1;
            // Mode 1 opens the dialog only when the cloud login check passes, and mode 0 opens it
            // without that check. Any other mode, or mode 1 without cloud login, does nothing
            // beyond the log entry.
            if((WarningManager.getWarningMode() == 1) && (WarningManager.checkCloudLogin())) {
                Intent intent = this.activity.getIntent();
                int marketId = intent.getIntExtra("marketId", defaultId);
                int nameId = intent.getIntExtra("nameId", defaultId);
                String contractName = intent.getStringExtra("contractName");
                String contractId = intent.getStringExtra("contractID");
                QuoteBean quoteBean = ((QuoteBean)intent.getParcelableExtra("quoteBean"));
                // The ids become strings by concatenation, so a marketId of 5 is passed as "5".
                // The dialog is opened with true and 0 as its last two arguments.
                this.activity.showWarningDialog("" + marketId, "" + nameId, contractName, contractId, quoteBean, true, 0);
            }
            else if(WarningManager.getWarningMode() == 0) {
                Intent intent = this.activity.getIntent();
                int marketId = intent.getIntExtra("marketId", defaultId);
                int nameId = intent.getIntExtra("nameId", defaultId);
                String contractName = intent.getStringExtra("contractName");
                String contractId = intent.getStringExtra("contractID");
                QuoteBean quoteBean = ((QuoteBean)intent.getParcelableExtra("quoteBean"));
                this.activity.showWarningDialog("" + marketId, "" + nameId, contractName, contractId, quoteBean, true, 0);
            }
        }
        catch(Exception e) {
            AppLogger.logException("点击添加预警按钮错误：", e, false);
        }
    }
}
