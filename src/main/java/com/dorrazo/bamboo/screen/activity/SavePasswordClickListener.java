/*
 * Click handler that toggles the activity's userPass flag and shows the new state with a toast and
 * an icon. The on and off icon resource ids come from the caller, so one class serves any icon
 * pair.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.ImageView;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;

class SavePasswordClickListener implements android.view.View.OnClickListener {

	/** 交易界面 */
	final WatchChartTakeOrderActivity activity;
	/** 状态框 */
	final ImageView iconView;
	/** 状态开启图标id */
	final int onIconRes;
	/** 状态关闭图标id */
	final int offIconRes;

	/**
	 * 保存账户密码设定监听
	 * 
	 */
	SavePasswordClickListener(WatchChartTakeOrderActivity activity, final ImageView iconView, final int onIconRes, final int offIconRes) {
		this.activity = activity;
		this.iconView = iconView;
		this.onIconRes = onIconRes;
		this.offIconRes = offIconRes;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// The flag flips first, and the feedback shows the new value: a tap while userPass is
		// false sets it true and shows the save-password message with onIconRes.
		this.activity.userPass = !this.activity.userPass;
		if (this.activity.userPass) {
			AppUtils.showToastShow(R.string.save_password, this.activity, 2000);
			this.iconView.setImageResource(this.onIconRes);
		} else {
			AppUtils.showToastShow(R.string.not_save_password, this.activity, 2000);
			this.iconView.setImageResource(this.offIconRes);
		}
	}
}
