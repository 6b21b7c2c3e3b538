/*
 * Handler for the cloud login page. Message 1 reports a request timeout: when loginFromWhere is 2
 * it stops the service worker. It then sends {"result":{"timeout":<localized text>}} back through
 * the Cordova callback stored for the task id. Finally it cancels that task's entry in
 * asyncTaskTimeMap. Message 2 hides relativeLayout, and other codes are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

class LoginTimeoutHandler2 extends Handler {
	final BaseDorraZoCloudLoginActivity activity;

	LoginTimeoutHandler2(BaseDorraZoCloudLoginActivity initializer) {
		activity = initializer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.loginFromWhere == 2) {
				BambooDorrazoService.stopWorker();
			}
			try {
				String timeout = MyApplication.getAppContext().getResources().getString(R.string.requestTimeOut);
				JSONObject result = new JSONObject();
				JSONObject timeoutJSON = new JSONObject();
				timeoutJSON.put("timeout", timeout);
				result.put("result", timeoutJSON);
				// With no "id" in the message bundle, taskID is null, so no key in
				// asyncTaskTimeMap matches and no task is cancelled.
				Bundle data = msg.getData();
				String taskID = data.getString("id");
				if (activity.getActionCallBack(taskID) != null) {
					// The timeout is sent as an OK result; only the "timeout" key inside "result"
					// marks it as a timeout.
					PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, result);
					// If you don't keep the callback, then the JS will free the callback.
					mPlugin.setKeepCallback(true);
					activity.getActionCallBack(taskID).sendPluginResult(mPlugin);
				}
				Set<String> taskIDs = activity.asyncTaskTimeMap.keySet();
				for (String tid : taskIDs) {
					if (tid.equals(taskID)) {
						if (activity.asyncTaskTimeMap.get(tid) != null) {
							activity.asyncTaskTimeMap.get(tid).cancel(true);
						}
					}
				}
			} catch (JSONException je) {
			}
			break;
		case 2:
			activity.relativeLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
