/*
 * Handles taps in two toggle groups of a take-order view. Position 0 maps two item ids to selected
 * index 0 or 1 and updates the place button's background. Position 3 maps two other ids the same
 * way and sets the stop-loss mode, then updates the place button from the buy spinner's selection.
 * Tapping the item that is already selected returns early without any update; other positions do
 * nothing.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleGroup;

class TakeOrderItemClickCallback implements ToggleGroup.OnItemClickListener {
    final TakeOrderPFBankOTCView view;
    
    TakeOrderItemClickCallback(TakeOrderPFBankOTCView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onItemClick(View view, int position, ToggleGroup group) {
        switch (position) {
        case 0:
            // Here the parameter named view is the tapped item, while this.view is the order view.
            // An id not listed below leaves the selection unchanged but still runs the updates
            // that follow.
            switch (view.getId()) {
            case R.id.ralative_1:
                if (group.getSelectedIndex() == 0) {
                    return;
                }
                group.setSelectedIndex(0);
                break;
            case R.id.ralative_3:
                if (group.getSelectedIndex() == 1) {
                    return;
                }
                group.setSelectedIndex(1);
                break;
            }
            this.view.dismissInput();
            group.refreshItems();
            this.view.setPlaceButtonBackground(group.getSelectedIndex());
            break;
        case 3:
            switch (view.getId()) {
            case R.id.ralative_11:
                if (group.getSelectedIndex() == 0) {
                    return;
                }
                group.setSelectedIndex(0);
                break;
            case R.id.ralative_31:
                if (group.getSelectedIndex() == 1) {
                    return;
                }
                group.setSelectedIndex(1);
                break;
            }
            this.view.dismissInput();
            group.refreshItems();
            this.view.setStopLossMode(group.getSelectedIndex());
            // buySpinner may be null, in which case the place button background is left as it is.
            if (this.view.buySpinner != null) {
                this.view.setPlaceButtonBackground(this.view.buySpinner.getSelectedIndex());
            }
            break;
        }
    }
}
