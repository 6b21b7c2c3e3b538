package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.MarketAccountWebViewActivity;

/**
 * 打开授权账号管理页面（授权账号的权限与购买）
 */
class AccountLookAuthClickListener implements View.OnClickListener {
    final AccountSettingOfMarketActivity activity;

    AccountLookAuthClickListener(AccountSettingOfMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MarketAccountWebViewActivity.class);
        intent.putExtra("fromWhere", "accountList");
        activity.startActivity(intent);
        activity.animationActivityGoNext();
    }
}
