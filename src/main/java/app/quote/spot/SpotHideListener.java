/*
 * Handles the cancel-overlay button: it clears the spot panel, notifies its callback if one is
 * set, then dismisses the dialog, in that order.
 */
package app.quote.spot;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class SpotHideListener implements DialogButtonListener {

	final SpotDataDialog panel;

	SpotHideListener(SpotDataDialog dialog) {
		this.panel = dialog;
	}

	@Override
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {

		AppLogger.enqueueLog("Quote", "SpotData", "点击现货数据对话框取消叠加按钮");

		panel.exitAndClear();
		if (panel.callback != null) {
			panel.callback.onClear();
		}
		dialog.dismiss();
	}
}
