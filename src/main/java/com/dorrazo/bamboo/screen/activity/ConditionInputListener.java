/*
 * When a panel entry is selected, an InputUseTextView whose type index is 2 sets
 * activity.toggleTimeCondiSetPrice to "-1". Other indexes change nothing, and any other view type
 * throws ClassCastException at the cast.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;

class ConditionInputListener implements PanelHost.OnViewSelectedListener {
	final ConditionAddAndModActivity activity;
	
	ConditionInputListener( ConditionAddAndModActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewSelected(View v, int index) {
		if (2 == ((InputUseTextView) v).getTypeIndex()) {
			activity.toggleTimeCondiSetPrice.setSelectedValue("-1");
		} 
	}
}
