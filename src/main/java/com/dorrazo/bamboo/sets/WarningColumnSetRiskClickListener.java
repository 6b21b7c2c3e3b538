/*
 * Opens a web page in OpenAccountActivity. The address is a fixed base followed by
 * HttpConnector.buildMkey(false) and a bgcolor parameter; the activity is started through
 * AppForegroundUtil.startActivitySafely, and the popup-up animation plays afterwards.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;

import app.draw.util.common.AppUtils;

class WarningColumnSetRiskClickListener implements View.OnClickListener {

    final WarningColumnSetActivity activity;

    WarningColumnSetRiskClickListener(WarningColumnSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String bgColor;
        // A theme value of 1, which is also the fallback passed in, maps to black; any other value
        // maps to white.
        if(ThemePrefs.getIntValue("theme" ,1)!=1){
            bgColor = "white";
        } else {
            bgColor = "black";
        }
        Intent toAgreement = new Intent(activity, OpenAccountActivity.class);
        StringBuilder builder = AppUtils.newStringBuilder("https://risk.app.example/risk/Index?fromwhere=8");
        builder.append(HttpConnector.buildMkey(false));
        builder.append("&bgcolor=");
        builder.append(bgColor);
        // The built address goes into the intent under the key URL.
        toAgreement.putExtra("URL", builder.toString());
        AppForegroundUtil.startActivitySafely(activity, toAgreement, false);
        activity.animationPopupUp();
    }
}
