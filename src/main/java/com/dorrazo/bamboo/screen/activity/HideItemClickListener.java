/*
 * Click handler for one row of the individuality list. It hides the row's content view and clears
 * the remind flag for that row.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;

/**
 * 列表项点击监听器
 * <p>
 * 点击时隐藏该项并将对应位置的标志设为 false
 * </p>
 */
class HideItemClickListener implements View.OnClickListener {

    /**
     * 所属 ViewHolder
     */
    final DorrazoIndividualityActivity.ItemHolder holder;

    /**
     * 所在列表位置
     */
    final int position;

    HideItemClickListener(final DorrazoIndividualityActivity.ItemAdapter outer,
                          final DorrazoIndividualityActivity.ItemHolder holder, final int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        holder.contentView.setVisibility(View.GONE);
        // Flags are numbered from 1, so list position 0 clears flag 1.
        CloudManager.setRemindFlag(position + 1, false);
    }
}
