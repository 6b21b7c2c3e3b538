/*
 * Opens the settings check screen from the conditional stop-loss add activity and plays the
 * forward animation. The "option" type extra is added only when the rule lookup succeeds;
 * otherwise the intent carries no type.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.sets.SettingCheckActivity;

import java.util.Map;

/**
 * 设置检查页面入口点击监听器
 * <p>
 * 启动 SettingCheckActivity，期权合约时传递 FuturOrOptionType 参数
 * </p>
 */
class OpenSettingCheckClickListener implements View.OnClickListener {

    /**
     * 保存外部类引用
     */
    final CondiLoseAddActivity activity;

    OpenSettingCheckClickListener(final CondiLoseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, SettingCheckActivity.class);
        Map<String, OptionRuleBean> optionRules = AppConstants.optionRuleMap;
        // The builder starts as marketId plus a comma. It is passed to appendAndCheckKey together
        // with nameId and the option rule map, and a true result marks the contract as an option.
        if (AppUtils.appendAndCheckKey(new StringBuilder().append(activity.marketId).append(","), activity.nameId,
                optionRules)) {
            intent.putExtra("FuturOrOptionType", "option");
        }
        activity.startActivity(intent);
        activity.animationActivityGoNext();
    }
}
