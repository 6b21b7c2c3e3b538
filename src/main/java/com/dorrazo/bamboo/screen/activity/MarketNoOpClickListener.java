/*
 * Click listener whose onClick does nothing; the activity given to its constructor is not stored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class MarketNoOpClickListener implements View.OnClickListener {
    MarketNoOpClickListener(MarketOptionActivity optionActivity) {
    }

    public void onClick(View v) {
    }
}
