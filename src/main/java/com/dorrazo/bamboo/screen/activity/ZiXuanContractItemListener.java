package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ListExpandDeleSortItem5;

/**
 * 自选合约行的删除确认：进入确认状态的行记为"selected"，确认点击后删除该行。
 */
class ZiXuanContractItemListener implements ListExpandDeleSortItem5.OnConfirmListener {
    final ManageZiXuanContractsActivity5.AdapterForZiXuanList adapter;

    ZiXuanContractItemListener(ManageZiXuanContractsActivity5.AdapterForZiXuanList adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConfirmChanged(ListExpandDeleSortItem5 item, boolean confirming, int position, boolean cm) {
        if (cm) {
            // 确认删除
            adapter.mSelectList.remove(ManageZiXuanContractsActivity5.AdapterForZiXuanList.KEY_SELECT);
            adapter.deleteZiXuanContract(position);
        } else if (confirming) {
            adapter.mSelectList.put(ManageZiXuanContractsActivity5.AdapterForZiXuanList.KEY_SELECT, position);
        } else {
            adapter.mSelectList.remove(ManageZiXuanContractsActivity5.AdapterForZiXuanList.KEY_SELECT);
        }
        adapter.notifyDataSetChanged();
    }
}
