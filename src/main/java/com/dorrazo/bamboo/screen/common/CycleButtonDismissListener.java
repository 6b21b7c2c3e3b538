/*
 * When the popup closes, records the prompt keyed "CycleButPortrait" as shown through
 * PromptConfig. The PopupManager argument is not kept.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class CycleButtonDismissListener implements PopupWindow.OnDismissListener {

    CycleButtonDismissListener(PopupManager popupManager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("CycleButPortrait");
    }
}
