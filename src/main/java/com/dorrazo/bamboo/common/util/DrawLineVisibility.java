/*
 * Keeps one process-wide set of six line-visibility fields in step with stored boolean flags, and
 * pushes each change to a single listener. Each field holds the inverse of its stored flag: hiding
 * writes true to the flag and false to the field, and loadLineVisibility reads each flag with a
 * default of true and negates it. hideLineType and loadLineVisibility act only once
 * AppUtils.isPrefsReady() is true, while hideAllLines writes regardless. All three pass the
 * listener the six values in the same order.
 */
package com.dorrazo.bamboo.common.util;

import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

public class DrawLineVisibility {

	/**
	 * Receives the six values in the order analysis, order, stop loss, hand, hang, warning, which
	 * is the order every caller in this class uses.
	 */
	public interface LineVisibilityListener {
		void onLineVisibilityChanged(boolean hideAnalysis, boolean hideOrder, boolean hideStopLoss, boolean hideHand, boolean hideHang, boolean hideWarning);
	}

	private static DrawLineVisibility instance;

	private boolean analysisLineHidden;
	private boolean orderLineHidden;
	private boolean stopLossLineHidden;
	private boolean handLineHidden;
	private boolean hangLineHidden;
	private boolean warningLineHidden;

	private LineVisibilityListener listener;

	/**
	 * Created lazily on the first call and never reset, so the fields and the listener last for
	 * the whole process.
	 */
	public static DrawLineVisibility getInstance() {
		if (instance == null) {
			instance = new DrawLineVisibility();
		}
		return instance;
	}

	/**
	 * Type 0 is analysis, 1 is order, 2 covers both stop loss and hand, and 3 is warning; hang is
	 * reached only through hideAllLines. Any other type changes no flag but still notifies the
	 * listener.
	 */
	public void hideLineType(int type) {
		if (AppUtils.isPrefsReady()) {
			switch (type) {
				case 0:
					AppUtils.saveBooleanFlag("hide_draw_line_analysis_key", true);
					analysisLineHidden = false;
					break;
				case 1:
					AppUtils.saveBooleanFlag("hide_draw_line_order_key", true);
					orderLineHidden = false;
					break;
				case 2:
					AppUtils.saveBooleanFlag("hide_stop_loss_line_key", true);
					AppUtils.saveBooleanFlag("hide_hand_line_key", true);
					stopLossLineHidden = false;
					handLineHidden = false;
					break;
				case 3:
					AppUtils.saveBooleanFlag("hide_warning_line_key", true);
					warningLineHidden = false;
					break;
				default:
					break;
			}

			if (listener != null) {
				listener.onLineVisibilityChanged(analysisLineHidden, orderLineHidden, stopLossLineHidden, handLineHidden, hangLineHidden, warningLineHidden);
			}
		}
	}

	public boolean isAnalysisLineHidden() {
		return analysisLineHidden;
	}

	public boolean isOrderLineHidden() {
		return orderLineHidden;
	}

	public boolean isHandLineHidden() {
		return handLineHidden;
	}

	public boolean isHangLineHidden() {
		return hangLineHidden;
	}

	public boolean isStopLossLineHidden() {
		return stopLossLineHidden;
	}

	public boolean isWarningLineHidden() {
		return warningLineHidden;
	}

	public void hideAllLines() {
		AppUtils.saveBooleanFlag("hide_draw_line_analysis_key", true);
		AppUtils.saveBooleanFlag("hide_draw_line_order_key", true);
		AppUtils.saveBooleanFlag("hide_stop_loss_line_key", true);
		AppUtils.saveBooleanFlag("hide_hand_line_key", true);
		AppUtils.saveBooleanFlag("hide_hang_line_key", true);
		AppUtils.saveBooleanFlag("hide_warning_line_key", true);
		warningLineHidden = false;
		handLineHidden = false;
		hangLineHidden = false;
		analysisLineHidden = false;
		orderLineHidden = false;
		stopLossLineHidden = false;
		if (listener != null) {
			listener.onLineVisibilityChanged(analysisLineHidden, orderLineHidden, stopLossLineHidden, handLineHidden, hangLineHidden, warningLineHidden);
		}
	}

	public void loadLineVisibility() {
		if (AppUtils.isPrefsReady()) {
			// When no flags are stored yet, each read returns true, so every field becomes false.
			analysisLineHidden = !AppUtils.readBooleanFlag("hide_draw_line_analysis_key", true);
			orderLineHidden = !AppUtils.readBooleanFlag("hide_draw_line_order_key", true);
			stopLossLineHidden = !AppUtils.readBooleanFlag("hide_stop_loss_line_key", true);
			handLineHidden = !AppUtils.readBooleanFlag("hide_hand_line_key", true);
			hangLineHidden = !AppUtils.readBooleanFlag("hide_hang_line_key", true);
			warningLineHidden = !AppUtils.readBooleanFlag("hide_warning_line_key", true);
			// The value 86 is passed unchanged, and only when at least one field is true.
			if (analysisLineHidden || orderLineHidden || stopLossLineHidden || handLineHidden || hangLineHidden || warningLineHidden) {
				TradeConditionSync.logFuncTimes(86);
			}
			if (listener != null) {
				listener.onLineVisibilityChanged(analysisLineHidden, orderLineHidden, stopLossLineHidden, handLineHidden, hangLineHidden, warningLineHidden);
			}
		}
	}

	/**
	 * Replaces any earlier listener, because only one is held.
	 */
	public void setListener(LineVisibilityListener listener) {
		this.listener = listener;
	}

	public void clearListener() {
		listener = null;
	}
}
