/*
 * Handler for FuturesRingActivity that reacts only to message 0, and only while isFirstLoadPage is
 * set. When webType is 1 it first starts BambooDorrazoService with request 18 and
 * isExitAbsolutely. It then clears the static messageHandled and autoConnect flags. Last, it opens
 * either the half-screen cloud login or the cloud web-view login, depending on isHalf. Only the
 * web-view path also finishes this activity with a back animation; the half-screen path leaves it
 * running.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.FuturesSocketThread;

class FuturesRingLoadHandler extends Handler {
	final FuturesRingActivity activity;

	FuturesRingLoadHandler(FuturesRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.isFirstLoadPage) {
				if (activity.webType == 1) {
					Intent service = new Intent(activity, BambooDorrazoService.class);
					service.putExtra("request", 18);
					service.putExtra("isExitAbsolutely", true);
					activity.startService(service);
				}
				FuturesSocketThread.messageHandled = false;
				BambooDorrazoService.autoConnect = false;
				// isHalf is compared as the string "1"; calling equals on the literal keeps a null
				// isHalf on the web-view branch instead of throwing.
				if ("1".equals(activity.isHalf)) {
					Intent intent = new Intent(activity, HalfScreenCloudLoginActivity.class);
					intent.putExtra("login_from_where", 1);
					intent.putExtra("backType", 0);
					intent.putExtra("editable", false);
					activity.startActivtyImpl(intent, false);
				}
				else {
					Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
					intent.putExtra("login_from_where", 1);
					intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoLogin");
					intent.putExtra("backType", 0);
					intent.putExtra("editable", false);
					activity.startActivtyImpl(intent, true);
					activity.finish();
					activity.animationActivityGoBack();
				}
			}
			break;
		}
	}
}
