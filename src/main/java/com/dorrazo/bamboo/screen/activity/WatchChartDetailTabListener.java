/*
 * Reacts to tab changes in the chart screen's detail view: it remembers the chosen tab index and
 * decides whether the contribution tab is active. isInContribution is rewritten on every
 * selection, and any selection outside the detail view or off the contribution tab sets it false.
 */
package com.dorrazo.bamboo.screen.activity;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.ContractTypeUtils;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class WatchChartDetailTabListener implements CustomTabLayoutCommon.OnTabSelectListener {
final WatchChartTakeOrderActivity activity;

WatchChartDetailTabListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
    this.activity = watchChartTakeOrderActivity;
}

@Override
public void onTabSelected(CustomTabLayoutCommon.TabItem item, int index, String tabTag) {
    int inContribution = 1;
    if (this.activity.currentViewTag.equals("detail")) {
	    // Reselecting the current tab logs nothing; only a real change updates pankouOrChengjiao
	    // and writes an "_SEDD" entry after flushing the logger.
	    if (index != this.activity.pankouOrChengjiao) {
	    	this.activity.pankouOrChengjiao = index;
	        AppLogger.flush();
	        AppLogger.logOperate("Command|" + this.activity.ACTIVITY_FLAG + "_SEDD:" + String.valueOf(index));
	    }
	} 
	if (tabTag.equals("tagContribution") && this.activity.currentViewTag.equals("detail")) {
	    // The flag stays true unless the contract is normal and not special: a special contract or
	    // a non-normal one counts as in contribution, a plain normal one does not.
	    if (!ContractTypeUtils.isSpecialContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId) && ContractTypeUtils.isNormalContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId)) {
	        inContribution = 0;
	    }
      	WatchChartTakeOrderActivity watchChartTakeOrderActivity = this.activity;
      	watchChartTakeOrderActivity.isInContribution = inContribution != 0;
	} else {
		this.activity.isInContribution = false;
	}
}
}
