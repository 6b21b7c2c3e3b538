/*
 * Marks the "ChangeCurrentContr" prompt as shown each time its popup closes; the PopupManager
 * argument is ignored.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class ChangeContractDismissListener implements android.widget.PopupWindow.OnDismissListener {

    ChangeContractDismissListener(PopupManager popupmanager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("ChangeCurrentContr");
    }
}
