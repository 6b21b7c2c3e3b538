/*
 * Touch listener for the tip dialog's next button that reacts only to press-down events. Each
 * press either relabels the button for the next page or, once the tip reports no more content,
 * stops drawing, dismisses the dialog and notifies its dismiss listener.
 */
package com.dorrazo.advanced.gifsurfaceview.view;

import android.view.MotionEvent;
import android.view.View;

import app.common.log.AppLogger;

/*package*/class ButtonTouchListener implements View.OnTouchListener {
	private final GifTipDialog dialog;

	/*package*/ButtonTouchListener(GifTipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getActionMasked()
				|| MotionEvent.ACTION_POINTER_DOWN == event.getActionMasked()) {

			// hasContent delegates to the page's advance(), so it runs once per press-down.
			if (dialog.tipView.hasContent()) {
				if (dialog.tipView.hasNextTip()) {
					dialog.nextButton.setText("下一步");
				} else {
					dialog.nextButton.setText("我知道了");
				}
				AppLogger.enqueueLog("Other", "Other", "点击全屏提示下一步按钮");
			} else {
				dialog.tipView.stopDrawing();
				dialog.dismiss();
				GifTipDialog.DismissListener listener = dialog.dismissListener;
				if (listener != null) {
					listener.onDismiss();
				}
				AppLogger.enqueueLog("Other", "Other", "点击全屏提示关闭按钮");
			}

		}
		// Every event, including moves and releases, is reported as handled.
		return true;
	}

}
