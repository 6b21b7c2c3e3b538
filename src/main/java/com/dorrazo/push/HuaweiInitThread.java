/*
 * Worker thread that fetches the Huawei push token, using the app id read from the services config
 * under "client/app_id", and reports it as an INIT_RESULT event through PushEventDispatcher under
 * the name "HuaWei". A blank token produces no event, and any exception is only logged as an init
 * error.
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

final class HuaweiInitThread extends Thread
{
	final Context context;

	HuaweiInitThread(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		try
		{
			// Config lookup and token request run inside run(), so the token call blocks this
			// thread rather than the one that started it.
			String appId = ((ServicesConfigImpl) ServicesConfig.fromContext(this.context)).getString("client/app_id", null);
			String token = HmsInstanceId.getInstance(this.context).getToken(appId, "HCM");
			// Only a non-empty token gets past this check, so the result dispatched below is
			// marked succeeded.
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
			// Failures are logged with the exception message only; no failure event is dispatched.
			Logger2.log(AppUtils.newStringBuilder("huawei push init:error, 初始化推送服务报错：").append(exception.getMessage()).toString());
		}
	}
}
