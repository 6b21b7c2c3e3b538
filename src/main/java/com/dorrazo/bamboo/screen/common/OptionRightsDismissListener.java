/*
 * When the popup closes, PromptConfig.markPromptShown records the "OptionRights" prompt as shown.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

/**
 * 期权权利弹窗关闭监听
 */

class OptionRightsDismissListener
           implements PopupWindow.OnDismissListener {

    OptionRightsDismissListener(PopupManager popupManager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("OptionRights");
    }
}
