package com.dorrazo.bamboo.screen.activity;

/**
 * 列表第一次排好后再绑一遍各行，使依附在行上的提示有了位置
 */
class FirstInitRunnable implements Runnable {
    final SelectTradingAccountActivity.AccountAdapter adapter;

    FirstInitRunnable(SelectTradingAccountActivity.AccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
