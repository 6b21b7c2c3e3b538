/*
 * Callback that receives bar actions as an integer code, with an optional view, text and extras.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public interface OnKeyboardActionListener {
	void onKeyboardAction(View view, int action, MotionEvent event,
			String text, Bundle extras);
}
