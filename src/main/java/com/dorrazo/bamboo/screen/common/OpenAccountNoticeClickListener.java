/*
 * Opens OpenAccountActivity with a "URL" extra when the notice is tapped. It starts from
 * BambooTradingService.currentContext, then sets a custom enter and exit animation.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class OpenAccountNoticeClickListener implements android.view.View.OnClickListener {

    OpenAccountNoticeClickListener(QuotePanel quotePanel) {

    }

    @Override
    public void onClick(View v) {
        // currentContext is later cast to Activity for overridePendingTransition, so it must be an
        // Activity here or the cast throws.
        Intent intent = new Intent(BambooTradingService.currentContext, OpenAccountActivity.class);
        intent.putExtra("URL", "https://m-xc.example/ChargeNotice/jwsj.html");
        AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
        ((Activity) BambooTradingService.currentContext).overridePendingTransition(R.anim.anim_popup_up_in, R.anim.anim_webview);
    }
}
