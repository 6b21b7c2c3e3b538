/*
 * Marks the "UseFingerLogin" prompt as shown each time its popup closes; the PopupManager argument
 * is ignored.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class   UseFingerLoginDismissListener implements android.widget.PopupWindow.OnDismissListener {

    UseFingerLoginDismissListener(PopupManager popupmanager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("UseFingerLogin");
    }
}
