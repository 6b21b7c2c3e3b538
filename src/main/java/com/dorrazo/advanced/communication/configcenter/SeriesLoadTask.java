/*
 * Calls SeriesToTradeConfigManager.loadJsonConfig(context, false, 1) inside ParallelTask's
 * doInBackground and then logs that the read finished. It always returns null.
 */
package com.dorrazo.advanced.communication.configcenter;

import android.content.Context;

import app.common.log.AppLogger;

import com.dorrazo.advanced.common.utils.ParallelTask;

//异步读取SeriesToTradeCon.ini文件
class SeriesLoadTask extends ParallelTask
{
	final Context context;

	SeriesLoadTask(ConfigCenterManager owner, Context context)
	{
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		SeriesToTradeConfigManager.getInstance().loadJsonConfig(context, false, 1);
		AppLogger.enqueueLog("Config", "Other", "SeriesToTradeCon文件异步读取完成");
		return null;
	}
}
