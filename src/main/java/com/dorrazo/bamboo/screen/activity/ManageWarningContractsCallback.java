/*
 * Implements the market-change update listener for the warning-contracts screen; its constructor
 * stores no reference to the activity.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.common.util.MarketChangeManager;

class ManageWarningContractsCallback implements MarketChangeManager.UpdateListener {

	ManageWarningContractsCallback(ManageWarningContractsActivity activity) {
	}

}
