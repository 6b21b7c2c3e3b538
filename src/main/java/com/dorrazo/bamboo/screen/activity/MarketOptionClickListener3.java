/*
 * Click handler that calls AppHelper.openRepairPage for the market option activity with code "8",
 * whatever view was clicked.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

/**
 * 市场选项点击监听器
 * <p>
 * 以参数 "8" 打开对应页面
 * </p>
 */
class MarketOptionClickListener3 implements View.OnClickListener {

    /**
     * 保存外部类引用
     */
    final MarketOptionActivity activity;

    MarketOptionClickListener3(final MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        AppHelper.openRepairPage(activity, "8");
    }
}
