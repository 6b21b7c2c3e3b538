/*
 * Click handler for a DrawLineToolBar button: after closing the owner's popups it does nothing
 * more while the panel is locked, otherwise it either resizes the upper layout and runs the
 * delete-line animation, or clears the selected line group and its style popup.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class ChartTakeOrderClickListener implements View.OnClickListener {
	final DrawLineToolBar owner;

	ChartTakeOrderClickListener(DrawLineToolBar drawLineStylePanel) {
		this.owner = drawLineStylePanel;
	}

	@Override
	public void onClick(View view) {
		// Popups are closed even when the panel is locked, because the lock check comes after this
		// call.
		this.owner.dismissAllPopups();
		if (this.owner.panelLocked) {
			return;
		}
		if (!this.owner.panelVisibleFlag && this.owner.showUpLayout) {
			// Sizes are dp converted to pixels; at density 2.0 the layout is 240 by 100 px and the
			// margin is 12 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(DeviceInfo2.displayMetrics.density * 120.0F), (int)(DeviceInfo2.displayMetrics.density * 50.0F));
			params.gravity = Gravity.RIGHT;
			// In portrait the margin sits below the layout, otherwise above it.
			if (WatchChartTakeOrderActivity.isPortrait) {
				params.setMargins(0, 0, 0, (int)(DeviceInfo2.displayMetrics.density * 6.0F));
			} else {
				params.setMargins(0, (int)(DeviceInfo2.displayMetrics.density * 6.0F), 0, 0);
			}
			this.owner.upLayout.setLayoutParams(params);
			this.owner.animateDeleteLine();
		} else {
			// Taken when the panel flag is already set or showUpLayout is false.
			this.owner.selectedKline.removeSelectedGroup();
			this.owner.panelVisibleFlag = false;
			this.owner.dismissStyleSubPopup();
		}
	}
}
