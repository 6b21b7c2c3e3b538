/*
 * Keeps the drawing toolbar in step with the line manager's events. A selection change enables or
 * disables color and width and updates the activity title. Completing a line whose rule has label
 * spacing 41 opens the width control and schedules DelayedClickRunnable. On start, upLayout is
 * shown only for a draggable rule with label spacing 109. Every event except onStart ends by
 * refreshing the toolbar buttons.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;

import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

// 线状态变化监听类
class KlineStateListener implements DrawLineManager.DrawListener {

	final DrawLineToolBar host;

	KlineStateListener(DrawLineToolBar panel) {
		this.host = panel;
	}

	// 选中状态发生变化
	@Override
	public void onSelectionChanged(DrawLine preLine, DrawLine curLine) {
		if (curLine != null) {
			
			DrawLineToolBar.applyColorWidthEnabled(this.host, true);
			// The title is set from the new line only in portrait, but on deselection it is
			// cleared in either orientation.
			if ((this.host.context instanceof WatchChartTakeOrderActivity)
					&& (WatchChartTakeOrderActivity.isPortrait))
				((WatchChartTakeOrderActivity) this.host.context)
						.freshDrawLineTitleName(curLine.getText());
		} else {
			DrawLineToolBar.applyColorWidthEnabled(this.host, false);
			if ((this.host.context instanceof WatchChartTakeOrderActivity)) {
				((WatchChartTakeOrderActivity) this.host.context)
						.freshDrawLineTitleName(null);
			}
		}
		// Closes any open style sub-popup before the button states are worked out again.
		this.host.dismissStyleSubPopup();
		this.host.refreshButtonStates();
	}

	@Override
	public void onFinish() {
		this.host.refreshButtonStates();
	}

	@Override
	public void onComplete() {
		DrawLine selectedLine = null;
		DrawRule selectedRule = null;
		if (this.host.selectedKline != null
				&& this.host.selectedKline.getSelectedGroup() != null) {
			selectedLine = this.host.selectedKline.getSelectedGroup();
			selectedRule = (DrawRule) selectedLine.getModel();
		}
		if (selectedRule != null && selectedRule.getLabelSpacing() == 41) {
			this.host.widthClickListener.onClick(null);

			// DelayedClickRunnable runs 500 ms later on the thread that created this Handler.
			new Handler().postDelayed(new DelayedClickRunnable(this), 500L);
		}

		this.host.refreshButtonStates();
	}

	@Override
	public void onStart() {
		if (this.host.upLayout != null) {

			DrawRule selectedRule = null;
			if (this.host.selectedKline != null
					&& this.host.selectedKline.getSelectedGroup() != null) {
				selectedRule = (DrawRule) this.host.selectedKline
						.getSelectedGroup().getModel();
			}
			if (selectedRule != null
					&& selectedRule.getLabelSpacing() == 109
					&& this.host.selectedKline.getSelectedGroup()
							.hasDragTarget()) {
				// 0 is View.VISIBLE and 4 is View.INVISIBLE, so upLayout keeps its space when
				// hidden.
				this.host.upLayout.setVisibility(0);
			} else
				this.host.upLayout.setVisibility(4);
		}
	}
}
