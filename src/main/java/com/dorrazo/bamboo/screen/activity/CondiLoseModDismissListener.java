/*
 * When its popup window is dismissed, this listener marks the prompt named by the message given at
 * construction as shown in PromptConfig.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class CondiLoseModDismissListener implements PopupWindow.OnDismissListener {
    final String message;

    CondiLoseModDismissListener(CondiLoseModActivity activity, String message) {
        super();
        this.message=message;
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown(this.message);
    }
}
