package com.dorrazo.bamboo.screen.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class OfficialWeiboClickListener implements View.OnClickListener {
	final DorrazoAboutActivity aboutActivity;
	final TextView           weiboView;

	OfficialWeiboClickListener(DorrazoAboutActivity activity, TextView view) {
		aboutActivity = activity;
		weiboView = view;
	}

	@Override
	public void onClick(View v) {
		PackageInfo packageInfo = null;
		try {
			// NameNotFoundException means the package is not installed; the trace is printed and
			// packageInfo stays null, which selects the web branch below.
			packageInfo = aboutActivity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (packageInfo == null) {
				Uri uri = Uri.parse("https://m.weibo.cn/u/1000000000");
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				aboutActivity.startActivity(intent);
			} else {
				Uri uri = Uri.parse("sinaweibo://userinfo?uid=1000000000");
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				aboutActivity.startActivity(intent);
			}
		} catch (Exception e) {
			((ClipboardManager) aboutActivity.getSystemService("clipboard")).setText(
				weiboView.getText().toString()
			);
			aboutActivity.showMyCusttomToast(
				MyApplication.getAppContext().getResources().getString(R.string.copied_to_clipboard),
				2000
			);
			AppLogger.logException("点击官方微博报错", e, true);
		}
		TradeConditionSync.logFuncTimes(43);
	}
}
