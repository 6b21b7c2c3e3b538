/*
 * Handles the outcomes of the appeal request started by ReapplyListener. Message 1 closes the
 * account dialog, message 2 is the timeout, and message 3 carries the server reply as JSON text
 * under the bundle key "value". Every outcome of 2 and 3 stops the worker thread and cancels the
 * progress display. A failure, a timeout or an unparsable reply re-enables button 2 and sets
 * isBound true, so another submission is accepted. A success sets the static initialized flag
 * instead, which makes ReapplyListener ignore every later click.
 */
package com.dorrazo.bamboo.trans.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorrazo.bamboo.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;

class UnlockImposeHandler extends Handler {
	final BambooTradingService service;

	UnlockImposeHandler(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// Dismissal happens only when the dialog exists and is showing; otherwise the message
			// is dropped.
			if ((service.accountDialog != null) && service.accountDialog.isShowing()) {
				service.accountDialog.dismiss();
			}
			break;

		// A timeout gets the same recovery as a failed reply, so the user can retry.
		case 2:
			Toast.makeText(BambooTradingService.currentContext,
					BambooTradingService.currentContext.getString(R.string.unlock_impose_overtime), 0).show();
			AppLogger.enqueueLog("Quote", "Other", "请求超时，请稍后重新尝试");
			service.stopWorkThread();
			service.cancelUnlockProgress("请求超时");
			service.progressDialog.enableButton(2);
			service.isBound = true;
			break;

		case 3:
			try {
				// A reply such as {"status":true} takes the success branch. A missing or
				// non-boolean status, or text that is not JSON, throws JSONException and ends in
				// the failure handling below.
				JSONObject json = new JSONObject(message.getData().get("value").toString());
				boolean success = json.getBoolean("status");

				if (success) {
					Toast.makeText(BambooTradingService.currentContext,
							BambooTradingService.currentContext.getString(R.string.unlock_impose_success), 0).show();
					AppLogger.enqueueLog("Quote", "Other", "提交成功，请及时联系客服进行解封");
					service.stopWorkThread();
					service.cancelUnlockProgress("提交成功");
					// isBound stays false and initialized becomes true, so ReapplyListener returns
					// at once from now on.
					BambooTradingService.initialized = true;
					service.isBound = false;
				} else {
					Toast.makeText(BambooTradingService.currentContext,
							BambooTradingService.currentContext.getString(R.string.unlock_impose_fail), 0).show();
					AppLogger.enqueueLog("Quote", "Other", "提交失败，请稍后重新尝试");
					service.stopWorkThread();
					service.cancelUnlockProgress("提交失败");
					service.progressDialog.enableButton(2);
					service.isBound = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(BambooTradingService.currentContext,
						BambooTradingService.currentContext.getString(R.string.unlock_impose_fail), 0).show();
				AppLogger.enqueueLog("Quote", "Other", "解析解封应答异常 : " + message.getData().get("value").toString());
				service.stopWorkThread();
				service.cancelUnlockProgress("解析失败");
				service.progressDialog.enableButton(2);
				service.isBound = true;
			}
			break;
		}
	}
}
