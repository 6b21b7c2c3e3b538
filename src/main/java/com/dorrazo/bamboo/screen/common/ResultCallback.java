package com.dorrazo.bamboo.screen.common;

import com.dorrazo.bamboo.screen.view.widget.listener.OnResultListener;

class ResultCallback implements OnResultListener {
	final KlineStartTimePopup owner;
	ResultCallback(KlineStartTimePopup popup){ owner = popup; }

	@Override
	public void onResult(Object result) {
		// timePicker may not exist yet. Any result re-applies its date, and the result value itself is
		// ignored.
		if (owner.timePicker != null) {
			owner.timePicker.applySelection();
		}
	}
}
