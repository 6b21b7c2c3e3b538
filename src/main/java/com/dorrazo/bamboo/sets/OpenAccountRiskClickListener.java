/*
 * Builds the risk page URL from the request key and a background colour that matches the current
 * theme. It then opens the page in OpenAccountActivity from the trading service's current context,
 * with a slide-up transition. That context is cast to Activity for the transition, so it must be
 * an Activity.
 */
package com.dorrazo.bamboo.sets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.base.support.outline.StringLogUtils;

class OpenAccountRiskClickListener implements View.OnClickListener {
    OpenAccountRiskClickListener(SettingAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
        String urlString = "https://m-risk.quotes.example/risk/Index?fromwhere=7";
        String bgcolor;
        // Theme value 1, which is also the default when none is stored, selects black; any other
        // value selects white.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            bgcolor = "white";
        } else {
            bgcolor = "black";
        }
        Intent timeSharing = new Intent(BambooTradingService.currentContext, OpenAccountActivity.class);
        // The output of buildMkey(false) is appended straight after the base query, followed by
        // &bgcolor=black or &bgcolor=white.
        urlString = StringLogUtils.newStringBuilder(urlString).append(HttpConnector.buildMkey(false)).append("&bgcolor=").append(bgcolor).toString();
        timeSharing.putExtra("URL", urlString);
        AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, timeSharing, false);
        ((Activity) BambooTradingService.currentContext).overridePendingTransition(R.anim.anim_popup_up_in, R.anim.anim_webview);
    }
}
