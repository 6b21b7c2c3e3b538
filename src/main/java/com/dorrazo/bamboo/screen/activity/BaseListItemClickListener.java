/*
 * Forwards a row click in a BaseListActivity's list to its warningDialog, which selects the item
 * at the clicked position.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

class BaseListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseListActivity activity;

    BaseListItemClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, final View view, int aIndex, long aId) {
        // Only the position is used; the clicked view and row id are ignored.
        this.activity.warningDialog.selectItem(aIndex);
    }
}
