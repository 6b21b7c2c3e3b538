/*
 * Turns a tap on one of the two password-change rows into a launch of the password modification
 * screen, passing which password was chosen and the entry source flag.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.R;

/**
 * Description:修改密码界面内部监听
 */
class ModifyPasswordChooserListener implements View.OnClickListener{

	final ModifyPasswordMainActivity activity;
	
	ModifyPasswordChooserListener(ModifyPasswordMainActivity activity) {
		this.activity= activity;
	}
	
	@Override
	public void onClick(View v) {
		// A view that is neither row leaves 0, so the next screen still opens but with no password
		// type chosen.
		int fundOrTrade = 0;//1表示交易密码，2表示资金密码，其余为0
		switch (v.getId()) {
			case R.id.change_tradePwd_click_layout:
				//交易密码
				fundOrTrade = 1;
				break;
			case R.id.change_fundPwd_click_layout:
				//资金密码
				fundOrTrade = 2;
				break;
		}
		Intent intent=new Intent(activity, ModifyPasswordActivity.class);
		intent.putExtra("fundOrTrade", fundOrTrade);
		intent.putExtra("From_flag", ModifyPasswordActivity.CHANGEMAINFLAG);
		// Request code 9 is what the activity will see in its result callback when the modify
		// screen returns.
		activity.startActivityForResultImpl(intent,9);
		activity.animationActivityGoNext();
	}
}
