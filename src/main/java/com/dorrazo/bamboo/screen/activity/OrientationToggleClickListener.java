/*
 * Click listener that flips the history chart screen between portrait and landscape by passing the
 * opposite of its current isPortrait flag to setMyLockScreenOrientatioin.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class OrientationToggleClickListener implements View.OnClickListener{
	OrientationToggleClickListener(TlineHistoryActivity mActivity){
		activity=mActivity;
	}
	final TlineHistoryActivity activity;
	@Override
	public void onClick(View arg0) {

		activity.setMyLockScreenOrientatioin(!activity.isPortrait);
	
		
	}
}
