/*
 * Listener that records a newly entered custom cycle in the select-cycle activity, marks it
 * checked, refreshes the grid adapter and hides the keyboard.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.AddCustomCycleLayout;

class AddCycleCallback implements AddCustomCycleLayout.OnCycleAddedListener {
    final SelectActiveCycleActivity activity;

    AddCycleCallback(SelectActiveCycleActivity activity) { this.activity = activity; }

    @Override
    public void onCycleAdded(String text) {
        activity.originalCycles.add(text);
        // 插入到末尾的+号之前
        activity.periodItems.add(activity.periodItems.size() - 1, text);
        // Using the same size - 1 index as periodItems keeps each flag at its item's position, so
        // both lists must end with the "+" entry; the new cycle starts checked.
        activity.checkedFlags.add(activity.checkedFlags.size() - 1, true);
        activity.cycleAdapter.setCheckedFlags(activity.checkedFlags);
        activity.cycleAdapter.reloadItems(activity.periodItems);
        activity.dismissInputMethod();
    }
}
