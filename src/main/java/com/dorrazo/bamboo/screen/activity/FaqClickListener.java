/*
 * Opens the FAQ page through AppHelper.openRepairPage with argument "1", plays the popup-up
 * animation and records in preferences that the FAQ was shown.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.common.util.AppHelper;

class FaqClickListener implements View.OnClickListener {
    /** 接收参数：外部类 */
    final DorrazoAboutActivity activity;

    FaqClickListener(DorrazoAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openRepairPage(activity, "1");
        activity.animationPopupUp();
        AppUtils.saveBooleanPref("key_faq_show", true);
        // Copies key_mid_faq_version into key_faq_version, storing an empty string when none is
        // saved.
        AppUtils.saveStringPref("key_faq_version",
                AppUtils.getStringPref("key_mid_faq_version", ""));
    }
}
