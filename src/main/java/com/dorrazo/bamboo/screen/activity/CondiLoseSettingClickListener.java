/*
 * Opens SettingCheckActivity from CondiLoseModActivity with the slide-up animation. The extra
 * "FuturOrOptionType" = "option" is added only when AppUtils.putAppendedString returns true for
 * the text "marketId," followed by nameId, checked against the option rule map. Otherwise the
 * screen starts without that extra.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.sets.SettingCheckActivity;

class CondiLoseSettingClickListener implements View.OnClickListener {

    final CondiLoseModActivity activity;

    CondiLoseSettingClickListener(CondiLoseModActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置
        Intent intent = new Intent(activity, SettingCheckActivity.class);
        if (AppUtils.putAppendedString(new StringBuilder().append(activity.marketId).append(","), activity.nameId, AppConstants.optionRuleMap)) {
            intent.putExtra("FuturOrOptionType", "option");
        }
        activity.startActivity(intent);
        activity.animationPopupUp();
    }
}
