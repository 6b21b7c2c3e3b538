/*
 * Implements the market update listener with no behaviour of its own; the activity argument is not
 * stored.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.common.util.MarketChangeManager;

/** ManageHasDoneWarningContractsActivity: 空的更新监听 */
class ManageDoneWarningListener implements MarketChangeManager.UpdateListener {
	ManageDoneWarningListener(final ManageHasDoneWarningContractsActivity activity) {}
}
