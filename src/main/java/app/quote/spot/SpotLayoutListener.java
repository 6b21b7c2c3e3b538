/*
 * Layout callback for the spot panel: after a layout it shows the selection tips when no columns
 * were selected before and SHOW_SPOT_SELECT_TIPS is still false, then sets it, and opens the cycle
 * popup if a cache save is pending.
 */
package app.quote.spot;

import android.view.ViewTreeObserver;

import app.draw.util.common.AppUtils;

class SpotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SpotDataDialog panel;

	SpotLayoutListener(SpotDataDialog dialog) {
		this.panel = dialog;
	}

	public void onGlobalLayout() {

		// Removed first so later layouts do not run this again.
		panel.dialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		if (panel.previousColIds.size() == 0) {

			boolean shown = AppUtils.readBooleanPref("SHOW_SPOT_SELECT_TIPS", false);
			if (!shown) {

				SpotDataDialog.showSpotDataTips(panel);
				AppUtils.saveBooleanPref("SHOW_SPOT_SELECT_TIPS", true);
			}
		}

		if (panel.pendingCacheSave) {
			panel.showCyclePopup();
		}
	}
}
