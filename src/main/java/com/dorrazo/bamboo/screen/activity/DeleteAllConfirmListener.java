/*
 * Confirm step of delete-all on the watchlist manager. It deletes the checked items of the adapter
 * captured when the dialog was opened, closes the dialog, then sets the select-all button back to
 * off.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 全部删除确认回调
 * <p>
 * 全选状态下点击删除后用户确认时执行实际删除操作并取消全选
 * </p>
 */
class DeleteAllConfirmListener implements DialogButtonListener {

    /**
     * 引用父 OnClickListener（持有 Activity 外部类引用）
     */
    final DeleteSelectedClickListener parentListener;

    /**
     * 当前适配器实例
     */
    final ManageZiXuanContractsActivity.AdapterForZiXuanList list;

    DeleteAllConfirmListener(final DeleteSelectedClickListener parentListener,
                             final ManageZiXuanContractsActivity.AdapterForZiXuanList list) {
        this.parentListener = parentListener;
        this.list = list;
    }

    @Override
    public void onButtonClick(final View c, final View d, final int direction, final Dialog dialog) {
        // Uses the adapter captured at dialog time, even if the current page has changed since.
        parentListener.activity.deleteSelectItems(list);
        dialog.dismiss();
        parentListener.activity.changeSelectAllButtonStatus(false);
    }
}
