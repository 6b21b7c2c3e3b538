/*
 * Marks the "PriceLink" prompt as shown in PromptConfig when the watched popup is dismissed, so
 * the record is made on dismissal rather than on display.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class PriceLinkDismissListener implements PopupWindow.OnDismissListener {

    PriceLinkDismissListener(PopupManager popupManager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("PriceLink");
    }
}
