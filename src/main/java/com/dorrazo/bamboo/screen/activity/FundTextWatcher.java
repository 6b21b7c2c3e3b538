package com.dorrazo.bamboo.screen.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrazo.advanced.trading.TradeContractHelper;

import java.util.HashMap;

/**
 * 资金框内容变化时，把值记到该行（资金框的 tag）和按账号存放的资金值里；onStop 时存盘
 */
class FundTextWatcher implements TextWatcher {
    final SelectTradingAccountActivity.AccountAdapter adapter;
    final SelectTradingAccountActivity.AccountAdapter.ViewHolder holder;
    final int position;

    FundTextWatcher(SelectTradingAccountActivity.AccountAdapter adapter, SelectTradingAccountActivity.AccountAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The row map rides on the field as its tag, so a recycled field writes to the row it
        // shows now.
        HashMap<String, String> tradeMap = (HashMap<String, String>) holder.fundEdit.getTag();
        SelectTradingAccountActivity activity = (SelectTradingAccountActivity) adapter.context;
        if (tradeMap == null) {
            return;
        }
        String value = holder.fundEdit.getValue();
        tradeMap.put(activity.KEY_FUND_AMOUNT, value);
        String account = tradeMap.get(activity.KEY_COMPANY_USERNAME);
        if (account != null) {
            TradeContractHelper.fundAmountMap.put(account, value);
        }
    }
}
