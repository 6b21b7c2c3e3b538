/*
 * Once its popup is dismissed, marks the prompt under the key given at construction as shown; the
 * activity argument is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;

class CondiLoseAddDismissListener implements PopupWindow.OnDismissListener {
    final String promptKey;

    CondiLoseAddDismissListener(CondiLoseAddActivity condiLoseAddActivity, String promptKey) {
        this.promptKey = promptKey;
    }

    @Override
    public void onDismiss() {
        PromptConfig.markPromptShown(this.promptKey);
    }
}
