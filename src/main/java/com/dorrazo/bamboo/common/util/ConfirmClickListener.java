/*
 * On click, removes the shared floating news view through the application, but only while that
 * view still has a parent.
 */
package com.dorrazo.bamboo.common.util;

import com.dorrazo.bamboo.trans.option.MyApplication;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener 
{
	
	@Override
	public void onClick(View v) 
	{
		if(PushNewsHelper.floatingNewsView.getParent() != null)
	    {
	    	//移除floatingWindow
	    	MyApplication.getInstance().removeFloatingView(PushNewsHelper.floatingNewsView);
	    }
	}

}
