package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;

class StopLossParamClickListener2 extends com.dorrazo.bamboo.screen.common.PanelHost.DismissCallback {
	final ConfigSetStopLossParameterActivity activity;
	StopLossParamClickListener2(ConfigSetStopLossParameterActivity act,PanelHost pop){
		// DismissCallback is an inner class of PanelHost, so it must be created through
		// the popup instance it belongs to.
		pop.super();
		this.activity = act;
	}
	@Override
	public void onDismissed(Bundle params, View selected) {
		// A null selection, or any view other than firstValue or secondValue, changes nothing. The
		// list is rebound before the label and value colors are reset.
		if (selected != null){
			if(selected == activity.firstValue){
				// 更新listview
				activity.bindListViews();
				activity.firstLabel.setTextColor(activity.labelColor);
				activity.firstValue.setTextColor(activity.hintColor);
			}else if(selected == activity.secondValue){
				// 更新listview
				activity.bindListViews();
				activity.secondLabel.setTextColor(activity.labelColor);
				activity.secondValue.setTextColor(activity.hintColor);
			}
		}
	}
}
