/*
 * Opens the settings check screen from the order dialog and marks the request as an option
 * contract when the contract matches the option rule map.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.util.text.outline.StringBuilderUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.sets.SettingCheckActivity;

import java.util.Map;

class SettingCheckClickListener implements View.OnClickListener {

	final OpenAndStopLossDialog owner;

	SettingCheckClickListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		Intent intent = new Intent(owner.ownerContext, SettingCheckActivity.class);

		// 判断是否为期权合约
		Map<String, OptionRuleBean> optionMap = AppConstants.optionRuleMap;
		// The lookup uses marketId followed by a comma, with nameId passed beside it; a contract
		// that does not match gets no extra.
		if (StringBuilderUtils.containsBuilderKey(new StringBuilder().append(owner.marketId).append(","), owner.nameId, optionMap)) {
			intent.putExtra("FuturOrOptionType", "option");
		}

		// ownerContext must be a WatchChartTakeOrderActivity, because the transition call that
		// follows casts it.
		owner.ownerContext.startActivity(intent);
		((WatchChartTakeOrderActivity) owner.ownerContext).animationActivityGoNext();
	}
}
