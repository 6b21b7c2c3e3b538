/*
 * Cancel handler for the warning-limit prompt: it dismisses the dialog and, when more contracts
 * have warnings than maxCount allows, stores the IDs of the first maxCount contracts in
 * WarningManager and saves them. It then queues a log entry for the cancel click.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.common.util.WarningManager;

import java.util.ArrayList;

class DorrazoIndividualityDialogListener implements DialogButtonListener {

    DorrazoIndividualityDialogListener(DorrazoIndividualityActivity activity) {

    }

    @Override
    public void onConfirm(View view, View dependentView, int whichButton, Dialog dialog) {
        dialog.dismiss();
        if (WarningManager.contractBeans.size() > WarningManager.maxCount) {//保存超过限定数量的前X个合约到本地
            ArrayList<String> contractIdsToKeep = new ArrayList<>();
            // Order in contractBeans decides which contracts are kept; for example, with maxCount
            // 5 and 8 beans, the IDs at indices 0 to 4 are kept.
            for (int i = 0; i < WarningManager.maxCount; i++) {
                contractIdsToKeep.add(WarningManager.contractBeans.get(i).getContractId());
            }
            WarningManager.contractIdsToKeep = contractIdsToKeep;
            WarningManager.saveContractWarnings();
        }
        AppLogger.enqueueLog("Quote", "Warning", "点击取消");
    }
}
