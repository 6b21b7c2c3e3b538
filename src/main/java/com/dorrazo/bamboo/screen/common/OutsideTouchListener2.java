/*
 * Dismisses the panel's clipboard popup when an ACTION_OUTSIDE event arrives, and always returns
 * false so the touch is never consumed here.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener2 implements View.OnTouchListener
{
	final DrawLineToolBar panel;
	
	OutsideTouchListener2 (DrawLineToolBar panel)
	{
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			panel.dismissClipboardPopup();
		}
		return false;
	}
	
}
