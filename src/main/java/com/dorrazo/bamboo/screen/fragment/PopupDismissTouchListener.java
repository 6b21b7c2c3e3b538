/*
 * On any touch of its view, closes the activity's account-selection and input popups and dismisses
 * the fragment's keyboard popup if it is showing. The touch is never consumed.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

class PopupDismissTouchListener implements View.OnTouchListener {
    final TradingLoginFragment fragment;

    PopupDismissTouchListener(TradingLoginFragment tradingLoginFragment) {
        this.fragment = tradingLoginFragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The catch absorbs failures such as a dialog that is still null, a missing activity or a
        // failed cast, so a touch never throws.
        try {
            ((TradingLoginActivity) this.fragment.getActivity()).closeAccountSelectPop();
            ((TradingLoginActivity) this.fragment.getActivity()).closeInputPopup();
            if (this.fragment.dialog.isShowing()) {
                this.fragment.dialog.dismiss();
                return false;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }
}
