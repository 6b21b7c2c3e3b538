/*
 * When the popup closes, records through PromptConfig that the "takeOrderFanShou" prompt has been
 * shown.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class TakeOrderDismissListener implements PopupWindow.OnDismissListener {

    TakeOrderDismissListener(PopupManager popupManager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("takeOrderFanShou");
    }
}
