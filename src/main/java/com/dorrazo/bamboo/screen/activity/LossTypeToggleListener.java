/*
 * Switches the stop-loss editor between two inputs as the toggle selection changes. Index 0 shows
 * the price row and percent view and hides the back-price row; index 1 does the reverse; any other
 * index changes nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ToggleButton;

class LossTypeToggleListener implements ToggleButton.SelectionListener {
    final CondiLoseModActivity activity;

    LossTypeToggleListener(CondiLoseModActivity condiLoseModActivity) {
        this.activity = condiLoseModActivity;
    }

    @Override
    public void onSelectionChanged(String[] values, int index, int oldIndex) {
        if (index == 0) {
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a hidden row takes no space in
            // the layout.
            this.activity.lossPriceLayout.setVisibility(0);
            this.activity.lossBackPriceLayout.setVisibility(8);
            this.activity.lossPercentView.setVisibility(0);
            // If the input popup is already open, the newly shown field is passed to the edit
            // click handler. The key listener is then bound to that field with mode 1 for price or
            // 2 for back price.
            if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing()) {
                this.activity.inputEditOnClickListener.onClick(this.activity.lossPriceTextView);
            }
            this.activity.setOnLossKeyClickLinstener(this.activity.lossPriceTextView, 1);
        } else if (index == 1) {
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
