/*
 * Moves warnings to cloud running when its dialog button is pressed. It sets warning mode 1,
 * records a push type from two saved switches, empties and saves the local contract warnings,
 * requests the warning list again, and finally turns both switches off.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.common.util.WarningManager;

import java.util.ArrayList;

/**
 * 选择云端运行，清除本地预警
 */
class ClearWarningDialogListener implements DialogButtonListener {

    ClearWarningDialogListener(BambooTradingService service) {
    }

    @Override
    public void onButtonClick(View v, View contentView, int buttonType, Dialog dialog) {
        dialog.dismiss();
        WarningManager.setWarningMode(1);
        // 按检测新报价预警和邮箱预警两个开关记录预警推送方式
        if(PreferenceStore.getBoolean("key_detection_new", false) &&
        		!PreferenceStore.getBoolean("isEmailWarningNew", false)){
        	// Push type from the new-detection and email switches: detection alone gives 1, email
        	// alone 2, both 3; with both off the stored type is left as it was.
        	PreferenceStore.putInt("warning_push_type", 1);
        }else if(!PreferenceStore.getBoolean("key_detection_new", false) &&
        		PreferenceStore.getBoolean("isEmailWarningNew", false)){
        	PreferenceStore.putInt("warning_push_type", 2);
        }else if(PreferenceStore.getBoolean("key_detection_new", false) &&
        		PreferenceStore.getBoolean("isEmailWarningNew", false)){
        	PreferenceStore.putInt("warning_push_type", 3);
        }
        AppLogger.enqueueLog(((AppConstants.LogTag) null).category, ((AppConstants.LogTag) null).subCategory,
                AppUtils.newStringBuilder("选择云端运行，删除本地预警，WARNING_PUSH_TYPE = ")
                        .append(PreferenceStore.getInt("warning_push_type", 0)).toString());
        // 清除本地预警数据
        WarningManager.contractBeans = new ArrayList<>();
        // Saving the emptied list clears the stored local warnings before the warning list is
        // requested again.
        WarningManager.saveContractWarnings();
        WarningManager.requestWarningList(true);

        // The switches are reset only after the push type has been read from them; doing this
        // earlier would always leave the stored type unchanged.
        PreferenceStore.putBoolean("key_detection_new", false);
        PreferenceStore.putBoolean("isEmailWarningNew", false);
    }
}
