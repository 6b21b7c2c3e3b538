/*
 * Collapses a row of a LossListAdapter when that row is the one recorded under "selected". The
 * row's button click is then forwarded and the cleared selection is passed to the linked adapter.
 */
package com.dorrazo.bamboo.screen.common;

class ListItemSelectListener implements ListExpandItem.OnExpandChangeListener {

    final LossListAdapter list;

    ListItemSelectListener(LossListAdapter adapter) {
        list = adapter;
    }

    @Override
    public void onExpandChanged(ListExpandItem item, boolean isExpanded, int position, String entrustId, int isCancellable) {

        // Any other position, or an empty selection map, does nothing. A match clears the map,
        // refreshes and collapses the item, and then notifies the button click.
        if (list.selectionState.containsKey("selected") && (Integer) list.selectionState.get("selected") == position) {
            list.selectionState.clear();
            item.refreshContent();
            item.expanded = false;
            list.notifyButtonClick(position, entrustId, isCancellable);
            if (list.linkedAdapter != null) {
                list.linkedAdapter.setSelectionState(list.selectionState);
                list.linkedAdapter.notifyDataSetChanged();
            }
        }

    }

}
