/*
 * Handles the favorites-sync button on the market option screen. It checks the cloud login state
 * and then opens one of three screens. When the login flag is false, it opens a half-screen login
 * or a full-screen web login, depending on the half-login setting. When the flag is true, it opens
 * the personal settings view.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

// 自选报价同步自选按钮点击事件
class FavoriteClickListener2 implements View.OnClickListener {
    private final MarketOptionActivity activity;

    FavoriteClickListener2(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.enqueueLog("Quote", "Favorite", "点击自选报价同步自选按钮");
        // A false login flag means the user goes through a login screen; a true flag goes straight
        // to the personal view in the else branch.
        if (!CloudManager.loginInProgress) {
            // A half-login flag of 1 picks the half-screen login; any other value falls through to
            // the full-screen web page.
            if (TradeUtils.getHalfLoginFlag() == 1) {
                // 半屏
                Intent intent = new Intent(activity,
                        HalfScreenCloudLoginActivity.class);
                // Both login paths send the same two extras, so the login screens can tell where
                // they were opened from and how to return.
                intent.putExtra("login_from_where", 2);
                intent.putExtra("backType", 3);
                activity.startActivtyImpl(
                        intent, false);
            } else {
                // 全屏
                Intent intent = new Intent(activity,
                        DorraZoCloudWebViewAcitvity.class);
                intent.putExtra(
                        "WEBVIEWINTENT_enter_type",
                        "DorrazoLogin");
                intent.putExtra("login_from_where", 2);
                intent.putExtra("backType", 3);
                activity.startActivtyImpl(
                        intent, false);
                // Only the full-screen path plays the forward animation and increments function
                // counter 37.
                activity.animationActivityGoNext();
                TradeConditionSync.logFuncTimes(37);
            }
        } else {
            Intent intent = new Intent(activity,
                    DorrazoIndividualityActivity.class);
            // Opens view 1 and marks the market option screen as the origin.
            intent.putExtra("whichView", 1);
            intent.putExtra("fromMarketOptionActivity", true);
            activity.startActivtyImpl(
                    intent, false);
            activity.animationActivityGoNext();
        }
    }
}
