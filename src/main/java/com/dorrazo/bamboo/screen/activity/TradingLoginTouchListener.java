/*
 * On touch-down in the login screen, shows a popup listing the remembered accounts for the current
 * real or simulated mode. Before showing it, the code hides the soft keyboard, clears focus from
 * both inputs and closes the fragment's dialog. It builds a list adapter with the current account
 * preselected and attaches a refresher and an item click handler to it. When there are no
 * remembered accounts, no spinner data or no available account, it may start agency selection
 * instead. Every touch event is consumed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.common.TitleListAdapter;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 触摸监听器，按下时弹出可选账号列表。
 */
class TradingLoginTouchListener implements View.OnTouchListener {

	final TradingLoginActivity activity;

	TradingLoginTouchListener(TradingLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The accounts remembered under type 3 fill the list. The index found later in the
			// type-4 list is used as a position in this list, so the two lists must line up.
			ArrayList<String> titleAccount = TradeUtils.getRememberedAccounts(
					3, new int[] { activity.realOrSimulate });
			if (titleAccount.size() > 0 && activity.spnData.size() > 0 && activity.hasAvailableAccount()) {

				// The map is passed to the adapter empty.
				HashMap<String, StringTriple> accountTitlePrinter = new HashMap<String, StringTriple>();

				String[] accounts = new String[titleAccount.size()];
				titleAccount.toArray(accounts);
				try {
					final InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// getSystemService can return null, and the keyboard hide is skipped then. Any
					// exception is logged without stopping the popup.
					if (imm != null) {
						imm.hideSoftInputFromWindow(activity.getWindow()
								.getDecorView().getWindowToken(), 0);
					}

				} catch (Exception e) {

					AppLogger.logException("隐藏系统输入法出错:", e,
							false);
				}
				activity.edtUser.clearFocus();
				activity.edtPass.clearFocus();
				if (activity.tradingLoginFragment.dialog != null &&
						activity.tradingLoginFragment.dialog.isShowing()) {
					activity.tradingLoginFragment.dialog.dismiss();
				}
				TitleListAdapter adp;
				// The two branches differ only in the final boolean given to the adapter, which
				// comes from whether the status code is accepted.
				if (ServerIpSelector.isStatusCodeAccepted()) {
					// Nothing is preselected (-1) while default text is showing and the last id
					// list is empty. Otherwise the current account key is searched for: a key at
					// position 2 preselects row 2, and a missing key gives -1.
					if (activity.isShowDefaultText && activity.lastCIdInList.isEmpty()){
						adp = new TitleListAdapter(activity.act, accounts, -1, accountTitlePrinter, true);
					}else {
						ArrayList<String> TitleAccount = TradeUtils.getRememberedAccounts(
								4, new int[] { activity.realOrSimulate });
						int j = -1;
						for (int i = 0; i < TitleAccount.size(); i++) {
							if (activity.iAccount.toKey().equals(TitleAccount.get(i))) {
								j = i;
								break;
							}
						}
						adp = new TitleListAdapter(activity.act, accounts, j, accountTitlePrinter, true);
					}

				} else {
					if (activity.isShowDefaultText && activity.lastCIdInList.isEmpty()){
						adp = new TitleListAdapter(activity.act, accounts, -1, accountTitlePrinter, false);
					}else {
						ArrayList<String> TitleAccount = TradeUtils.getRememberedAccounts(
								4, new int[] { activity.realOrSimulate });
						int j = -1;
						for (int i = 0; i < TitleAccount.size(); i++) {
							if (activity.iAccount.toKey().equals(TitleAccount.get(i))) {
								j = i;
								break;
							}
						}
						adp = new TitleListAdapter(activity.act, accounts, j,
								accountTitlePrinter, false);
					}
				}
				// The refresher and the item click handler both receive this listener and the same
				// adapter.
				adp.setListener(new AccountListRefresher(this, adp));
				AccountSelectItemClickListener eventHandler = new AccountSelectItemClickListener(
						this, adp);
				String popupTitle;
				// In middle-platform trial mode a fixed title replaces the localized one;
				// otherwise every "!" is removed from the resource string.
				if (!AppConstants.isMiddlePlatformTrial) {
					popupTitle = MyApplication.getAppContext().getResources()
							.getString(R.string.select_login_account)
							.replace("!", "");
				} else {
					popupTitle = "中台试运行";
				}
				activity.showSelectPopup(adp, popupTitle, eventHandler);
			} else {
				// Agency selection starts only when pendingCount is 0 or 10; any other value does
				// nothing here.
				if (ServerIpSelector.pendingCount == 0) {
					activity.startSelecteAgency();
				} else if (ServerIpSelector.pendingCount == 10) {
					activity.startSelecteAgency();
				}
			}
			// Runs on every touch-down, whether or not the popup opened.
			activity.setWaiPanAccountBtn();

			break;
		}
		// Always returns true, for non-down actions too, so the view's own onTouchEvent never
		// runs.
		return true;
	}
}
