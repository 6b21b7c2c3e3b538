/*
 * Focus listener that recolours an input row: orange while focused and the normal row background
 * otherwise, each in a dark or light form chosen by the stored theme.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

/**
 * 主题监听
 */
class ThemeFocusListener implements View.OnFocusChangeListener {

    final LinearLayout layout;

    /**
     * The fragment argument is not kept; only the row layout is stored.
     */
    ThemeFocusListener(FingerprintLoginFragment fingerprintLoginFragment, LinearLayout linearLayout) {
        this.layout = linearLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Theme value 1, also the default when none is stored, picks the dark drawables; any
            // other value picks the light ones.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                this.layout.setBackgroundResource(R.drawable.shape_btn_orange_dark);
            } else {
                this.layout.setBackgroundResource(R.drawable.shape_btn_orange_light);
            }
        } else if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
        } else {
            this.layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
        }
    }
}
