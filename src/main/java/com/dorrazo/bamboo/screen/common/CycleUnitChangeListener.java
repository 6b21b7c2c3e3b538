/*
 * Updates the custom cycle input's hint with the value range for the selected cycle unit, then
 * rebuilds the owner's title text from the anchor view's hint.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.common.log.AppLogger;

class CycleUnitChangeListener implements ToggleButton.SelectionListener {
	final AddCustomCycleLayout layout;

	CycleUnitChangeListener(AddCustomCycleLayout addCustomCycleLayout) {
		layout = addCustomCycleLayout;
	}

	@Override
	public void onSelectionChanged(String[] items, int position, int lastPosition) {
		try {
			String selected = items[position];
			// The unit code is the integer before the first comma of the selected item. For
			// example, an item "24,…" gives 24 and the range "1-24". Codes not listed below leave
			// the range empty, so the hint shows only the value_range label.
			int unit = Integer.parseInt(selected.split(",")[0]);
			String rulerContent = "";
			switch (unit) {
			case 23:
				rulerContent = "1-1440";
				break;
			case 24:
				rulerContent = "1-24";
				break;
			case 25:
				rulerContent = "1-1000";
				break;
			case 27:
				rulerContent = "1-100";
				break;
			case 28:
				rulerContent = "1-20";
				break;
			}
			layout.customCycleInput.setHintFormat(MyApplication.getAppContext().getResources()
					.getString(R.string.value_range)
					+ rulerContent);
			((CycleLayoutListener)layout.listener).owner.titleText.setText(((InputUseTextView) ((CycleLayoutListener)layout.listener).owner.anchorView)
					.getHintText((String) null, (String) null));
			AppLogger.enqueueLog("Other", "Setting", "切换周期单位为："
					+ items[position]);
		} catch (Exception e) {
			// Any failure is logged here and not rethrown. Failures include a non-numeric code, a
			// bad index, or a listener that is not a CycleLayoutListener.
			AppLogger.logException("切换周期单位错误：", e, false);
		}
	}
}
