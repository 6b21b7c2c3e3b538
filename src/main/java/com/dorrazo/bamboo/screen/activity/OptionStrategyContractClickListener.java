/*
 * Row click handler for the strategy contract list: it holds the adapter and the row position
 * fixed at creation, and asks the adapter's activity to switch to that contract.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

// 下单合约监听事件
class OptionStrategyContractClickListener implements View.OnClickListener {

    final OptionStrategyTakeOrderActivity.StrategyContractListAdapter adapter;
    final int position;

    OptionStrategyContractClickListener(final OptionStrategyTakeOrderActivity.StrategyContractListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.changeContract(position);
    }

}
