/*
 * Worker thread that requests the Huawei push token with the app id from the services config key
 * "client/app_id" and dispatches it as an INIT_RESULT event named "HuaWei" through
 * PushEventDispatcher. Its flow matches HuaweiInitThread; only the logged error text differs,
 * marking the failure as a start error.
 */
package com.dorrazo.push;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.dorrazo.push.d.Logger2;
import com.dorrazo.push.whpush.WHPush;
import com.dorrazo.push.whpush.WHPushItemInitResult;

import app.config.services.core.ServicesConfig;
import app.config.services.core.impl.ServicesConfigImpl;
import app.draw.util.common.AppUtils;

final class HuaweiStartThread extends Thread
{
	final Context context;

	HuaweiStartThread(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		try
		{
			// The cast assumes ServicesConfig.fromContext returns the ServicesConfigImpl
			// implementation; the app id defaults to null when the key is absent.
			String appId = ((ServicesConfigImpl) ServicesConfig.fromContext(this.context)).getString("client/app_id", null);
			String token = HmsInstanceId.getInstance(this.context).getToken(appId, "HCM");
			// Empty token means nothing is dispatched, so listeners only ever see a succeeded
			// result from this thread.
			if(!TextUtils.isEmpty(token))
			{
				WHPushItemInitResult initResult = new WHPushItemInitResult();
				if(token == null || token.isEmpty())
				{
					initResult.isSucceed = false;
				}
				else
				{
					initResult.isSucceed = true;
				}
				initResult.token = token;

				WHPush whPush = new WHPush("HuaWei", WHPush.ACTION.INIT_RESULT, initResult);
				PushEventDispatcher.getInstance().dispatch(whPush);
			}
		}
		catch(Exception exception)
		{
			// The message is prefixed as a start error so it can be told apart from the init
			// thread's log line.
			Logger2.log(AppUtils.newStringBuilder("huawei push start:error, 启动推送服务报错：").append(exception.getMessage()).toString());
		}
	}
}
