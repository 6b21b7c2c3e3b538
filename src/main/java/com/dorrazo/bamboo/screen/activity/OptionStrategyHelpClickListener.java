/*
 * On click, opens the help popup and then resets the input popup, unless the popup's input mode is
 * 15, in which case its input is kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class OptionStrategyHelpClickListener implements View.OnClickListener {
    final OptionStrategyTakeOrderActivity activity;

    OptionStrategyHelpClickListener(OptionStrategyTakeOrderActivity optionStrategyTakeOrderActivity) {
        this.activity = optionStrategyTakeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showHelpPopup();
        if (this.activity.inputPopup.getInputMode() != 15) {
            this.activity.inputPopup.resetInput();
        }
    }
}
