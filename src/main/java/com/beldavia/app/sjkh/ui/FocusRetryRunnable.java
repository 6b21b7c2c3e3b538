/*
 * Restarts autofocus with refocusCallback only while previewStarted is set, so the five-second
 * focus loop stops once capture or cancel clears the flag.
 */
package com.beldavia.app.sjkh.ui;

class FocusRetryRunnable implements Runnable {

	final FocusDelayCallback focusDelayCallback;

	FocusRetryRunnable(FocusDelayCallback focusDelayCallback) {
		this.focusDelayCallback = focusDelayCallback;
	}

	@Override
	public void run() {
		if (focusDelayCallback.activity.previewStarted) {
			focusDelayCallback.activity.camera.autoFocus(focusDelayCallback.activity.refocusCallback);
		}
	}
}
