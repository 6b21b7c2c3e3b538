/*
 * When a search result is tapped, stores its FutureInterfaceBean in the agency activity and
 * returns to login with it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final NewAgencyActivity activity;

    SearchItemClickListener(NewAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item must be a SearchItem whose object is a FutureInterfaceBean. The field is
        // set before backToLogin, so the activity keeps the same choice it passes on.
        this.activity.futureInterface = ((FutureInterfaceBean)(((SearchItem)this.activity.searchlistView.getItemAtPosition(position)).getObject()));
        this.activity.backToLogin(this.activity.futureInterface);
    }
}
