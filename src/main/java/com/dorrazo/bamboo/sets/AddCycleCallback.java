package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.AddCustomCycleLayout;

class AddCycleCallback implements AddCustomCycleLayout.OnCycleAddedListener {
    final SelectActiveCycleActivity activity;

    AddCycleCallback(SelectActiveCycleActivity activity) { this.activity = activity; }

    @Override
    public void onCycleAdded(String text) {
        // A newly added cycle is selected and checked at once.
        activity.selectedCycles.add(text);
        // 插入到末尾的+号之前
        activity.allCycles.add(activity.allCycles.size() - 1, text);
        // checkedStates mirrors allCycles, so the new state goes at the same index, before the add
        // item.
        activity.checkedStates.add(activity.checkedStates.size() - 1, true);
        activity.cycleAdapter.setCheckedStates(activity.checkedStates);
        activity.cycleAdapter.setCycles(activity.allCycles);
        activity.dismissInputMethod();
    }
}
