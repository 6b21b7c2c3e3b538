/*
 * Closes the hosting activity's input popup on any touch of the attached view. It returns false,
 * so the touch is not consumed and the view still gets its normal click and scroll handling.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

class CloseInputTouchListener implements View.OnTouchListener {
    final FingerprintLoginFragment fragment;

    CloseInputTouchListener(FingerprintLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent paramMotionEvent) {
        ((TradingLoginActivity) this.fragment.getActivity()).closeInputPopup();
        return false;
    }
}
