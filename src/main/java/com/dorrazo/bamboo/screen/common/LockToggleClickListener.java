/*
 * Click handler for the lock button of the line-drawing toolbar. It flips the locked flag of the
 * selected line group, logs the change and enables or disables the color and width controls to
 * match. It then shows a short message, stamps the model's update time and refreshes the chart.
 * With no complete selected group, it only shows the no-locked-line message. Nothing happens while
 * dashButton reports touch disabled.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class LockToggleClickListener implements View.OnClickListener {
	final DrawLineToolBar owner;
	
	LockToggleClickListener(DrawLineToolBar owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.dashButton.isTouchEnabled()) {
			owner.dashButton.setSelected(false);
			// This toggle is paired with the one at the end of the touch-enabled branch, so
			// together they bracket the lock work.
			owner.dashButton.toggle();
			owner.dismissStylePopup();
			// Only a complete group can be locked or unlocked.
			if (owner.selectedKline.getSelectedGroup() != null &&
					owner.selectedKline.getSelectedGroup().isComplete()) {
				boolean originLocked = owner.selectedKline.getSelectedGroup()
						.isLocked();
				owner.selectedKline.getSelectedGroup().setLocked(!originLocked);
				TradeConditionSync.logFuncTimes(69);
				AppLogger.enqueueLog("Other", "Lines", "DrawingLine set Group lock:" +
						!originLocked + " ruleType="
						+ ((DrawRule)owner.selectedKline.getSelectedGroup()
								.getModel())
						.getLabelSpacing());
				// Locking turns the color and width controls off, and unlocking turns them on,
				// before the button states are refreshed.
				if (!originLocked) { // 当前未锁定,锁定之
					DrawLineToolBar.applyColorWidthEnabled(owner, false);
					owner.refreshButtonStates();
					TradeUtils.showMinMessage(
							0,
							owner.context,
							owner.context.getResources().getString(
									R.string.drawLineLocked),
									2000,
							            0);
				} else { // 当前锁定中，解锁之
					DrawLineToolBar.applyColorWidthEnabled(owner, true);
					owner.refreshButtonStates();
					TradeUtils.showMinMessage(
							0,
							owner.context,
							owner.context.getResources().getString(
									R.string.drawLineUnlocked),
									2000,
							            0);
				}
				((DrawRule)owner.selectedKline.getSelectedGroup().getModel())
						.setLastUpdateTime(
								(int)(System.currentTimeMillis() / 1000));
				// Refreshes only after the model's lock flag and its update time have both been
				// set; the update time is whole seconds since the epoch, cast to int.
				owner.selectedKline.refresh();
			} else {
				TradeUtils.showMinMessage(
						0,
						owner.context,
						owner.context.getResources().getString(
								R.string.noLockedLine),
								2000,
						            0);
			}
			owner.dashButton.toggle();
		}
	}
	
}
