package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.MarketAccountWebViewActivity;

/**
 * 打开授权账号管理页面（授权账号的权限与购买）
 */
class InputLookAuthClickListener implements View.OnClickListener {
    final AccountSettingOfMarketInputActivity activity;

    InputLookAuthClickListener(AccountSettingOfMarketInputActivity activity) {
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
