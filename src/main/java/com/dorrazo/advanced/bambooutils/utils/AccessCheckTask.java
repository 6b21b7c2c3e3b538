package com.dorrazo.advanced.bambooutils.utils;

import com.dorrazo.advanced.common.utils.ParallelTask;

import app.common.log.AppLogger;

/**
 * An empty key counts as success without calling downloadHeadPortrait. The broadcast is posted
 * whatever the result.
 */
class AccessCheckTask extends ParallelTask<Void, Void, Boolean> {
	final CloudManager owner;
	final String key;
	AccessCheckTask(CloudManager cloudManager, String s) {
		owner = cloudManager;
		key = s;
	}
	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			if("".equals(key)) {
				return Boolean.TRUE;//0.忽略
			} else {
				return owner.downloadHeadPortrait(key);
			}
		} catch (Exception e) {
			AppLogger.logException("网络错误", e, false);
		}
		return Boolean.FALSE;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		owner.postHttpBroadcast();
	}

}
