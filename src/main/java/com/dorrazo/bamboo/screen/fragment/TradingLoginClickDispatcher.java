/*
 * Links the custom keyboard's done key to the login button by calling the activity's trading
 * listener with btnTrading as the clicked view, just as a tap on the button would.
 */
package com.dorrazo.bamboo.screen.fragment;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.screen.common.keyboard.KeyCallback;

class TradingLoginClickDispatcher implements KeyCallback {
    final KeyboardHideTouchListener touchListener;

    TradingLoginClickDispatcher(KeyboardHideTouchListener keyboardHideTouchListener) {
        this.touchListener = keyboardHideTouchListener;
    }

    @Override // com.dorrazo.bamboo.screen.common.keyboard.KeyCallback
    public void onDoneKey(int keyCode) {
        // Nothing happens until both the listener and the button are set on the activity; keyCode
        // is ignored.
        if (((TradingLoginActivity) this.touchListener.fragment.getActivity()).tradingLsten == null || ((TradingLoginActivity) this.touchListener.fragment.getActivity()).btnTrading == null) {
            return;
        }
        ((TradingLoginActivity) this.touchListener.fragment.getActivity()).tradingLsten.onClick(((TradingLoginActivity) this.touchListener.fragment.getActivity()).btnTrading);
    }
}
