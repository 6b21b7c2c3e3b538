/*
 * Runs ExternalFileMigrator's cloud-login resource transfer in the background; the constructor
 * ignores its argument and the result is null.
 */
package com.dorrazo.bamboo.common.util;

import com.dorrazo.advanced.bambooutils.utils.ExternalFileMigrator;
import com.dorrazo.advanced.common.utils.ParallelTask;

class TradeRefreshTask extends ParallelTask {

	TradeRefreshTask(CloudLoginManager loginManager) {
	}

	@Override
	protected Object doInBackground(Object[] arg0) {

		ExternalFileMigrator.getInstance().transferCloudLoginResources();

		return null;

	}

}
