/*
 * Swaps a row layout's background as focus moves: a focused row gets an orange shape and an
 * unfocused row gets the login-row shape, each in a variant picked by the theme preference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class ThemeFocusListener implements View.OnFocusChangeListener{
    final LinearLayout layout;
    ThemeFocusListener(MarketOptionActivity activity, LinearLayout layout){
        this.layout = layout;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Theme value 1, also the default when unset, picks the dark or plain drawable; any
            // other value picks the _light one.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                layout.setBackgroundResource(R.drawable.shape_btn_orange_dark);
            } else {
                layout.setBackgroundResource(R.drawable.shape_btn_orange_light);
            }
        } else {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
            } else {
                layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
            }
        }
    }
}
