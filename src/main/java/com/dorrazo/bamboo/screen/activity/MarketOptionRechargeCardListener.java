/*
 * Click handler for the recharge card prompt: it dismisses the guide popup if present, stores
 * flags in ServerIpSelector.addressBackupPrefs, and writes tagged log lines before and after.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.view.View;

import app.serverip.ServerIpSelector;
import shared.outline.text.helper.OutlinedCalls;

class MarketOptionRechargeCardListener implements View.OnClickListener {
    final MarketOptionActivity activity;
    final String operation;

    MarketOptionRechargeCardListener(MarketOptionActivity activity, String operation) {
        this.activity = activity;
        this.operation = operation;
    }

    public void onClick(View v) {
        if (this.activity.guidePopup != null) {
            OutlinedCalls.logAppendTags(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_点击现在充值-清除积分卡全屏提示", "App", "Cloud");
            this.activity.guidePopup.dismiss();
        }

        // RechargeCardFunction is set true on every click; RechargeCardOperation is set only when
        // operation equals that same key.
        SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
        editor.putBoolean("RechargeCardFunction", true);
        if (this.operation.equals("RechargeCardOperation")) {
            editor.putBoolean("RechargeCardOperation", true);
        }

        // commit writes synchronously, so the flags are saved before the closing log line.
        editor.commit();
        OutlinedCalls.logAppendTags(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_清除积分卡全屏提示,并跳转", "App", "Cloud");
    }
}
