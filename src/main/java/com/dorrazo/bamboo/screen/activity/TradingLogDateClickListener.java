/*
 * Click handler for the trading log's date button. It asks the activity to show the input method,
 * then gives the button an orange outlined background chosen by the "theme" value read from
 * ThemePrefs.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class TradingLogDateClickListener implements View.OnClickListener {

    final TradingLogActivity tradingLogActivity;

    TradingLogDateClickListener(TradingLogActivity activity) {
        tradingLogActivity = activity;
    }

    @Override
    public void onClick(View v) {
        tradingLogActivity.showInputMethod();
        int theme = ThemePrefs.getIntValue("theme", 1);
        // A theme value of 1 picks the first drawable; any other value picks the light variant.
        if (theme == 1) {
            tradingLogActivity.mDateButton.setBackgroundResource(R.drawable.shape_cornerline_orange_e96300_bg);
        } else {
            tradingLogActivity.mDateButton.setBackgroundResource(R.drawable.shape_cornerline_orange_bg_light);
        }
    }
}
