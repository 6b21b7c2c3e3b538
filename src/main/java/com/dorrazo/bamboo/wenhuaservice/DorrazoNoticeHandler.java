/*
 * Acts on notice messages on the thread that owns this Handler, choosing the action by msg.what.
 * Code 0 resets two static flags. Code 1 joins string lists from the bundle, logs the text and
 * shows it against BambooTradingService.currentContext. Codes 2 and 3 ask that context to show a
 * notice, but only when it is a BaseActivity. Code 4 passes bundle fields to the service's static
 * cloud notice dialog.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

final class DorrazoNoticeHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		int type = msg.what;
		
		switch (type) {
		case 0: {
			// Case 0 only resets state and shows nothing.
			FuturesSocketThread.messageHandled = false;
			BambooDorrazoService.autoConnect = false;
		}
			break;

		case 1: {
			ArrayList content1 = bundle.getStringArrayList("content1");
			ArrayList content2 = bundle.getStringArrayList("content2");
			if (content1 != null) {
				StringBuffer sb = new StringBuffer();
				int n = content1.size();
				// Entries are separated by a blank line, with none after the last one, so
				// ["a","b"] becomes "a\n\nb".
				for (int i = 0; i < n; i++) {
					if (i == n - 1){
						sb.append((String) content1.get(i));
					}
					
					else{
						sb.append((String) content1.get(i) + "\n\n");
					}
						
				}
				AppLogger.enqueueLog("Trade", "Other",sb.toString()); 
				String title = MyApplication.getAppContext().getString(
						R.string.custom_dialog_commontitle);

				AppUtils.showRequestFromBuffer(sb,
						BambooTradingService.currentContext, title, 1, null);
			}
			
			// content2 is handled separately from content1, so a bundle that holds both lists
			// leads to two showRequestFromBuffer calls.
			if(content2 != null){
				StringBuffer sb = new StringBuffer();
				int n = content2.size();
				for (int i = 0; i < n; i++) {
					if (i == n - 1)
						sb.append((String) content2.get(i));
					else
						sb.append((String) content2.get(i) + "\n\n");
				}
				// Unlike content1, the content2 text gets a fixed resource string appended after a
				// blank line.
				sb.append(AppUtils.newStringBuilder("\n\n").append(MyApplication.getAppContext().getString(R.string.yesterdayOpen_CNF_mandatoryFalt)).toString());
				
				AppLogger.enqueueLog("Trade", "Other",sb.toString()); 
				String title = MyApplication.getAppContext().getString(
						R.string.custom_dialog_commontitle);

				AppUtils.showRequestFromBuffer(sb,
						BambooTradingService.currentContext, title, 1, null);
			}
			
		}
			break;
		case 2:
			Context context = BambooTradingService.currentContext;
			if(context instanceof BaseActivity){
				((BaseActivity)context).showDorrazoFlyNotice();
			}
			break;
		case 3:
			Context contextTemp = BambooTradingService.currentContext;
			if(contextTemp instanceof BaseActivity) {
				// msg.obj must hold a View for code 3, or this cast throws ClassCastException.
				View view = (View) msg.obj;
				((BaseActivity)contextTemp).showDorrazoNoticeDialog(contextTemp, view);
			}
			break;
		case 4:
			// Any exception raised while reading the bundle or showing the dialog is logged here
			// and not passed on.
			try{
				String title = bundle.getString("title");
				String message = bundle.getString("message");
				String phoneNum = bundle.getString("phone");
				String buttonA = bundle.getString("button");
				int status = bundle.getInt("times");
				String netId = null;
				// The notice id is prefixed with the current user only when times is 1; for any
				// other value netId stays null.
				if(status==1)
					netId = CloudManager.currentUser+bundle.getString("noticeID");
				BambooDorrazoService.showCloudNoticeDialog(title, message, phoneNum, buttonA, netId);
			}catch(Exception e){
				AppUtils.logExceptionNotice("showDorraZoCloudNotice异常:", e, "Other", "Cloud");
			}
			break;
		default:
			break;
		}
	}
}
