/*
 * Handles delete and data-change callbacks from the cycle list adapter on the active cycle
 * settings screen. A delete removes the matching entry from the shared AppConstants.activeCycles
 * list, and both callbacks set the activity's needsSave flag so the screen knows it has changes to
 * save.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.common.constants.AppConstants;

import app.common.log.AppLogger;

import java.util.HashMap;
import java.util.List;

class ActiveCycleSettingDeleteListener implements CycleListAdapter.ItemCallback {

    final ActiveCycleSettingActivity activity;

    ActiveCycleSettingDeleteListener(ActiveCycleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized boolean onDeleteRequested(boolean success, Object position) {
        //不能小于最小数量项
        if (AppConstants.activeCycles.size() <= 1) {
            return false;
        }
        activity.needsSave = true;

        // The cycle type comes from the tapped row's map under activeCycleType and is compared
        // with the second comma-separated field of each stored cycle.
        String activeCycleType = (String) ((HashMap) position).get( "activeCycleType");
        List<String> nameList = AppConstants.activeCycles;
        //遍历已存的周期
        for (String nameStr : nameList) {
            //找到点中的那条数据，将同类型的从已存的周期里删除
            if (activeCycleType.equals(nameStr.split(",")[1])) {
                AppConstants.activeCycles.remove(nameStr);
                AppLogger.logOperate("Command|"+activity.logTag+"_DelActiveCycle: " + nameStr);
                // Only the first matching entry is removed, and the break leaves the for-each
                // right after the list changes instead of iterating on; true is returned even when
                // nothing matched.
                break;
            }
        }

        return true;
    }

    @Override
    public void onDataChanged() {
        activity.needsSave = true;
    }
}
