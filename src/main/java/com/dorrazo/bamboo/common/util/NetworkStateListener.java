/*
 * Forwards foreground changes to AppForegroundUtil using the trading service's current context.
 * Coming forward calls startTradingForeground; going back calls goBackground.
 */
package com.dorrazo.bamboo.common.util;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

final class NetworkStateListener implements AppForegroundUtil.ForegroundListener {
    @Override
    public void onForegroundChanged(boolean inForeground) {
        if (inForeground) {
            AppForegroundUtil.startTradingForeground(BambooTradingService.currentContext);
        } else {
            AppForegroundUtil.goBackground(BambooTradingService.currentContext);
        }
    }
}
