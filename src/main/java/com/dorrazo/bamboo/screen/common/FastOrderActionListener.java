/*
 * Reacts to a price-type choice in the fast-order title layout. Id 25 switches the price editor to
 * its over-price style, while ids 21–24 and 28 restore the plain centered style. When the selected
 * view is an InputUseTextView, the choice is also written to the two fast-price preferences.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.Gravity;
import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class FastOrderActionListener implements PanelHost.OnViewSelectedListener {
	final TitleFastOrderLayout layout;
	FastOrderActionListener(TitleFastOrderLayout tLayout){
		layout=tLayout;
	}
	@Override
	public void onViewSelected(View v, int id) {
		// Id 25 turns the limit flag on with the same 2.1474836E9 ceiling, shows the over-price
		// view and right-aligns the text. Mode 0 is used only when the market supports market
		// price, and mode 1 otherwise.
		if (id == 25) {
			layout.priceEdit.setLimitRange(true, 2.1474836E9F, 0);
			layout.overPriceView.setVisibility(View.VISIBLE);
			layout.priceEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			layout.priceEdit.setPadding(0, 0, 4, 0);
			if (TradeUtils.supportsMarketPrice(layout.marketId)) {
				layout.priceEdit.setMode(0);
			}else {
				layout.priceEdit.setMode(1);
			}
			layout.priceEdit.setText(layout.priceEdit.getValue());

			String positionString = TradeUtils.getBidSuperPrice(layout.marketId, layout.nameId);
			String priceBaseString = TradeUtils.getUpperPriceBaseLabel();
			// Shows the bid over-price position and the upper price base label on two lines for
			// 2000 ms.
			TradeUtils.showMinMessage(-1, layout.context, MyApplication.getAppContext().getResources().getString(R.string.currentSuperPricePosition) + positionString + "\n" + MyApplication.getAppContext().getResources().getString(R.string.currentSuperPriceType) + priceBaseString, 2000, 0);
		} else if(id == 21 || id == 22
				|| id == 23 || id == 24
				|| id == 28){
			layout.priceEdit.setLimitRange(false, 2.1474836E9F, 0);
			layout.overPriceView.setVisibility(View.GONE);
			layout.priceEdit.setGravity(Gravity.CENTER);
			layout.priceEdit.setMode(0);
		}
		
		// 记录所选的价格类型
		if(v instanceof InputUseTextView){
			// Ids map to stored types as 21→0, 22→1, 23→4, 24→6 and 25→3, with both keys getting
			// the same value. Any other id, such as 28, stores 3 in both keys when the editor's
			// type index is 3. Otherwise it stores 5 in the price-type key only and leaves the
			// quote key as it was.
			switch (id) {
			case 21:
				AppUtils.saveIntPref(AppConstants.KEY_FAST_PRICE_TYPE, 0);
				AppUtils.saveIntPref(AppConstants.KEY_FAST_QUOTE_PRICE_TYPE, 0);
				break;
			case 22:
				AppUtils.saveIntPref(AppConstants.KEY_FAST_PRICE_TYPE, 1);
				AppUtils.saveIntPref(AppConstants.KEY_FAST_QUOTE_PRICE_TYPE, 1);
				break;
			case 23:
				AppUtils.saveIntPref(AppConstants.KEY_FAST_PRICE_TYPE, 4);
				AppUtils.saveIntPref(AppConstants.KEY_FAST_QUOTE_PRICE_TYPE, 4);
				break;
			case 24:
				AppUtils.saveIntPref(AppConstants.KEY_FAST_PRICE_TYPE, 6);
				AppUtils.saveIntPref(AppConstants.KEY_FAST_QUOTE_PRICE_TYPE, 6);
				break;
			case 25:
				AppUtils.saveIntPref(AppConstants.KEY_FAST_PRICE_TYPE, 3);
				AppUtils.saveIntPref(AppConstants.KEY_FAST_QUOTE_PRICE_TYPE, 3);
				break;
			default:
				if (layout.priceEdit.getTypeIndex() == 3) {
					AppUtils.saveIntPref(AppConstants.KEY_FAST_PRICE_TYPE, 3);
					AppUtils.saveIntPref(AppConstants.KEY_FAST_QUOTE_PRICE_TYPE, 3);
				}else{
					AppUtils.saveIntPref(AppConstants.KEY_FAST_PRICE_TYPE, 5);
				}
				break;
			}
		}
	}
}
