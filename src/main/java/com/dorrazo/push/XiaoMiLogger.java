package com.dorrazo.push;

import android.util.Log;

import app.push.sdk.common.logger.PushSdkLogger;

/**
 * Sends push SDK log lines to logcat at debug level under the tag "XiaoMiPushLog".
 */
final class XiaoMiLogger implements PushSdkLogger
{
	XiaoMiLogger()
	{
	}

	@Override
	public void log(String content)
	{
		Log.d("XiaoMiPushLog", content);
	}

	@Override
	public void log(String content, Throwable t)
	{
		Log.d("XiaoMiPushLog", content, t);
	}
}
