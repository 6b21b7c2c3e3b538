/*
 * Runs when the deviate-point input panel closes. If the closed view is an InputUseTextView, its
 * text is parsed as an integer, kept on the activity as deviateMarketPointValue, saved under that
 * key in SettingStore, and remind flag 2 is set.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;

import app.core.common.SettingStore;
import app.common.log.AppLogger;

class DeviatePointInputCallback extends PanelHost.DismissCallback {
    final SettingMarketHintActivity settingMarketHintActivity;

    DeviatePointInputCallback(SettingMarketHintActivity activity, PanelHost contractSelectPopup) {
        // DismissCallback is an inner class of PanelHost, so it needs the enclosing
        // popup instance.
        contractSelectPopup.super();
        this.settingMarketHintActivity = activity;
    }

    @Override
    public void onDismissed(Bundle params, View view) {
        // A null view or any other view type carries no input, so nothing is saved.
        if (view != null && (view instanceof InputUseTextView)) {
            try {
                InputUseTextView inputTextView = (InputUseTextView) view;
                // Text such as "abc" or "1.5" makes parseInt throw, which skips the save and the
                // flag and only logs the error.
                this.settingMarketHintActivity.deviateMarketPointValue = Integer.parseInt(inputTextView.getValue());
                SettingStore.saveInt("deviateMarketPointValue", this.settingMarketHintActivity.deviateMarketPointValue);
                CloudManager.setRemindFlag(2, true);
            } catch (Exception e) {
                AppLogger.logException("保存偏离市价点位数报错", e, false);
            }
        }
    }
}
