/*
 * Records the "BillShare" prompt as shown through PromptConfig when the watched popup closes; the
 * PopupManager argument is not kept.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class BillShareDismissListener implements PopupWindow.OnDismissListener {
    BillShareDismissListener(PopupManager popupManager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("BillShare");
    }
}
