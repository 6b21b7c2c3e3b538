/*
 * Packs the quick-order settings shown on the shared keypad host into a Bundle when a direction
 * button is clicked. It then hands the bundle to the host's data listener, if one is set.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.R;

//买入、卖出
class BidAskOrderClickListener implements View.OnClickListener {
    final PanelHost keypad;

    BidAskOrderClickListener(PanelHost inputKeypad) {
        this.keypad = inputKeypad;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putFloat("handNum", keypad.handNumEdit.getCurrentValue());
        bundle.putInt("priceType", keypad.fastOrderPrice.getTypeIndex());

        // A bidDir click takes its price from fastOrderAskPrice and an askDir click from
        // fastOrderBidPrice. Any other view id leaves the bundle with no "price" entry.
        if (view.getId() == R.id.bidDir) {
            bundle.putString("price", keypad.fastOrderAskPrice.getText().toString());
        } else if (view.getId() == R.id.askDir) {
            bundle.putString("price", keypad.fastOrderBidPrice.getText().toString());
        }
        bundle.putFloat("perMinPrice", keypad.fastOrderPrice.getStep());
        bundle.putFloat("priceFormat", keypad.fastOrderPrice.getScale());
        if (keypad.dataListener != null) {
            keypad.dataListener.onAction(view, null, bundle);
        }
    }
}
