/*
 * On tap, opens the risk-management page with argument "1", sets key_risk_show to true and then
 * runs animationPopupUp, in that order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.common.util.AppHelper;

class DorrazoAboutRiskClickListener implements View.OnClickListener {

    final DorrazoAboutActivity activity;

    DorrazoAboutRiskClickListener(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openRiskManagement(activity, "1");
        // 记录客户是否点击过风险提示
        AppUtils.saveBooleanPref("key_risk_show", true);
        activity.animationPopupUp();
    }
}
