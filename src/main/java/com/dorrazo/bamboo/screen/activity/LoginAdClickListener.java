package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;

/*
 * 交易登录界面广告：用系统浏览器打开广告链接
 */
class LoginAdClickListener implements View.OnClickListener {
    final TradingLoginActivity activity;
    final String[] adParts;
    final LogoADInfoJson logoAd;

    /**
     * adParts needs at least three elements. Index 2 is the ad link, with every '$' replaced by
     * '_'.
     */
    LoginAdClickListener(TradingLoginActivity activity, String[] adParts, LogoADInfoJson logoAd) {
        this.activity = activity;
        this.adParts = adParts;
        this.logoAd = logoAd;
    }

    @Override
    public void onClick(View v) {
        String url = adParts[2].replace("$", "_");
        try {
            if (!url.equals("")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (Exception e) {
            AppUtils.logConcatTags("\u65e0\u6548\u5e7f\u544aURL\uff1a", url, "App", "Other");
        }
        TradeUtils.sendAdStatistic(3, logoAd.getmId(), 2, (int) (System.currentTimeMillis() / 1000));
    }
}
