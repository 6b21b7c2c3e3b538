/*
 * Handles the trading login button. In IP-config mode it opens the server IP popup instead.
 * Otherwise, the account's first cid either opens the in-app online account screen or builds a
 * channel login URL with device and version details. That URL is handed to the system as a VIEW
 * intent.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.struct.ChannelInfo;
import com.dorrazo.bamboo.R;

class TradingLoginClickListener implements View.OnClickListener {

	/** 交易登录界面 */
	final TradingLoginActivity activity;

	/**
	 * 新建一个 TradingLoginClickListener
	 * 
	 * @param activity 交易登录界面
	 */
	TradingLoginClickListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// IP-config mode takes precedence, so no cid is read while it is on.
		if (ServerIpSelector.configIpEnabled) {
			this.activity.showSeletedIpPopup(2);
			return;
		}
		String cid = this.activity.iAccount.getFirst();
		// A null, empty or "-9" cid leaves the click with no effect.
		if (cid == null || cid.equals("") || cid.equals("-9")) {
			return;
		}
		// Only cid "2017" stays inside the app, opening OpenAccountOnLineActivity with openType 1.
		// Every other cid is looked up in linkMap.
		if ("2017".equals(cid)) {
			Intent intent = new Intent(this.activity, OpenAccountOnLineActivity.class);
			intent.putExtra("openType", 1);
			this.activity.startActivtyImpl( intent,false);
			this.activity.animationActivityGoNext();
		} else {
			// Expects linkMap to hold an entry for every other cid.
			ChannelInfo channelInfo = AppConstants.linkMap.get(cid);
			String loginUrl = channelInfo.link;
			// A null or empty link makes the click do nothing.
			if (null != loginUrl && !"".equals(loginUrl)) {
				String scheme = activity.act.getString(R.string.app_scheme);
				// The separator depends on whether the link already has a query. A link with no
				// "?" gets "?ref=android&scheme=…", and one that has a "?" gets
				// "&ref=android&scheme=…".
				if (channelInfo.link.contains("?")) {
					loginUrl += "&ref=android&scheme=" + scheme;
				} else {
					loginUrl += "?ref=android&scheme=" + scheme;
				}
				String fullVersionName = TradeUtils.getFullVersion();// 版本编号
				String versionName = TradeUtils.getVersionCodeText();// 版本名称
				String mac = DeviceInfo2.getMacAddress3(this.activity.act); // mac地址
				String imei = DeviceInfo2.getImei(this.activity.act); // Imei
				String androidID = DeviceInfo2.getAndroidId();// androidID
				String info = "cid=" + cid + "&mac=" + mac + "&imei=" + imei + "&vername=" + fullVersionName + "&vercode=" + versionName
						+ "&androidid=" + androidID;
				// The whole info string is passed through getNormalizedText and sent as a single
				// info parameter, so its inner "&" pairs are not separate URL parameters of
				// loginUrl.
				loginUrl += "&info=" + TradeUtils.getNormalizedText(info);
				Intent intent;
				// The URL is trimmed before parsing, and the VIEW intent lets the system choose an
				// app that handles it.
				intent = new Intent("android.intent.action.VIEW", Uri.parse(loginUrl.trim()));
				this.activity.startActivity(intent);
				this.activity.animationActivityGoNext();
			}
		}
	}
}
