/*
 * Handles a tap on the agency interface list dialog: it closes the dialog, stores the tapped entry
 * on the activity and passes that same entry to backToLogin.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;

import java.util.List;

class AgencyInterfaceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final NewAgencyActivity activity;
	final List interfaceList;

	AgencyInterfaceItemClickListener(final NewAgencyActivity initializer, final List additionals) {
		activity = initializer;
		interfaceList = additionals;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.interfaceListDialog.dismiss();
		// The tap position is used directly as an index into interfaceList, and the raw element is
		// cast, so each entry must be a FutureInterfaceBean.
		activity.futureInterface = (FutureInterfaceBean) interfaceList.get(position);
		activity.backToLogin(activity.futureInterface);
	}
}
