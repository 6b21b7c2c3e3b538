/*
 * Loads variety names through TradeUtils from doInBackground, taking no parameters and returning
 * no result.
 */
package com.dorrazo.advanced.bambooutils.utils;

import com.dorrazo.advanced.common.utils.ParallelTask;

public class BackgroundTask extends ParallelTask<Void, Void, Void>
{

	@Override
	protected Void doInBackground(Void... params)
	{
		TradeUtils.loadVarietyNames();
		return null;
	}

}
