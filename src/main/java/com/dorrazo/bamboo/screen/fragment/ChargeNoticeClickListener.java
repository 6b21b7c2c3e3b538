/*
 * Opens a charge notice web page in OpenAccountActivity and plays a slide-up entry animation. It
 * uses BambooTradingService's static current context, not the clicked view, as both the launching
 * context and the Activity for the transition, so that context must be an Activity. The fragment
 * given to the constructor is not kept.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class ChargeNoticeClickListener implements View.OnClickListener {
    ChargeNoticeClickListener(TradingLoginFragment tradingLoginFragment) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(BambooTradingService.currentContext, OpenAccountActivity.class);
        // OpenAccountActivity receives the page address under the "URL" extra.
        intent.putExtra("URL", "https://m-xc.example/ChargeNotice/index.html");
        AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
        ((Activity) BambooTradingService.currentContext).overridePendingTransition(R.anim.anim_popup_up_in, R.anim.anim_webview);
    }
}
