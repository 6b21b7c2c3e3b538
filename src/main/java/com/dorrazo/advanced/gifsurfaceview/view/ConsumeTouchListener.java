/*
 * Touch listener that reports every event as handled, so touches on the tip surface go no further.
 */
package com.dorrazo.advanced.gifsurfaceview.view;

import android.view.MotionEvent;
import android.view.View;

/*package*/class ConsumeTouchListener implements View.OnTouchListener {
	/*package*/ConsumeTouchListener(GifTipDialog dialog) {
		
	}
		
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}
	
}
