/*
 * Handles a tap on a row of the agency list through the adapter's outer activity. A product group
 * with exactly one item makes that item the chosen future interface and returns to login with it.
 * A group with several items opens a dialog to pick one.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.communication.trade.struct.AccountGroup;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.communication.trade.struct.ProductGroup;

class AgencyItemClickListener implements AdapterView.OnItemClickListener {
    final NewAgencyActivity.AgencyListAdapter adapter;
    final AccountGroup accountGroup;

    AgencyItemClickListener(NewAgencyActivity.AgencyListAdapter listAdapter, AccountGroup productGroups) {
        this.adapter = listAdapter;
        this.accountGroup = productGroups;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps at positions past the last entry are ignored, and a group with no items does
        // nothing either.
        if (position < this.accountGroup.getEntries().size()) {
            ProductGroup group = (ProductGroup) this.accountGroup.getEntries().get(position);
            if (group.getItems().size() == 1) {
                // The chosen interface is stored on the activity first, and then the same value is
                // handed to backToLogin.
                this.adapter.outerActivity.futureInterface = (FutureInterfaceBean) group.getItems().get(0);
                this.adapter.outerActivity.backToLogin(this.adapter.outerActivity.futureInterface);
            } else if (group.getItems().size() > 1) {
                this.adapter.outerActivity.showFutureInterfaceDlg(group.getItems());
            }
        }
    }
}
