/*
 * When the menu popup closes, it redraws the menu adapter's rows and then refreshes
 * MarketOptionActivity's latest-notice status.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

/**
 * 菜单按钮弹窗消失监听
 */
class MenuDismissListener2 implements DialogInterface.OnDismissListener {
    /** 接收参数：外部类 */
    final MarketOptionActivity activity;

    MenuDismissListener2(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.adapterForMenu.notifyDataSetChanged();
        // 刷新最新通报状态
        activity.newNoteChangeStatus();
    }
}
