package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.common.SettingsStore;

/**
 * 删除按钮：从保存的账号里去掉本账号（最后一个也去掉时留下默认账号），然后关闭界面
 */
class DeleteAccountClickListener implements View.OnClickListener {
    final AccountSettingOfMarketInputActivity activity;

    DeleteAccountClickListener(AccountSettingOfMarketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder kept = new StringBuilder();
        for (String entry : SettingsStore.getString("accountSettingOfMarket", "").split("\\|")) {
            if (!entry.equals("") && !entry.split(",")[0].equals(activity.name)) {
                if (kept.length() > 0) {
                    kept.append("|");
                }
                kept.append(entry);
            }
        }
        SettingsStore.putString("accountSettingOfMarket", kept.length() > 0 ? kept.toString() : "whmobile,wh,1");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
