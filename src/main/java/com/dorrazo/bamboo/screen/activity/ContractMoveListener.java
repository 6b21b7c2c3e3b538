/*
 * Handles move-up and move-down actions on a row of the watchlist contract list. It keeps the
 * highlighted "selected" index pointing at the same contract after two rows swap.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ListExpandDeleSortItem5;

class ContractMoveListener implements ListExpandDeleSortItem5.OnRowActionListener {
    final ManageZiXuanContractsActivity5.AdapterForZiXuanList adapter;

    ContractMoveListener(ManageZiXuanContractsActivity5.AdapterForZiXuanList adapterForZiXuanList) {
        this.adapter = adapterForZiXuanList;
    }

    @Override
    public void onRowAction(ListExpandDeleSortItem5 view, int position, int type) {
        // Actions are ignored while a drag is already in progress; otherwise the drag is started
        // and the activity is marked as changed.
        if (!this.adapter.mListView.dragging) {
            int selectedIndex;
            this.adapter.activity.dragListView.startDrag(type);
            this.adapter.activity.isDataChange = true;
            if (this.adapter.mSelectList.containsKey("selected")) {
                selectedIndex = ((Integer) this.adapter.mSelectList.get("selected")).intValue();
            } else {
                // -1 means no row is highlighted, so the selection is left alone.
                selectedIndex = -1;
            }
            switch (type) {
                case 1:
                    // Moving up swaps rows position-1 and position. With row 3 selected, moving
                    // row 3 gives 2; with row 2 selected, moving row 3 gives 3. A selected row 0
                    // stays 0.
                    if (-1 != selectedIndex) {
                        if (position == selectedIndex) {
                            if (position - 1 >= 0) {
                                this.adapter.mSelectList.put("selected", Integer.valueOf(position - 1));
                            }
                        } else if (position - 1 == selectedIndex) {
                            this.adapter.mSelectList.put("selected", Integer.valueOf(position));
                        }
                    }
                    this.adapter.moveContractUp(position);
                    return;
                case 2:
                    // Mirror of the up case. With row 3 selected, moving row 3 down gives 4, but
                    // only if row 4 exists in mData. With row 4 selected, moving row 3 down gives
                    // 3.
                    if (-1 != selectedIndex) {
                        if (position == selectedIndex) {
                            if (position + 1 < this.adapter.mData.size()) {
                                this.adapter.mSelectList.put("selected", Integer.valueOf(position + 1));
                            }
                        } else if (position + 1 == selectedIndex) {
                            this.adapter.mSelectList.put("selected", Integer.valueOf(position));
                        }
                    }
                    this.adapter.moveContractDown(position);
                    return;
                default:
                    return;
            }
        }
    }
}
