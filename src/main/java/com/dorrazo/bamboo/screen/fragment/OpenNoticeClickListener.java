/*
 * Opens a charges notice page in OpenAccountActivity, passing its address in the "URL" extra. It
 * uses the trading service's current context rather than the fragment, which the constructor
 * ignores.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class OpenNoticeClickListener implements View.OnClickListener {
    OpenNoticeClickListener(FingerprintLoginFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(BambooTradingService.currentContext, OpenAccountActivity.class);
        intent.putExtra("URL", "https://notice.example/ChargeNotice/index.html");
        AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
        ((Activity) BambooTradingService.currentContext).overridePendingTransition(R.anim.anim_popup_up_in, R.anim.anim_webview);
    }
}
