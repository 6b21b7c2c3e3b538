package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

/**
 * 点该行的账号明细，打开该资金账号的账号明细界面
 */
class DetailTextClickListener implements View.OnClickListener {
    final SelectTradingAccountActivity.AccountAdapter adapter;
    final int position;

    DetailTextClickListener(SelectTradingAccountActivity.AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SelectTradingAccountActivity activity = (SelectTradingAccountActivity) adapter.context;
        Intent intent = new Intent(activity, AccountDetailActivity.class);
        intent.putExtra("AccountDetail", adapter.getData().get(position).get(activity.KEY_COMPANY_USERNAME));
        activity.startActivity(intent);
        activity.animationActivityGoNext();
    }
}
