/*
 * Calls ConfigCenterCache.loadChangeMonthData(context, false) inside ParallelTask's doInBackground
 * and then logs that the read finished. It always returns null, so callers get no result value.
 */
package com.dorrazo.advanced.communication.configcenter;

import android.content.Context;

import app.common.log.AppLogger;

import com.dorrazo.advanced.common.utils.ParallelTask;

//异步读取ChangeMonthEx.json文件
class ChangeMonthExLoadTask extends ParallelTask
{
	final Context context;

	ChangeMonthExLoadTask(ConfigCenterManager owner, Context context)
	{
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		ConfigCenterCache.loadChangeMonthData(context, false);
		AppLogger.enqueueLog("Config", "Other", "ChangeMonthEx文件异步读取完成");
		return null;
	}
}
