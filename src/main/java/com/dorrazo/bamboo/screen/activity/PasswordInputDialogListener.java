/*
 * Handles the confirm button of the password dialog on the funds screen. It checks the typed
 * password, builds the activity's loginKey from the user id, server code and password, and starts
 * a fresh FundDetailThread behind a progress dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.FundDetailThread;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 自定义对话框的按钮监听
 * 
 */

class PasswordInputDialogListener implements DialogButtonListener {

	final FundsSumActivity activity;
	final EditText editText;
	final String userId;
	final String serverCode;

	PasswordInputDialogListener(FundsSumActivity fundssumactivity,EditText $et,
			String userId,String serverCode) {
		activity = fundssumactivity;
		this.editText=$et;
		this.userId=userId;
		this.serverCode=serverCode;
	}

	@Override
	public void onConfirm(View viewButtonOne, View viewButtonTwo, int id,
			Dialog dialog) {
		String psw = editText.getText().toString().trim();
		// The text is trimmed first, so an entry of only spaces counts as empty; the dialog stays
		// open.
		if(psw.equals("")){
			activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.please_inputPassword), 2000);
		}else{
	    	// Passwords of 17 characters or more are rejected, with 17 put into the message's
	    	// placeholder; 16 is the longest accepted length.
	    	if(psw.length()>=17){
	    		//密码超过长度限制
	    		String theFailure = activity.getString(R.string.tradeLoginPasswordOverflow);
				theFailure = theFailure.replace(activity.getString(R.string.specail_1), "17");
	    		activity.showMyCusttomToast(theFailure, 2000);
			}else{
			    dialog.dismiss();
		        AppUtils.appendTwo(new StringBuilder().append("手动输入密码登录"), userId,"Trade","TradeLogin");
			    // The key is built by appending serverCode, a comma and the password to a builder
			    // already holding userId and a comma.
			    activity.loginKey = AppUtils.appendThreeToBuilder(
						new StringBuilder().append(userId).append(",")
					 , serverCode, ","
					 , psw);
				// An earlier thread that is still running is interrupted before the field is
				// overwritten with the new one.
				if (activity.thread != null) {
					if (activity.thread.isAlive()) {
						activity.thread.interrupt();
					}
				}
				activity.thread = new FundDetailThread(activity,
						activity.loginKey);
				activity.thread.start();
				activity.showProgressDialog(2);// 显示后台加载对话框
		    }
		}
	}

}
