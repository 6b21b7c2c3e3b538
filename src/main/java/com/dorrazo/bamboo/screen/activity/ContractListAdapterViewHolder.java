/*
 * Holds the three views of one contract row, so ContractListAdapter can reuse them through the
 * row's tag instead of looking them up again.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.TextView;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

public class ContractListAdapterViewHolder {
    final ContractListAdapter adapter;

    public TextView name;

    // 最小变动价位
    public TextView minPrice;

    // 超价或止损止盈价差输入框
    public InputUseTextView superPriceDot;

    public ContractListAdapterViewHolder(ContractListAdapter adapter) {
        this.adapter = adapter;
    }
}
