package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

/**
 * 账号详情页的权益详情一栏：打开资金详情
 */
class MoneyDetailClickListener implements View.OnClickListener {

    final AccountDetailActivity activity;

    MoneyDetailClickListener(AccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivtyImpl(new Intent(this.activity, FundDetailsActivity.class), false);
        this.activity.animationActivityGoNext();
    }
}
