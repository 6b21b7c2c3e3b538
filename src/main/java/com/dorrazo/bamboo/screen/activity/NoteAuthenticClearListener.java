/*
 * Clears the phone number field on click by setting empty text; other fields and focus are left as
 * they are.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 点击时清空手机号输入框。
 */
class NoteAuthenticClearListener implements View.OnClickListener {

	final NoteAuthenticActivity activity;

	NoteAuthenticClearListener(NoteAuthenticActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.phoneNumView.setText("");
	}
}
