/*
 * On a touch of the password field, replaces the system soft keyboard with the app's
 * CustomKeyboardPopup. The popup is created lazily and kept on the fragment; the system input
 * method is hidden and the activity's account and input popups are closed. Then the custom
 * keyboard is shown anchored to the touched field, unless it is already showing. The popup's done
 * key goes to TradingLoginClickDispatcher, which reaches the activity through this listener's
 * fragment.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;

class KeyboardHideTouchListener implements View.OnTouchListener {
    final TradingLoginFragment fragment;

    KeyboardHideTouchListener(TradingLoginFragment tradingLoginFragment) {
        this.fragment = tradingLoginFragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Rebuilt on every touch from the activity's current edtPass.
        this.fragment.editTexts = new EditText[]{((TradingLoginActivity) this.fragment.getActivity()).edtPass};
        // Created only once; later touches reuse it, so only the array from that first touch is
        // handed to the popup.
        if (this.fragment.dialog == null) {
            this.fragment.dialog = new CustomKeyboardPopup(this.fragment.getActivity(), true);
            this.fragment.dialog.setEditTexts(this.fragment.editTexts);
            this.fragment.dialog.setKeyCallback(new TradingLoginClickDispatcher(this));
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            AppLogger.logException("隐藏系统输入法出错:", e, false);
        }
        ((TradingLoginActivity) this.fragment.getActivity()).closeAccountSelectPop();
        ((TradingLoginActivity) this.fragment.getActivity()).closeInputPopup();
        // The touch is never consumed, so the field still gets its normal focus and cursor
        // handling.
        if (this.fragment.dialog.isShowing()) {
            return false;
        }
        // The cast requires this listener to be attached only to an EditText.
        this.fragment.dialog.show((ViewGroup) this.fragment.getView(), (EditText) view, false, false, false);
        return false;
    }
}
