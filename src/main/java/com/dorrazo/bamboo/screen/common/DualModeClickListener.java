/*
 * Click listener that hands each click to one of the panel's two listeners, chosen by the shared
 * static TradeConditionSync.lastResultCode.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import app.trade.util.TradeConditionSync;

class DualModeClickListener implements View.OnClickListener {
    final DrawLineWarningPanel buttons;

    DualModeClickListener(DrawLineWarningPanel buttons) {
        super();
        this.buttons = buttons;
    }

    @Override
    public void onClick(View arg0) {
        
        // A negative code routes to the option listener; zero or positive, for example 0, routes
        // to the confirm listener.
        if (TradeConditionSync.lastResultCode < 0) {
            // 设置：点击后的行为
            buttons.optionClickListener.onClick(arg0);
        } else {
            // 确认：点击后的行为
            buttons.confirmClickListener.onClick(arg0);
        }
    }
}
