/*
 * Routes taps on the loss, profit and guarantee fields of a CondiLoseAddActivity to its
 * showInputMethod, passing the matching input view with mode 1 and null for the three middle
 * arguments.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;

class CondiLoseAddClickListener2 implements View.OnClickListener {

    final  CondiLoseAddActivity activity ;

    CondiLoseAddClickListener2(CondiLoseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only profit_price and loss_price pass true as the last argument; every other field,
        // including loss_price_back and guarantee_price, passes false. Ids not listed here do
        // nothing.
        switch (view.getId()) {
            case R.id.loss_price_back:
                activity.showInputMethod(1, activity.lossBackPriceTextView, null, null, null, false);
                break;
            case R.id.loss_hand_num:
                activity.showInputMethod(1, activity.lossEditNum, null, null, null, false);
                break;
            case R.id.profit_price:
                activity.showInputMethod(1, activity.profitPriceTextView, null, null, null, true);
                break;
            case R.id.profit_hand_num:
                activity.showInputMethod(1, activity.profitEditNum, null, null, null, false);
                break;
            case R.id.loss_price:
                activity.showInputMethod(1, activity.lossPriceTextView, null, null, null, true);
                break;
            case R.id.guarantee_hand_num:
                activity.showInputMethod(1, activity.guaranteeEditNum, null, null, null, false);
                break;
            case R.id.guarantee_price:
                activity.showInputMethod(1, activity.guaranteePriceTextView, null, null, null, false);
                break;
        }
    }
}
