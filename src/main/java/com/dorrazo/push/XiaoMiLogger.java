/*
 * Routes the Xiaomi push SDK's log output to Android logcat at debug level under the tag
 * "XiaoMiPushLog".
 */
package com.dorrazo.push;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

final class XiaoMiLogger implements LoggerInterface
{
	XiaoMiLogger()
	{
	}

	@Override
	public void log(String content)
	{
		// Both overloads use the same tag, so messages with and without a throwable appear
		// together in logcat.
		Log.d("XiaoMiPushLog", content);
	}

	@Override
	public void log(String content, Throwable t)
	{
		Log.d("XiaoMiPushLog", content, t);
	}
}
