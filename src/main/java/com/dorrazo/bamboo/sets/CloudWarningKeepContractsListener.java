/*
 * Handles the cancel button of the over-limit dialog. When more than maxCount contracts are
 * stored, it keeps the first maxCount contract ids and closes cloud warning, so cancelling still
 * switches to local mode. When the count is within the limit, it only dismisses the dialog and
 * logs.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.common.util.WarningManager;

import java.util.ArrayList;

// 云预警数量超过上限，弹窗取消监听器
class CloudWarningKeepContractsListener implements DialogButtonListener {

    final CloudWarningSettingActivity activity;

    CloudWarningKeepContractsListener(CloudWarningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, View buttonView, int i, Dialog dialog) {
        dialog.dismiss();
        // When the size equals maxCount, nothing is trimmed and cloud warning stays on.
        if (WarningManager.contractBeans.size() > WarningManager.maxCount) {
            ArrayList<String> contractIds = new ArrayList<>();
            //默认保留前面上限数量的合约
            for (int index = 0; index < WarningManager.maxCount; index++) {
                contractIds.add(WarningManager.contractBeans.get(index).getContractId());
            }
            WarningManager.contractIdsToKeep = contractIds;
            activity.closeCloudWarning();
        }
        AppLogger.enqueueLog("Quote", "Warning", "点击取消");
    }
}
