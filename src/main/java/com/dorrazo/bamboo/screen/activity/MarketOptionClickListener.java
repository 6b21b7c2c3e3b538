/*
 * Click listener with an empty onClick body; the activity given to its constructor is not stored
 * either.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class MarketOptionClickListener implements View.OnClickListener {
    MarketOptionClickListener(MarketOptionActivity optionActivity) {
    }

    public void onClick(View v) {
    }
}
