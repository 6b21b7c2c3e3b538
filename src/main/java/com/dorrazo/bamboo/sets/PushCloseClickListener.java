/*
 * Handles the close-push button of SettingCloudInforPushActivity. If detection 1 is not enabled,
 * it only shows status "-2". Otherwise, when mask 8 of the "condiTouch" preference is set, it asks
 * for confirmation in a two-button dialog; without that mask, it closes push at once by updating
 * the view and resetting the stored push preferences.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.core.common.AppPrefs;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.PushConfig;

class PushCloseClickListener implements View.OnClickListener
{
    final SettingCloudInforPushActivity activity;

    PushCloseClickListener(SettingCloudInforPushActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (!PushConfig.isDetectionEnabled(1))
        {
            activity.updateStatusView("-2", false);
            return;
        }
        else
        {
            // With the default 1, 1 & 8 = 0 and push closes immediately; with 9, 9 & 8 = 8, so the
            // dialog is shown and its confirm listener receives 8.
            int moudleCondote = AppPrefs.readIntPref("condiTouch", 1) & 8;
            if (moudleCondote > 0)
            {
                // Bit 8 of condiTouch is set: ask for confirmation before closing push
                CustomDepthDialog.createTextDialogWithTwoButtons(activity, activity.getString(R.string.push_close), activity.getString(R.string.push_close_explain), 1, activity.getString(R.string.textCancel), activity.getString(R.string.push_affirm_close), (DialogButtonListener) null, new PushCancelConfirmListener(this, moudleCondote)).showWithDepth();
            }
            else
            {
                // Closing stores detection "0", clears the statement-read flag, marks push
                // "closed" and empties the saved token time.
                activity.updateStatusView("0", true);
                PushConfig.saveString("key_detection_new", "0");
                AppPrefs.setBooleanPref("is_read_statement", false);
                AppPrefs.setStringPref("is_push", "closed");
                PushConfig.saveString("key_token_time_string", "");
            }
        }
    }

}
