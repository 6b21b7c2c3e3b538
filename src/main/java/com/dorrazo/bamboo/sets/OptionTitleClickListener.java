/*
 * On a click, opens SelectOptionTitleItemActivity for a result with request code 101 from the
 * owning title settings screen, then plays the forward transition.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

class OptionTitleClickListener implements android.view.View.OnClickListener {
	final OptionQuoteListTitleSettingActivity activity;
	OptionTitleClickListener(OptionQuoteListTitleSettingActivity act){
		this.activity = act;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, SelectOptionTitleItemActivity.class);
		activity.startActivityForResultImpl(intent, 101);
		activity.animationActivityGoNext();
	}
}
