/*
 * Handles the got-it tap on the recharge card full-screen guide. It closes the guide if one
 * exists, records in addressBackupPrefs that the tip was handled, and logs both steps.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.view.View;

import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

/**
 * 积分卡全屏提示点击监听器
 * <p>
 * 点击时关闭引导弹窗并记录积分卡提示已处理
 * </p>
 */
class RechargeCardClearClickListener implements View.OnClickListener {

    /**
     * 保存外部类引用
     */
    final MarketOptionActivity activity;

    /**
     * 积分操作类型字符串
     */
    final String operation;

    RechargeCardClearClickListener(final MarketOptionActivity activity, final String operation) {
        this.activity = activity;
        this.operation = operation;
    }

    @Override
    public void onClick(final View v) {
        if (activity.guidePopup != null) {
            AppUtils.logAppendTags(new StringBuilder(), activity.ACTIVITY_FLAG, "_点击我知道了-清除积分卡全屏提示", "App",
                    "Cloud");
            activity.guidePopup.dismiss();
        }
        // The flag is written even when guidePopup is null, so the tip is marked handled either
        // way.
        SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
        editor.putBoolean("RechargeCardFunction", true);
        // The second flag is set only when operation equals "RechargeCardOperation"; a null
        // operation throws NullPointerException here.
        if (operation.equals("RechargeCardOperation")) {
            editor.putBoolean("RechargeCardOperation", true);
        }
        // commit writes synchronously, before the second log entry.
        editor.commit();
        AppUtils.logAppendTags(new StringBuilder(), activity.ACTIVITY_FLAG, "_清除积分卡全屏提示,并记录"
                , "App", "Cloud");
    }
}
