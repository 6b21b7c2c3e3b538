/*
 * Handles a tap on an entry in the account-switch list. Each entry is a comma-separated string,
 * and its fields decide between a login-off dialog, a confirmation dialog and a direct switch. A
 * direct switch happens only when no matching or inserted orders are pending. The 500 ms debounce
 * relies on lastClickTime, which lives on the activity and so is shared with it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import app.trade.login.TradeServiceManager;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 切换账号列表点击监听
 */
class AccountSwitchItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Provides the shared lastClickTime as well as the dialogs and login calls this listener
	 * triggers.
	 */
	final WatchChartTakeOrderActivity activity;
	/**
	 * Each entry is cast to String and split on commas; it needs at least five fields, since
	 * indices 0, 1, 2 and 4 are read.
	 */
	final ArrayList accountEntries;

	/**
	 * 构造函数
	 *
	 * @param takeOrderActivity 当前Activity
	 * @param list              切换账号列表
	 */
	AccountSwitchItemClickListener(WatchChartTakeOrderActivity takeOrderActivity, ArrayList list) {
		this.activity = takeOrderActivity;
		this.accountEntries = list;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// A click within 500 ms of the last accepted one is dropped; e.g. clicks at 1000 and 1300
		// ms drop the second (300 < 500), and only accepted clicks update the timestamp.
		if (currentTime - activity.lastClickTime < 500) {
			return;
		} else {
			activity.lastClickTime = currentTime;
		}
		String accountInfoString = (String) accountEntries.get(position);
		String[] accountInfoArray = accountInfoString.split(",");
		// Only a field 4 of exactly "1" opens the login-off dialog; any other value goes on to the
		// switch path.
		if (accountInfoArray[4] != null && !accountInfoArray[4].equals("") && accountInfoArray[4].equals
				("1")) {
			activity.loginOffDialog();
		} else {
			boolean isOrder = TradeServiceManager.getInstance().getService().hasMatchingOrder();//程序标志判断处于挂单的状态
			boolean isAmend = TradeServiceManager.getInstance().getService().hasInsertOrders();//是否修改止损止盈和挂单价格的状态判断
			StringBuffer amendOrder = new StringBuffer();
			// Pending order or amend state blocks a direct switch, so the user must confirm in a
			// dialog built from the message below.
			if (isOrder || isAmend) {//捕获手工操作的下单和修改
				amendOrder.append(MyApplication.getAppContext().getString(R.string.openAndStoploss_havenot_complete));
				String msg;
				// With only isAmend true, msg stays empty and the change-price text is appended
				// alone without the 、 separator; with both true, it follows the order text after
				// 、.
				if (isOrder) {
					msg = AppUtils.newStringBuilder("").append(MyApplication.getAppContext().getString(R.string.takeOrderFanShou)).toString();
				} else {
					msg = "";
				}
				if (isAmend) {
					if (!msg.equals("")) {
						msg = AppUtils.newStringBuilderPair(msg, "、").append(MyApplication.getAppContext().getString(R.string.change_price)).toString();
					} else {
						msg = AppUtils.newStringBuilder(msg).append(MyApplication.getAppContext().getString(R
								.string.change_price)).toString();
					}
				}
				amendOrder.append(msg);
				amendOrder.append(MyApplication.getAppContext().getString(R.string
						.openAndStoploss_havenot_complete_chengeaccount));
				AppLogger.enqueueLog("Trade", "TradeLogin", "显示切换账号提示对话框，显示内容：" + amendOrder.toString());
				// Cancel goes to DismissDialogListener, while confirm passes the already split
				// fields to ChangeAccountDialogListener.
				CustomDepthDialog.createTextDialogWithTwoButtons(activity,
						AppUtils.getAppString(R.string.custom_dialog_commontitle),
						amendOrder.toString(), 1,
						AppUtils.getAppString(R.string.textCancel),
						AppUtils.getAppString(R.string.sure), new DismissDialogListener(this),
						new ChangeAccountDialogListener(this, accountInfoArray)).showWithDepth();
			} else {
				// If field 2 holds a stored password, it is decrypted and used to switch directly.
				// If field 2 is empty, or its decryption fails, the user is asked for a password.
				if (accountInfoArray[2] != null && !accountInfoArray[2].equals("")) {
					try {
						String oldAPassWord = accountInfoArray[2];
						// Any exception thrown here, from decryption or from loginChangeAccount,
						// is logged and falls back to the password prompt.
						String passWord = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", oldAPassWord);
						//切换账号
						activity.loginChangeAccount(accountInfoArray[0], passWord, accountInfoArray[1]);
					} catch (Exception e) {
						AppUtils.logException("交易界面切换账号，密码解密异常：", e, "Trade", "TradeLogin");
						activity.showPutPassWordDialog(accountInfoArray[1], accountInfoArray[0]);
					}
				} else {
					// 要求输入新密码
					activity.showPutPassWordDialog(accountInfoArray[1], accountInfoArray[0]);
				}
			}
		}
	}

}
