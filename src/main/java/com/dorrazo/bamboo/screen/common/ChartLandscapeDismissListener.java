/*
 * When the popup closes, records through PromptConfig that the "ChartLandscape" prompt has been
 * shown, then posts message 26 to the popup manager's handler, which decides what follows.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class ChartLandscapeDismissListener implements PopupWindow.OnDismissListener {
    final PopupManager landscape;

    ChartLandscapeDismissListener(PopupManager popupManager) {
        this.landscape = popupManager;
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("ChartLandscape");
        this.landscape.handler.sendEmptyMessage(26);
    }
}
