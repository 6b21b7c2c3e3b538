/*
 * Relays every broadcast this receiver gets to the broadcast interface of the activity it was
 * built with. The field is read anew on each broadcast, and nothing is forwarded while it is null.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseActivityBroadcastReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	BaseActivityBroadcastReceiver(BaseActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.brocastInterface != null) {
			activity.brocastInterface.onReceive(context, intent);
		}
		intent.getIntExtra("responseKey", 0);
	}
}
