/*
 * Swaps a row layout's background as a password field gains or loses focus, choosing dark or light
 * drawables by the saved theme.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.bamboo.R;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

class PasswordFocusChangeListener implements View.OnFocusChangeListener {
    final LinearLayout layout;

    PasswordFocusChangeListener(BaseActivity activity, LinearLayout linearLayout) {
        this.layout = linearLayout;
    }

    /**
     * Theme value 1, which is also the default, picks the dark drawables and any other value picks
     * the light ones. A focused field gets the orange shape, and an unfocused one gets the
     * login-row background.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                this.layout.setBackgroundResource(R.drawable.shape_btn_orange_dark);
                return;
            } else {
                this.layout.setBackgroundResource(R.drawable.shape_btn_orange_light);
                return;
            }
        }
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
        } else {
            this.layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
        }
    }
}
