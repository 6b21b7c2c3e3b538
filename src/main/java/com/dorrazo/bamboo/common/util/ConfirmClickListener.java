package com.dorrazo.bamboo.common.util;

import android.view.View;

/**
 * On click, closes the floating news window if it is showing.
 */
final class ConfirmClickListener implements View.OnClickListener 
{
	
	@Override
	public void onClick(View v) 
	{
		if(PushNewsHelper.floatingNewsView.isShowing() == true)
	    {
	    	//移除floatingWindow
	    	PushNewsHelper.floatingNewsView.dismiss();
	    }
	}

}
