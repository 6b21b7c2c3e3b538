/*
 * Reacts to keys chosen on the host panel by setting up the fast order price field and saving the
 * chosen price type. Index 22 turns on the value limit and the over-price indicator, then shows a
 * message with the current super-price settings. Indexes 16 to 19 and 28 turn both off. After
 * that, and only when the chosen view is an InputUseTextView, the index decides which values go
 * into the two price type preferences.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.draw.util.common.AppUtils;

class KeyActionListener implements PanelHost.OnViewSelectedListener {

	final PanelHost host;

	KeyActionListener(PanelHost popup) {
		this.host = popup;
	}

	@Override
	public void onViewSelected(View view, int index) {
		if (index == 22) {
			// The upper bound is Integer.MAX_VALUE as a float and the lower bound is 0.
			this.host.fastOrderPrice.setLimitRange(true, 2147483647.0F, 0.0F);
			this.host.priceOverFastOrder.setVisibility(View.VISIBLE);
			// 21 is Gravity.RIGHT|CENTER_VERTICAL; the other branch uses 17, which is
			// Gravity.CENTER.
			this.host.fastOrderPrice.setGravity(21);
			this.host.fastOrderPrice.setPadding(0, 0, 4, 0);

			// Mode 0 is used when the selected index supports market price and 1 otherwise; the
			// current value is then set again as the text after the mode change.
			if (TradeUtils.supportsMarketPrice(this.host.selectedIndex)) {
				this.host.fastOrderPrice.setMode(0);
			} else {
				this.host.fastOrderPrice.setMode(1);
			}
			this.host.fastOrderPrice.setText(this.host.fastOrderPrice.getValue());

			String currentSuperPricePosition = TradeUtils.getBidSuperPrice(this.host.selectedIndex,
					this.host.marketType);
			String currentSuperPriceType = TradeUtils.getUpperPriceBaseLabel();
			TradeUtils.showMinMessage(-1, this.host.activity,
					MyApplication.getAppContext().getResources().getString(R.string.currentSuperPricePosition)
							+ currentSuperPricePosition
							+ "\n" + MyApplication.getAppContext().getResources().getString(R.string.currentSuperPriceType)
							+ currentSuperPriceType,
					2000, 0);
		} else if ((index == 16) || (index == 17) || (index == 18) || (index == 19)
				|| (index == 28)) {
			this.host.fastOrderPrice.setLimitRange(false, 2147483647.0F, 0.0F);
			this.host.priceOverFastOrder.setVisibility(View.GONE);
			this.host.fastOrderPrice.setGravity(17);
			this.host.fastOrderPrice.setMode(0);
		}

		// The field setup above runs for any view, but preferences are saved only for an
		// InputUseTextView.
		if (!(view instanceof InputUseTextView)) {
			return;
		}
		// Each listed index writes the same code to both keys, so 18 saves 4 and 22 saves 3; index
		// 28 gets both the setup above and the shared group below.
		switch (index) {
		case 16:
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeKey, 0);
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeLastKey, 0);
			break;
		case 17:
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeKey, 1);
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeLastKey, 1);
			break;
		case 18:
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeKey, 4);
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeLastKey, 4);
			break;
		case 19:
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeKey, 6);
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeLastKey, 6);
			break;
		case 22:
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeKey, 3);
			AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeLastKey, 3);
			break;
		case 21:
		// Index 21 and any index not listed save nothing.
		default:
			break;
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 20:
		case 28:
			// For indexes 0 to 15, 20 and 28: type index 3 saves 3 to both keys. Otherwise only
			// horizontalToPriceTvTypeKey becomes 5 and the default keeps its value.
			if (this.host.fastOrderPrice.getTypeIndex() == 3) {
				AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeKey, 3);
				AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeLastKey, 3);
			} else {
				AppUtils.saveIntPref(AppConstants.horizontalToPriceTvTypeKey, 5);
			}

		}
	}
}
