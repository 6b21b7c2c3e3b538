/*
 * Runs when the individuality progress dialog is dismissed: if progress is not at 100 it flags the
 * cloud run as interrupted, stops the worker and shows any successful items for five seconds; the
 * activity's dialog reference is cleared in every case.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

class IndividualityDismissListener implements DialogInterface.OnDismissListener {
    final DorrazoIndividualityActivity activity;

    IndividualityDismissListener(DorrazoIndividualityActivity dorrazoIndividualityActivity) {
        this.activity = dorrazoIndividualityActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any value other than 100, such as 40, counts as an unfinished run.
        if(this.activity.progressBar.getProgress()!=100) {
            DorrazoIndividualityActivity.isCloudInterrupt = true;
            BambooDorrazoService.stopWorker();
            if(null!=this.activity.successList&&this.activity.successList.size()>0){
                TradeUtils.showMinMessage(0,this.activity,this.activity.getListString(this.activity.successList),5000,0);
            }
        }
        this.activity.progressDialog = null;
    }
}
