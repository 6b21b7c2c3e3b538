/*
 * Toggles one row's selection in a LossListAdapter and in its linked adapter when present. It then
 * reports two facts to the adapter's listeners: whether any row is selected, and whether all rows
 * are.
 */
package com.dorrazo.bamboo.screen.common;

class ListItemClickListener implements ListExpandItem.OnButtonClickListener {

    final LossListAdapter adapter;

    ListItemClickListener(LossListAdapter lossListAdapter) {
        adapter = lossListAdapter;
    }

    @Override
    public void onButtonClicked(int position) {
        // The linked adapter is toggled at the same position to keep both lists in step.
        adapter.toggleSelection(position);
        if (adapter.linkedAdapter != null) {
            adapter.linkedAdapter.toggleSelection(position);
        }
        // stateListener gets true only when every row is selected, and toggleListener gets whether
        // any row is. With nothing selected, both get false.
        if (adapter.hasSelection()) {
            if (adapter.isAllSelected()) {
                if (adapter.stateListener != null) {
                    adapter.stateListener.onStateChanged(true);
                }
            } else {
                if (adapter.stateListener != null) {
                    adapter.stateListener.onStateChanged(false);
                }
            }
            if (adapter.toggleListener != null) {
                adapter.toggleListener.onToggled(true);
            }
        } else {
            if (adapter.toggleListener != null) {
                adapter.toggleListener.onToggled(false);
            }
            if (adapter.stateListener != null) {
                adapter.stateListener.onStateChanged(false);
            }
        }
    }
}
