/*
 * Routes the drag-sort list's item actions to the self-built pages adapter. A check logs the page
 * name and deletes the page with that id. A click moves the row to the top and marks the data as
 * changed.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;

import java.util.HashMap;

import lib.common.tools.shared.CommonUtils;

class ZiXuanPageListListener implements ListExpandDeleDragSortItem.OnItemActionListener {

    final ManageZiXuanSelfPagesActivity.AdapterForZiXuanList adapter;

    ZiXuanPageListListener(ManageZiXuanSelfPagesActivity.AdapterForZiXuanList adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemChecked(ListExpandDeleDragSortItem dragSortListView, boolean checked, long id, boolean isLongChecked) {
        // getPositionById turns the list id into an index in mItems, and the name is read under
        // PAGE_NAME before deleteZiXuanContract runs.
        CommonUtils.logConcatTags("删除自选自建页面，页面名：+", (String) ((HashMap) adapter.activity.adapterForZiXuanList.mItems.get(adapter.getPositionById(id))).get(adapter.activity.PAGE_NAME), "App", "Favorite");
        adapter.deleteZiXuanContract(id);
    }

    @Override
    public void onItemClick(ListExpandDeleDragSortItem dragSortListView, int position) {
        adapter.activity.isDataChange = true;
        HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(position);
        // For example, clicking position 3 removes that row and reinserts it at index 0, and
        // former rows 0 to 2 move down by one.
        adapter.remove(position);
        adapter.add(0, item);
    }
}
