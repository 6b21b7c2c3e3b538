/*
 * Reacts to the deletion of a custom cycle on the select-cycle screen. It removes the cycle from
 * the custom-cycle layout when that layout exists, drops the first chosen cycle whose second comma
 * field equals the key, and removes the matching grid item.
 */
package com.dorrazo.bamboo.sets;

import java.util.Iterator;

import app.helper.text.util.TextBuildUtils;

class DeleteCycleListener implements SelectActiveCycleActivity.SelectionCallback {
    final SelectActiveCycleActivity activity;

    DeleteCycleListener(SelectActiveCycleActivity activity) { this.activity = activity; }

    @Override
    public void onCycleDeleted(int cyclePeriod, String cycleKey) {
        try {
            //删除的是自定义周期
            if (activity.addCustomLayout != null)
                activity.addCustomLayout.removeCustomCycle(cycleKey);
            //从已选周期中移除与type相同的项
            for (int timeIndex = 0; timeIndex < activity.originalCycles.size(); timeIndex++) {
                String timeString = activity.originalCycles.get(timeIndex);
                if (timeString.split(",")[1].equals(cycleKey)) {
                    activity.originalCycles.remove(timeIndex);
                    // Breaking after one removal also keeps the index loop from skipping the
                    // element that shifts into timeIndex.
                    break;
                }
            }

            //判断系统自定义周期

            Iterator<String> it = activity.periodItems.iterator();

            // Iterator.remove lets periodItems shrink while it is being walked.
            while (it.hasNext()) {
                String x = it.next();
                int type_s = Integer.parseInt(x.split(",")[1]);
                // Only items whose type number exceeds 230 can be removed. With key "235", an item
                // "x,235" is removed, while "y,12" is skipped.
                if (type_s > 230)
                    if (type_s == Integer.parseInt(cycleKey)) {
                        it.remove();
                        break;
                    }
            }
        } catch (Exception e) {
            // Errors such as a non-numeric field reaching parseInt are logged rather than thrown.
            TextBuildUtils.logAppendException(new StringBuilder(), activity.tag,
                    "删除自定义周期监听事件处理逻辑错误：", e, false);
        }
    }
}
