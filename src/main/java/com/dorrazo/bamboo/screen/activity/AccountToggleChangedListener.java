package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ActionCallback;

import base.app.common.AppConfig;

/**
 * 资金输入开关：记下是否可输入各账号的资金，并重画列表
 */
class AccountToggleChangedListener extends ActionCallback {
    final SelectTradingAccountActivity activity;

    AccountToggleChangedListener(SelectTradingAccountActivity activity, String firstText, String secondText) {
        super(firstText, secondText);
        this.activity = activity;
    }

    @Override
    public void onIntResult(int value, String text, String text2) {
    }

    @Override
    public void onBoolResult(boolean value, String text, String text2) {
        activity.isCanInputFund = value;
        AppConfig.saveBooleanPref("institutionIndex", value);
        if (activity.myAdapter != null) {
            activity.myAdapter.notifyDataSetChanged();
        }
    }
}
