/*
 * Click handler that logs the selected index's fields, restores that index's default parameters,
 * then validates and saves them.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.common.log.AppLogger;

import java.util.Arrays;

class ParamResetClickListener implements View.OnClickListener {
	final ConfigIndexParamActitiy activity;
	ParamResetClickListener(ConfigIndexParamActitiy activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		
		// Logging is wrapped so a failed split or lookup never stops the reset below.
		try {
			AppLogger.enqueueLog("App", "Setting", "\u6307\u6807\u53c2\u6570\u6062\u590d\u9ed8\u8ba4\u503c:"+Arrays.toString(activity.indexNames[activity.selectedIndex].split(",")));
		} catch (Exception e) {
		}
		
		// The reset runs before validation and saving, so the defaults are what gets stored.
		ConfigIndexParamActitiy.resetDefaultParams(activity, activity.selectedIndex);
		activity.validateAndSaveParams();
	}
}
