/*
 * Tracks which row is expanded. Toggling a row on stores its position under "selected" in the
 * adapter's selectionState, and toggling that same row off clears the state. Rows with "isNull"
 * set to "true" are ignored. After each toggle the state is handed to the parent adapter, which is
 * refreshed.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import com.dorrazo.bamboo.screen.common.ListExpandItem;

class SelectionListener implements ListExpandItem.OnItemToggleListener {

    final WarningContractAdapter wheel;

    SelectionListener(WarningContractAdapter warningContractAdapter) {
        this.wheel=warningContractAdapter;
    }

    @Override
    public void onItemToggled(ListExpandItem v, boolean checked, int position, String purpose) {
        if(wheel.rows.get(position).get("isNull")!=null&&wheel.rows.get(position).get("isNull").equals("true")){
            return;
        }
        if (checked) {
            wheel.selectionState.put("selected", position); // 记录当前选中项目的 position
            // A row at or after one before the last visible position sets scrollPending: with last
            // visible 10, positions 9 and up do.
            if (position >= wheel.listView.getLastVisiblePosition() - 1) {
                wheel.scrollPending = true;
                if (wheel.parentAdapter != null) {
                    wheel.parentAdapter.setScrollPending(true);
                }
            }
        } else if (wheel.selectionState.containsKey("selected")) {
            if (wheel.selectionState.get("selected") == position) {
                wheel.selectionState.clear();
                v.expanded = false;
            }
        }

        if (wheel.parentAdapter != null) {
            wheel.parentAdapter.setSelectionState(wheel.selectionState);
            wheel.parentAdapter.notifyDataSetChanged();
        }
    }
}
