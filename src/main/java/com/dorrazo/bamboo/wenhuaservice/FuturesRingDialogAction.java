/*
 * Dialog button listener that opens FuturesRingActivity when a URL was given, passing the URL, the
 * isNav flag and the title as extras, and then dismisses the dialog on every click.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.FuturesRingActivity;

class FuturesRingDialogAction implements DialogButtonListener{
	final String msgUrl;
	final Context context;
	//是否显示导航头部
	final boolean isNav;
	final String urlTitle;

	/**
	 * The service argument is not stored.
	 */
	FuturesRingDialogAction(BambooDorrazoService service, String msgUrl, Context context, boolean isNav, String urlTitle) {
		this.msgUrl = msgUrl;
		this.context = context;
		this.isNav = isNav;
		this.urlTitle = urlTitle;
	}

	@Override
	public void onButtonClick(View view, View view2, int which, Dialog dialog) {
		// With a null msgUrl no activity starts, but the dialog is still dismissed below.
		if (msgUrl != null) {
			Intent intent = new Intent(context,
					FuturesRingActivity.class);
			intent.putExtra("webviewType", 4);
			intent.putExtra("msg_url", msgUrl);
			intent.putExtra("is_nav", isNav);
			intent.putExtra("url_title", urlTitle);
			AppForegroundUtil.startActivitySafely(context,
					intent, false);
			// The transition animation runs only when the context is a BaseActivity; any other
			// context just starts the activity.
			if (context instanceof BaseActivity) {
				((BaseActivity) context)
						.animationActivityGoNext();
			}
		}

		dialog.dismiss();
	}
}
