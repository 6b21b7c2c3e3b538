/*
 * When the popup closes, records through PromptConfig that the "newsClassAllList" prompt has been
 * shown.
 */
package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class NewsClassDismissListener implements PopupWindow.OnDismissListener {

    NewsClassDismissListener(PopupManager popupManager) {
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown("newsClassAllList");
    }
}
