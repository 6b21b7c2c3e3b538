/*
 * Switches the stop-loss input between its two modes when the toggle changes. It shows one price
 * field, hides the other, and points the custom keypad at the visible field.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ToggleButton;

class LossModeSwitchListener implements ToggleButton.SelectionListener {
    final CondiLoseAddActivity activity;

    LossModeSwitchListener(CondiLoseAddActivity condiLoseAddActivity) {
        this.activity = condiLoseAddActivity;
    }

    @Override
    public void onSelectionChanged(String[] values, int index, int oldIndex) {
        // Index 0 shows the loss-price row and the percent view and hides the back-price row
        // (visibility 0 is VISIBLE, 8 is GONE).
        if (index == 0) {
            this.activity.lossPriceLayout.setVisibility(0);
            this.activity.lossBackPriceLayout.setVisibility(8);
            this.activity.lossPercentView.setVisibility(0);
            // If the input popup is already open, it is re-targeted so typing goes to the field
            // that just became visible rather than the hidden one.
            if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing()) {
                this.activity.inputEditOnClickListener.onClick(this.activity.lossPriceTextView);
            }
            this.activity.setOnLossKeyClickLinstener(this.activity.lossPriceTextView, 1);
            return;
        }
        // Index 1 is the reverse: the back-price row is shown, the other two views are hidden, and
        // the keypad listener is registered with mode 2. Any other index changes nothing.
        if (index == 1) {
            this.activity.lossPriceLayout.setVisibility(8);
            this.activity.lossBackPriceLayout.setVisibility(0);
            this.activity.lossPercentView.setVisibility(8);
            if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing()) {
                this.activity.inputEditOnClickListener.onClick(this.activity.lossBackPriceTextView);
            }
            this.activity.setOnLossKeyClickLinstener(this.activity.lossBackPriceTextView, 2);
        }
    }
}
