/*
 * Delete click on the watchlist manager. It takes the adapter for the current page. When every
 * item is checked, it asks for confirmation through a dialog whose cancel and confirm callbacks
 * both get this listener; otherwise it deletes at once.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;

/**
 * 删除选中项点击监听器
 * <p>
 * 全选时先弹出确认框，否则直接删除选中项
 * </p>
 */
class DeleteSelectedClickListener implements View.OnClickListener {

    /**
     * 保存外部类引用
     */
    final ManageZiXuanContractsActivity activity;

    DeleteSelectedClickListener(final ManageZiXuanContractsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The cast assumes the adapter at currentPosi is an AdapterForZiXuanList; any other type
        // throws ClassCastException.
        ManageZiXuanContractsActivity.AdapterForZiXuanList adt =
                (ManageZiXuanContractsActivity.AdapterForZiXuanList) activity.adapters.get(activity.currentPosi);
        if (adt.isAllItemsChecked()) {
            DialogDismissCallback3 cf = new DialogDismissCallback3(this);
            DeleteAllConfirmListener bt = new DeleteAllConfirmListener(this, adt);
            activity.showDeleteAllItemsDialog(activity, activity.getString(R.string.custom_dialog_commontitle),
                    activity.getString(R.string.confirm_delete_all_zixuan_items), 0,
                    activity.getString(R.string.custom_dialog_nag), activity.getString(R.string.custom_dialog_pos), cf, bt);
        } else {
            activity.deleteSelectItems(adt);
        }
    }
}
