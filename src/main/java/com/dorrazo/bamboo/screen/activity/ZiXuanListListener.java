/*
 * Handles delete and move-to-top actions on rows of the favorites adapter, whose items are string
 * HashMaps. A delete logs the row's contract content and then lets the adapter remove it by id. A
 * click moves the row to index 0 and marks the activity's data as changed.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;

import java.util.HashMap;

import app.draw.util.common.AppUtils;

/**
 * 自选合约列表项删除与置顶的回调
 **/
class ZiXuanListListener implements ListExpandDeleDragSortItem.OnItemActionListener {

    final ManageZiXuanContractsActivity.AdapterForZiXuanList adapter;

    ZiXuanListListener(ManageZiXuanContractsActivity.AdapterForZiXuanList adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemChecked(ListExpandDeleDragSortItem view, boolean isDelete, long id, boolean fromTrade) {
        HashMap<String, String> temp;

        // The id is mapped to a position and the row is read before deleteZiXuanContract runs, so
        // the log still sees the row.
        temp = (HashMap<String, String>) adapter.mItems.get(adapter.getPositionById(id));
        AppUtils.logConcatTags("删除自选：+", temp.get(adapter.activity.CONTRACT_CONTENT_KEY), "App", "Favorite");
        adapter.deleteZiXuanContract(id);
    }

    @Override
    public void onItemClick(ListExpandDeleDragSortItem view, int position) {
        adapter.activity.isDataChange = true;
        Object object = adapter.getItem(position);
        HashMap<String, String> data = (HashMap<String, String>) object;
        // The row is removed before being reinserted at 0, so it ends up in the list only once.
        adapter.remove(position);
        adapter.add(0, data);
    }
}
