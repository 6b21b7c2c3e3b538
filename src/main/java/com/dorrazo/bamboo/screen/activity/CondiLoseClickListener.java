/*
 * Opens the activity's input method for the clicked hand-count or price field of the guarantee,
 * loss, loss-back or profit section. Every case passes mode 1 and null for the three middle
 * arguments.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;

class CondiLoseClickListener implements View.OnClickListener {
    final CondiLoseModActivity activity;

    CondiLoseClickListener(CondiLoseModActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        // Each field id maps to the view that receives the typed value; a click on any other id is
        // ignored.
        switch (arg0.getId()) {
            case R.id.guarantee_hand_num:
                this.activity.showInputMethod(1, this.activity.guaranteeEditNum, null, null, null, false);
                return;
            case R.id.guarantee_price:
                this.activity.showInputMethod(1, this.activity.guaranteePriceTextView, null, null, null, false);
                return;
            case R.id.loss_hand_num:
                this.activity.showInputMethod(1, this.activity.lossEditNum, null, null, null, false);
                return;
            // Only the loss price and the profit price pass true as the last argument; the hand
            // counts, the guarantee price and the loss-back price pass false.
            case R.id.loss_price:
                this.activity.showInputMethod(1, this.activity.lossPriceTextView, null, null, null, true);
                return;
            case R.id.loss_price_back:
                this.activity.showInputMethod(1, this.activity.lossBackPriceTextView, null, null, null, false);
                return;
            case R.id.profit_hand_num:
                this.activity.showInputMethod(1, this.activity.profitEditNum, null, null, null, false);
                return;
            case R.id.profit_price:
                this.activity.showInputMethod(1, this.activity.profitPriceTextView, null, null, null, true);
                return;
            default:
                return;
        }
    }
}
