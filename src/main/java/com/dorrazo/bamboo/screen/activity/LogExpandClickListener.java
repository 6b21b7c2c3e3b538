/*
 * Expands or collapses a trading log row. Each item's click flag is updated so that at most one
 * item is marked expanded, then the adapter is told to refresh.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 日志条目展开/收起
 */
class LogExpandClickListener implements View.OnClickListener {


    private final TradingLogActivity.LogListAdapter adapter;

    private final TradingLogActivity.LogListAdapter.ItemHolder holder;

    private final int position;

    LogExpandClickListener(TradingLogActivity.LogListAdapter adapter, TradingLogActivity.LogListAdapter.ItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // On expand, only this position gets flag 1 and every other item gets 0. With five items
        // and position 2, the flags become 0,0,1,0,0.
        if (holder.contentLayout.getVisibility() == View.GONE) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.adapter.mData.size(); i++) {
                if (i == this.position) {
                    this.adapter.mData.get(i).setClickFlag(1);
                } else {
                    this.adapter.mData.get(i).setClickFlag(0);
                }
            }
        } else if (holder.contentLayout.getVisibility() == View.VISIBLE) {
            // On collapse, every flag is cleared, so no item stays marked.
            holder.contentLayout.setVisibility(View.GONE);
            for (int i = 0; i < this.adapter.mData.size(); i++) {
                this.adapter.mData.get(i).setClickFlag(0);
            }
        }
        // The list refreshes after the flags are set, so the redrawn rows can use the new flags.
        this.adapter.notifyDataSetChanged(); //通知刷新适配器
    }
}
