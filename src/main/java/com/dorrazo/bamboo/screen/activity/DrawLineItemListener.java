/*
 * Handles row actions in the draw-line analysis list: a click moves that row to the top of the
 * adapter and marks the activity's data as changed, and a check logs the row's Text1 and Text2
 * values before deleting the item by its adapter id.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import java.util.HashMap;

class DrawLineItemListener implements ListExpandDeleDragSortItem.OnItemActionListener {
    final ManageDrawLineAnalysisActivity.MyAdapter adapter;
    DrawLineItemListener(ManageDrawLineAnalysisActivity.MyAdapter in) {adapter = in;}

    @Override
    public void onItemClick(ListExpandDeleDragSortItem item, int position) {
        adapter.activity.isDataChange = true;
        HashMap<String, String> map = adapter.getItem(position);//移动的项
        // The map is read before removal so it survives it, and removing before inserting at 0
        // keeps the row from appearing twice.
        adapter.remove(position);
        adapter.add(0, map);
    }

    @Override
    public void onItemChecked(ListExpandDeleDragSortItem item, boolean isChecked, long adapterId, boolean isItemClick) {
        String contractName = adapter.getItem(adapter.getPositionById(adapterId)).get("Text1");
        AppLogger.enqueueLog("App", "Lines"
                , AppUtils.concatFourStr("删除画线：",contractName," cycle:"
                        ,adapter.getItem(adapter.getPositionById(adapterId)).get("Text2")));
        adapter.delDrawLineItem(adapterId);
    }
}
