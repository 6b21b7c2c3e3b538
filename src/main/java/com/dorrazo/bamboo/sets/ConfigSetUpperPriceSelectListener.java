/*
 * Reacts to a choice in the upper-price base-price picker. It mirrors the choice in the input
 * popup if that popup is showing. Choices 0, 1 and 2 map to base price types 1, 2 and 3, written
 * to the activity field, its params and the stored "upperPriceBaseKey". It then sets remind flag
 * 2, refreshes the text views, shows the matching upper price in gray and closes the popup.
 */
package com.dorrazo.bamboo.sets;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.screen.common.PanelHost.CurrencyListener;

/**
 * 点击模式选择 监听
 */
class ConfigSetUpperPriceSelectListener implements CurrencyListener {
	final ConfigSetUpperPriceActivity activity;

	ConfigSetUpperPriceSelectListener(ConfigSetUpperPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCurrencySelected(int currency) {
		if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
			activity.inputPopup.selectOption(currency);
		}

		switch (currency) {
		case 0:
			activity.basePriceType = 1;
			activity.params.putInt("superPriceBasePrice", 1);
			AppUtils.putInt("upperPriceBaseKey", 1);
			break;
		case 1:

			activity.basePriceType = 2;
			activity.params.putInt("superPriceBasePrice", 2);
			AppUtils.putInt("upperPriceBaseKey", 2);
			break;
		case 2:
			activity.basePriceType = 3;
			activity.params.putInt("superPriceBasePrice", 3);
			AppUtils.putInt("upperPriceBaseKey", 3);
			break;
		default:
			break;
		}
		CloudManager.setRemindFlag(2, true);

		activity.refreshTextViews();

		// Any other currency keeps the old base type but still indexes upperPrices, so it must lie
		// within that array's range.
		activity.inputTextView.setText(activity.upperPrices[currency]);
		activity.inputTextView.setTextColor(activity.grayColor);
		activity.labelTextView.setTextColor(activity.bgColor);
		activity.closeInputPopup();

	}
}
