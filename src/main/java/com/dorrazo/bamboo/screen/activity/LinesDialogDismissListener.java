/*
 * Runs when the temporary hide-lines dialog closes. It reloads line visibility through
 * DrawLineVisibility, clears the activity's reference to the dialog, and logs the resulting hidden
 * state of each line type with the current view tag.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.common.util.DrawLineVisibility;

class LinesDialogDismissListener implements DialogInterface.OnDismissListener {
    final WatchChartTakeOrderActivity activity;

    LinesDialogDismissListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The reload happens before the log, so the logged flags are the reloaded values.
        DrawLineVisibility.getInstance().loadLineVisibility();
        // With this field null, the activity no longer holds the closed dialog.
        this.activity.hideLinesDialog = null;
        AppLogger.enqueueLog("Trade", "Lines", AppUtils.newStringBuilder("closeTemporaryHideLinesDialog--").append(this.activity.currentViewTag).append(" isHideDrawLine：").append(DrawLineVisibility.getInstance().isAnalysisLineHidden()).append(" isHideDrawLineOrder：").append(DrawLineVisibility.getInstance().isOrderLineHidden()).append(" isHideStopLoss：").append(DrawLineVisibility.getInstance().isStopLossLineHidden()).append(" isHideHandLine：").append(DrawLineVisibility.getInstance().isHandLineHidden()).append(" isHideHangLine：").append(DrawLineVisibility.getInstance().isHangLineHidden()).append(" isHideWarningLine：").append(DrawLineVisibility.getInstance().isWarningLineHidden()).toString());
    }
}
