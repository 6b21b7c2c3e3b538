/*
 * Handles events from the fling menu on the market option screen by switching on the event type.
 * Type 3 either moves the gallery to a position carried in the arguments or, with no arguments,
 * reloads option data. Type 2 closes the mini popup, calls showAccountRedPop and
 * clickTitleRightButton, and shows a one-time person-center tip. Type 4 closes every mini popup
 * and refreshes only while this activity is the trading service's current context. Any other type
 * is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.FlingMenuGroup;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class MarketOptionFlingMenuListener implements FlingMenuGroup.MenuEventListener {

    final MarketOptionActivity marketOptionActivity;

    MarketOptionFlingMenuListener(MarketOptionActivity marketOptionActivity) {
        this.marketOptionActivity = marketOptionActivity;
    }

    @Override
    public void onMenuEvent(int eventType, Bundle args) {
        switch (eventType) {
            case 3:
                if (args != null) {
                    AppUtils.concatThreeStrings(AppUtils.appendAndLogDebug(new StringBuilder(),
                         marketOptionActivity.ACTIVITY_FLAG, "_SMWP", "Command|"),
                         marketOptionActivity.ACTIVITY_FLAG, "_SMWP");
                    // getInt returns 0 when "realPosition" is missing from the bundle, which
                    // selects the first gallery item.
                    marketOptionActivity.gallery.setSelection(args.getInt("realPosition"));
                } else {
                    // With no arguments, data is reloaded only when a current view exists.
                    if (marketOptionActivity.curView != null) {
                        marketOptionActivity.optionRequest();
                    }
                }
                break;
            case 2:
                // The try keeps a failed dismiss from stopping the rest of this case; the
                // exception is logged and the badge, title button and tip steps still run.
                try {
                    if (marketOptionActivity.miniPopup != null && marketOptionActivity.miniPopup.isShowing()) {
                        marketOptionActivity.miniPopup.dismiss();
                        marketOptionActivity.miniPopup = null;
                    }
                } catch (Exception e) {
                    AppLogger.logException("miniPopup取消报错", e, true);
                }

                // 改变右上角图标的状态
                marketOptionActivity.showAccountRedPop();
                marketOptionActivity.clickTitleRightButton();

                // 新手提示
                if (ServerIpSelector.loginPrefs != null && !ServerIpSelector.loginPrefs.getBoolean("enterPersonNew", false)) {
                    marketOptionActivity.showPersonCenterTips();
                    SharedPreferences.Editor sharePreEditor = ServerIpSelector.loginPrefs.edit();
                    sharePreEditor.putBoolean("enterPersonNew", true);
                    sharePreEditor.apply();
                }
                break;
            case 4:
                // All mini popups are closed before the refresh. A null curView skips the request, and
                // so does a screen the menu item opened that is already in front: the home rows would
                // replace its subscription (排名's main contracts).
                if (marketOptionActivity.miniPopupManager != null) {
                    marketOptionActivity.miniPopupManager.dismissAll();
                }
                if (marketOptionActivity.curView != null && BambooTradingService.currentContext == marketOptionActivity) {
                    marketOptionActivity.optionRequest();
                }
                break;
            default:
                break;
        }
    }
}
