/*
 * Checks the password typed into a manual login dialog. If it is accepted, the handler logs the
 * attempt, dismisses the dialog and calls loginChangeAccount with the account and sign captured at
 * construction.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.R;

class ManualLoginDialogListener implements DialogButtonListener {
	final String accountTxt;
	final String currentSign;
	final EditText edtPassword;
	final WatchChartTakeOrderActivity activity;

	ManualLoginDialogListener(final WatchChartTakeOrderActivity activity, final EditText edtPassword, final String accountTxt, final String currentSign) {
		this.activity = activity;
		this.edtPassword = edtPassword;
		this.accountTxt = accountTxt;
		this.currentSign = currentSign;
	}

	@Override
	public void onButtonClick(final View view, final View btn, final int which, final Dialog dialog) {
		final String password;
		// The password is trimmed first. Empty input shows a toast and keeps the dialog open.
		// Length 17 or more is rejected, so 17 characters fail and 16 pass; the hint replaces the
		// specail_1 string with "17".
		if ((password = this.edtPassword.getText().toString().trim()).equals("")) {
			AppUtils.showToastFromRes(R.string.please_inputPassword, this.activity, 2000);
		} else if (password.length() >= 17) {
			String overflowHint = this.activity.getString(R.string.tradeLoginPasswordOverflow).replace(this.activity.getString(R.string.specail_1), "17");
			this.activity.showMyCusttomToast(overflowHint, 2000);
		} else {
			AppUtils.logAppendTwo(AppUtils.newStringBuilder("交易界面，手动输入密码登录"), this.accountTxt, "Trade", "TradeLogin");
			dialog.dismiss();
			this.activity.loginChangeAccount(this.accountTxt, password, this.currentSign);
		}
	}
}
