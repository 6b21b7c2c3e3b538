/*
 * Switches the company list when a different link type is picked in OpenAccountOnLineActivity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.bizlogic.io.OpenAccountOnlineLinkType;

class OpenAccountLinkTypeItemClickListener implements AdapterView.OnItemClickListener {
    final OpenAccountOnLineActivity activity;

    OpenAccountLinkTypeItemClickListener(OpenAccountOnLineActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the current position again does nothing; otherwise the position is stored,
        // dataList is replaced by that link type's companies, the list adapter is invalidated, and
        // the grid highlight moves.
        if (position != this.activity.selectSpinnerPosition) {
            this.activity.selectSpinnerPosition = position;
            this.activity.dataList = ((OpenAccountOnlineLinkType) this.activity.openAccountDownBean.getLinkTypes().get(position)).getCompanys();
            this.activity.adapter.notifyDataSetInvalidated();
            this.activity.spinnerGridAdapter.setSelectedPosition(position);
        }

    }
}
