/*
 * Deletes a custom cycle from the select-cycle grid when its delete button is tapped, keeping
 * checkedFlags and items aligned by index. The callback gets the cycle type before either list
 * changes, and the grid is then reloaded without empty entries. Any exception in the process is
 * caught and logged.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteCycleClickListener implements View.OnClickListener {

    final SelectActiveCycleActivity.CycleGridAdapter adapter;

    final int position;

    DeleteCycleClickListener(SelectActiveCycleActivity.CycleGridAdapter gridAdapter, int pos) {
        adapter = gridAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        try {
            boolean isHaveTrueItem = false;
            // Deletion is refused unless some other row is checked, so at least one checked cycle
            // remains. For example, flags [true,false,true] at position 0 pass because index 2 is
            // checked.
            for (int i = 0; i < adapter.checkedFlags.size(); i++) {
                if (adapter.checkedFlags.get(i) == true && i != position) {
                    isHaveTrueItem = true;
                    break;
                }
            }

            if (!isHaveTrueItem) {
                TradeUtils.showMinMessage(0, adapter.activity,
                        MyApplication.getAppContext().getResources().getString(R.string.please_atLeast_saveATime), 2000, 0);
                return;
            }

            String logTag = ((SelectActiveCycleActivity) adapter.activity).tag;
            AppLogger.logOperate("Command|" + logTag + "_删除自定义周期"
                    + (adapter.items.get(position)).split(",")[1]);
            // Items are comma-separated, and the log and the callback both receive the second
            // field.
            adapter.callback.onCycleDeleted(position, (adapter.items.get(position)).split(",")[1]);
            // Both lists are trimmed at the same index so that flag i still describes item i.
            adapter.checkedFlags.remove(position);
            adapter.items.remove(position);

            // Empty strings are filtered from a copy, so adapter.items itself keeps them; only the
            // reload sees the filtered list.
            ArrayList<String> tempArray = (ArrayList<String>) adapter.items.clone();
            Iterator<String> iterator = tempArray.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isEmpty()) {
                    iterator.remove();
                }
            }
            adapter.reloadItems(tempArray);
        } catch (Exception e) {
            AppLogger.logException("执行删除操作错误：", e, false);
        }
    }
}
