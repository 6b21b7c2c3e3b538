/*
 * Moves a clicked cycle row to the top of the adapter, and passes a checked row's id to the
 * adapter for deletion.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;

import java.util.HashMap;

class ActiveCycleSettingDragListener implements ListExpandDeleDragSortItem.OnItemActionListener {

    final CycleListAdapter presenter;

    ActiveCycleSettingDragListener(CycleListAdapter cycleAdapter) {
        presenter = cycleAdapter;
    }

    @Override
    public void onItemClick(ListExpandDeleDragSortItem view,int type) {
                // The change is reported through the callback first; then, for example, the item
                // at index 3 becomes index 0 and rows 0 to 2 shift down by one.
                presenter.callback.onDataChanged();
                HashMap<String,String> item = (HashMap<String,String>) presenter.getItem(type);
                presenter.remove(type);
                presenter.add(0, item);
    }

    @Override
    public void onItemChecked(ListExpandDeleDragSortItem view, boolean checked, long id, boolean forceAllowCheck) {
        presenter.deleteCycleById(id);
    }
}
