/*
 * Handles any message by showing at most one guide on the condition insert screen. The popup guide
 * takes priority when PromptConfig allows "conditionAddCondi" and the activity's
 * conditionListIsNull flag is set. Otherwise the "conditionListUse" guide dialog is shown if
 * PromptConfig allows it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

import guide.ConditionGuidePage;
import app.common.log.AppLogger;

class ConditionInsertGuideHandler extends Handler {
    final ConditionInsertActivity activity;

    ConditionInsertGuideHandler(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            if (PromptConfig.shouldShowPrompt("conditionAddCondi") && this.activity.conditionListIsNull) {
                this.activity.showPopupGuide();
                // Clearing the flag sends later messages past the popup guide to the list-use
                // check.
                this.activity.conditionListIsNull = false;
            } else if (PromptConfig.shouldShowPrompt("conditionListUse")) {
                this.activity.showNewGuideDialog(new ConditionGuidePage(this.activity), "conditionListUse");
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            // An OutOfMemoryError while building a guide is printed and logged without a
            // throwable, so the screen keeps running.
            outOfMemoryError.printStackTrace();
            AppLogger.logException("ConditionInsertAct ShowGuideError:OutOfMemoryError", (Throwable) null, false);
        }
    }
}
