/*
 * Swaps the background of one login input row as focus enters or leaves it. It uses an orange
 * shape on focus and the plain row shape otherwise, each in a variant chosen by the stored theme.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

class LoginRowFocusListener implements View.OnFocusChangeListener {
    final LinearLayout layout;

    LoginRowFocusListener(NoteAuthenticActivity noteAuthenticActivity, LinearLayout linearLayout) {
        this.layout = linearLayout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Theme value 1, the default when nothing is stored, selects the non-light drawable; any
        // other value selects the light one.
        if (hasFocus) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                this.layout.setBackgroundResource(R.drawable.shape_btn_orange_dark);
                return;
            } else {
                this.layout.setBackgroundResource(R.drawable.shape_btn_orange_light);
                return;
            }
        } else if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
        } else {
            this.layout.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
        }
    }
}
