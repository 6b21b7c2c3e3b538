/*
 * Highlights a login input row while it has focus and restores the plain background when focus
 * leaves, using dark or light drawables from the "theme" preference. When hidePopupsOnFocus is
 * set, gaining focus also dismisses the fragment's custom keyboard popup. This is the counterpart
 * of KeyboardFocusListener, which hides the system keyboard instead.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

class LoginRowFocusListener implements View.OnFocusChangeListener {
    final RelativeLayout rowLayout;

    final TradingLoginFragment fragment;

    LoginRowFocusListener(TradingLoginFragment tradingLoginFragment, RelativeLayout relativeLayout) {
        this.fragment = tradingLoginFragment;
        this.rowLayout = relativeLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (AppConstants.hidePopupsOnFocus) {
                PopupWindow popupWindow = this.fragment.dialog;
                // The popup stays null until the first touch on the password field creates it.
                if (popupWindow != null && popupWindow.isShowing()) {
                    this.fragment.dialog.dismiss();
                }
            }
            // A theme of 1, the default, selects dark; the return keeps the blur branch from
            // replacing the highlight.
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                this.rowLayout.setBackgroundResource(R.drawable.shape_btn_orange_dark);
                return;
            } else {
                this.rowLayout.setBackgroundResource(R.drawable.shape_btn_orange_light);
                return;
            }
        }
        // On losing focus the row returns to its plain themed background.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.rowLayout.setBackgroundResource(R.drawable.shape_trade_login_row_bg);
        } else {
            this.rowLayout.setBackgroundResource(R.drawable.shape_trade_login_row_bg_light);
        }
    }
}
