/*
 * Opens the trading channel charge rules page. If the guide popup is showing, the tap is logged
 * and the popup dismissed. Then an OpenAccountActivity is started with the page address under the
 * URL extra, and the forward transition is played.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;

class MarketOptionGuideClickListener implements View.OnClickListener {
    final MarketOptionActivity activity;

    MarketOptionGuideClickListener(MarketOptionActivity marketOptionActivity) {
        this.activity = marketOptionActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.guidePopup != null) {
            AppUtils.logAppendTags(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_点击交易通道收费规则-清除积分卡全屏提示", "App", "Cloud");
            this.activity.guidePopup.dismiss();
        }
        Intent intent = new Intent(this.activity, OpenAccountActivity.class);
        intent.putExtra("URL", "https://mobile.broker.example/ChargeNotice/index.html");
        this.activity.startActivtyImpl(intent, false);
        this.activity.animationActivityGoNext();
    }
}
