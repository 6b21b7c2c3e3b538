/*
 * When the price input's focus callback fires, this opens ConfigSetTradeParam with request code 6.
 * It passes both titles, activityFlag "upper", the exchange number and the product and contract
 * names, then plays the forward transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.sets.ConfigSetTradeParam;

class LongPressSetTradeParamListener implements InputUseTextView.OnFocusListener {
	final ConditionAddAndModActivity activity;

	LongPressSetTradeParamListener(final ConditionAddAndModActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(final View view) {
		AppLogger.logAction("Trade", "Setting", "长按超价进入超价页面");
		final Intent intent = new Intent(this.activity, ConfigSetTradeParam.class);
		String s = this.activity.getResources().getString(R.string.setTradeParamMainTitle);
		intent.putExtra("titleBreedContract", s);
		s = this.activity.getResources().getString(R.string.setTradeParamContractTitle);
		intent.putExtra("titleContract", s);
		intent.putExtra("activityFlag", "upper");
		intent.putExtra("tradeId", this.activity.exhangeNo);
		final String varietyName = TradeUtils.normalizeVarietyName(this.activity.contractName, this.activity.marketId);
		// For marketId 27, pName is the raw contract name. Every other market sends the name as
		// normalized by TradeUtils.normalizeVarietyName.
		if (this.activity.marketId == 27) {
			s = this.activity.contractName;
		} else {
			s = varietyName;
		}
		intent.putExtra("pName", s);
		intent.putExtra("cName", this.activity.contractName);
		this.activity.startActivityForResultImpl(intent, 6);
		this.activity.animationActivityGoNext();
	}
}
