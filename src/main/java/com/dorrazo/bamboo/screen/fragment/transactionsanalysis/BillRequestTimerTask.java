/*
 * Timer task that gives up waiting for a bill response in BillAnalysisFeedbackFragment. When it
 * fires, it sets uploadCancelled, clears the shared TradeMessageHandler's bill callback, calls
 * startUpload on the fragment anyway, and then asks the fragment to cancel its bill timer.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import java.util.TimerTask;

class BillRequestTimerTask extends TimerTask {
    final BillAnalysisFeedbackFragment fragment;

    BillRequestTimerTask(BillAnalysisFeedbackFragment billAnalysisFeedbackFragment) {
        super();
        this.fragment = billAnalysisFeedbackFragment;
    }

    @Override 
    public void run() {
        AppLogger.enqueueLog("Trade", "Analysis", "requestBillTask end Time");
        this.fragment.uploadCancelled = true;
        TradeMessageHandler.getInstance(this.fragment.getContext()).clearBillCallback();
        this.fragment.startUpload();
        this.fragment.cancelBillTimerTask();
    }
}
