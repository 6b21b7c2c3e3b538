package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

/**
 * 资金框的输入点击：与点资金框相同，弹出该行的输入面板
 */
class FundInputListener implements InputUseTextView.OnInputClickListener {
    final SelectTradingAccountActivity.AccountAdapter adapter;
    final int position;

    FundInputListener(SelectTradingAccountActivity.AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onInputClick(View v) {
        new FundEditClickListener(adapter, position).onClick(v);
    }
}
