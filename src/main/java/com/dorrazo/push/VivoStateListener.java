/*
 * Vivo push callback: on a success state it reads the registration id and dispatches it as an
 * INIT_RESULT event named "Vivo"; on any other state it clears the caller's canInit flag and
 * dispatches a STATUS event whose description carries the numeric state. Both paths go through the
 * PushEventDispatcher singleton.
 */
package com.dorrazo.push;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.dorrazo.push.whpush.WHPush;
import com.dorrazo.push.whpush.WHPushItemInitResult;
import com.dorrazo.push.whpush.WHPushItemStatus;

import app.draw.util.common.AppUtils;

final class VivoStateListener implements IPushActionListener
{
	final Context context;
	final boolean[] canInit;

	VivoStateListener(Context context, boolean[] canInit)
	{
		this.context = context;
		this.canInit = canInit;
	}

	@Override
	public void onStateChanged(int state)
	{
		WHPushItemInitResult initResult;
		// States 0 and 1 are both handled as success; every other value takes the failure branch.
		if(0 == state || 1 == state)
		{
			// 初始化成功
			String regid = PushClient.getInstance(this.context).getRegId();
			// An empty registration id sends no event at all, so a dispatched result is always
			// marked succeeded.
			if(!TextUtils.isEmpty(regid))
			{
				initResult = new WHPushItemInitResult();
				if(regid == null || regid.isEmpty())
				{
					initResult.isSucceed = false;
				}
				else
				{
					initResult.isSucceed = true;
				}
				initResult.token = regid;

				WHPush whPush = new WHPush("Vivo", WHPush.ACTION.INIT_RESULT, initResult);
				PushEventDispatcher.getInstance().dispatch(whPush);
			}
		}
		else
		{
			// canInit is a one-element array so the change is visible to whoever created this
			// listener and still holds the array.
			this.canInit[0] = false;

			// 初始化失败
			WHPushItemStatus status = new WHPushItemStatus();
			// concat builds the text from the fixed prefix, the state number and the note, e.g.
			// state 101 gives "...onStateChanged = 101(101表示系统不支持)".
			status.description = AppUtils.concat("push start fail:IPushActionListener.onStateChanged = ", state, "(101表示系统不支持)");

			WHPush whPush = new WHPush(PushManager.PLATFORM_VIVO, WHPush.ACTION.STATUS, status);
			PushEventDispatcher.getInstance().dispatch(whPush);
		}
	}
}
