/*
 * Handles the confirm button on the individuality screen by checking that the current mode has at
 * least one option selected and, if so, asking the user to confirm in a two-button dialog. The
 * mode is the activity's fromWhere value, and modes 0, 1 and 2 each check their own setting. When
 * the check fails, a short hint is shown and no dialog appears.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.core.common.AppSettings;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

import java.util.List;

class ActivityConfirmClickListener implements View.OnClickListener {
    final DorrazoIndividualityActivity activity;

    ActivityConfirmClickListener(DorrazoIndividualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(this.activity.fromWhere).append("用户点击确认按钮").toString());
        // Each checked mode returns early with the least_select_one hint for 2000 ms. Any other
        // fromWhere value skips every check and goes straight to the dialog.
        if (this.activity.fromWhere == 0) {
            if (AppSettings.preferences.getInt("individuality_backups", 31) == 0) {
                TradeUtils.showMinMessage(0, this.activity, this.activity.getString(R.string.least_select_one), 2000, 0);
                return;
            }
        } else if (this.activity.fromWhere == 1) {
            // When the screen was opened from the market option screen, the activity's in-memory
            // individualityRecover is tested instead of the stored preference.
            if ((!this.activity.isFromMarketOptionActivity && AppSettings.preferences.getInt("individuality_recover", 31) == 0)
                    || (this.activity.isFromMarketOptionActivity && this.activity.individualityRecover == 0)) {
                TradeUtils.showMinMessage(0, this.activity, this.activity.getString(R.string.least_select_one), 2000, 0);
                return;
            }
        } else if (this.activity.fromWhere == 2) {
            // In mode 2 the failing value is 8 rather than 0.
            if (AppSettings.preferences.getInt("individuality_computer", 15) == 8) {
                TradeUtils.showMinMessage(0, this.activity, this.activity.getString(R.string.least_select_one), 2000, 0);
                return;
            }
        }
        // The message is item 5 of the list at index fromWhere, so title_button_text needs an
        // entry for the mode and each entry needs at least six items. The two listeners are passed
        // in the same order as the two button labels.
        CustomDepthDialog dialog = CustomDepthDialog.createStringDialogWithTwoButtons(this.activity, this.activity.getString(R.string.custom_dialog_commontitle), (String) ((List) this.activity.title_button_text.get(this.activity.fromWhere)).get(5), 1, this.activity.getString(R.string.custom_dialog_nag), this.activity.getString(R.string.custom_dialog_goon), new CancelDialogListener2(this), new BackupContinueListener(this));
        dialog.showWithDepth();
    }
}
