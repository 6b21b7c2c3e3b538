/*
 * Handles the No button of the lot-size prompt shown when adding a drawn-line order. It logs the
 * choice, records "nag" as the click result on the owning DrawLineLayout, cancels the new line and
 * then closes the dialog.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/** "画线下单弹出下单手数提示"对话框中"否"的点击监听 */
class OrderNoConfirmListener implements DialogButtonListener {
	final int choiceIndex;
	final DrawLineLayout owner;

	OrderNoConfirmListener(final DrawLineLayout owner, final int index) {
		this.owner = owner;
		this.choiceIndex = index;
	}

	@Override
	public void onButtonClick(final View view, final View otherView, final int index, final Dialog dialog) {
		AppLogger.enqueueLog("Trade", "Condition", "添加画线下单弹出下单手数提示对话框:用户选择-否");
		// Set before submitting, so the choice is already recorded when cancelNewLine runs.
		this.owner.clickResult = "nag";
		this.owner.cancelNewLine();
		dialog.dismiss();
	}
}
