/*
 * When the share dialog on the transactions analysis screen is dismissed during a share, it
 * reports the cancellation through the callback stored under "cancel" and stops the share timeout
 * task; otherwise it only logs the isShare value.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

import app.common.log.AppLogger;

class ShareDismissListener implements DialogInterface.OnDismissListener {
	ShareDismissListener(TransactionsAnalysisActivity mActivity){
		activity=mActivity;
	}
	final TransactionsAnalysisActivity activity;
	@Override
	public void onDismiss(DialogInterface arg0) {
		if (activity.callBackMap != null && activity.callBackMap.containsKey("cancel")
				&& activity.isShare) {
			CallbackContext mCallBack = activity.callBackMap.get("cancel");
			if (mCallBack != null) {
				PluginResult pluginResult = new PluginResult(
						PluginResult.Status.OK, "");
				// Keeping the callback lets the same cancel callback receive results on later
				// dismissals instead of being released after this one.
				pluginResult.setKeepCallback(true); // Keep callback
				mCallBack.sendPluginResult(pluginResult);
				AppLogger.enqueueLog("Trade", "Analysis","TransactionsAnalysisActivity取消分享");
			}
			// The timeout task is stopped even when the stored callback is null.
			activity.stopShareRequestTimeOutTask();
		}else{
			 AppLogger.enqueueLog("Trade", "Analysis","TransactionsAnalysisActivity取消分享失败，isShare = "+activity.isShare);
		}
	}

}
