/*
 * Runs when the tip dialog closes: it marks this message as shown in PromptConfig and clears the
 * activity's tipDialog reference.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.gifsurfaceview.view.GifTipDialog;

class TipDismissListener implements GifTipDialog.DismissListener {
    final MarketOptionActivity activity;
    final String message;

    TipDismissListener(MarketOptionActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown(this.message);
        // Clearing the field means the activity no longer holds the dismissed dialog.
        this.activity.tipDialog = null;
    }
}
