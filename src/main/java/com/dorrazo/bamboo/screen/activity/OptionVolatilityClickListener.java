/*
 * Click handler for the three cycle buttons of the option volatility popup. It records the chosen
 * index (0–2) in cyclePopup_position, and marks the chosen text view as not clickable with
 * popupBgColor. The other two become clickable with a transparent background. Any of the three
 * views may be null and is then skipped. Volatility is requested again after any matching click.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.R;

class OptionVolatilityClickListener implements android.view.View.OnClickListener {

	/** 期权波动率界面 */
	final OptionVolatilityActivity activity;

	/**
	 * 新建一个 OptionVolatilityClickListener
	 * 
	 * @param activity 期权波动率界面
	 */
	OptionVolatilityClickListener(OptionVolatilityActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// The code after the switch runs for every view, including an unmatched id. In that case
		// cyclePopup_position and the highlights stay as they were, but the request, clickCycleBtn
		// and the usage log still happen.
		switch (view.getId()) {
		case R.id.volatility_cyclePopup_1:
			this.activity.cyclePopup_position = 0;
			if (this.activity.textView != null) {
				this.activity.textView.setClickable(false);
				this.activity.textView.setBackgroundColor(this.activity.popupBgColor);
			}
			if (this.activity.textView2 != null) {
				this.activity.textView2.setClickable(true);
				this.activity.textView2.setBackgroundColor(this.activity.getResources().getColor(R.color.color_transparent));
			}
			if (this.activity.textView3 != null) {
				this.activity.textView3.setClickable(true);
				this.activity.textView3.setBackgroundColor(this.activity.getResources().getColor(R.color.color_transparent));
			}
			break;
		case R.id.volatility_cyclePopup_2:
			this.activity.cyclePopup_position = 1;
			if (this.activity.textView2 != null) {
				this.activity.textView2.setClickable(false);
				this.activity.textView2.setBackgroundColor(this.activity.popupBgColor);
			}
			if (this.activity.textView != null) {
				this.activity.textView.setClickable(true);
				this.activity.textView.setBackgroundColor(this.activity.getResources().getColor(R.color.color_transparent));
			}
			if (this.activity.textView3 != null) {
				this.activity.textView3.setClickable(true);
				this.activity.textView3.setBackgroundColor(this.activity.getResources().getColor(R.color.color_transparent));
			}
			break;
		case R.id.volatility_cyclePopup_3:
			this.activity.cyclePopup_position = 2;
			if (this.activity.textView3 != null) {
				this.activity.textView3.setClickable(false);
				this.activity.textView3.setBackgroundColor(this.activity.popupBgColor);
			}
			if (this.activity.textView2 != null) {
				this.activity.textView2.setClickable(true);
				this.activity.textView2.setBackgroundColor(this.activity.getResources().getColor(R.color.color_transparent));
			}
			if (this.activity.textView != null) {
				this.activity.textView.setClickable(true);
				this.activity.textView.setBackgroundColor(this.activity.getResources().getColor(R.color.color_transparent));
			}
			break;
		}

		// 按所选周期重新请求波动率
		this.activity.requestVolatility(2);

		// Runs after the new request has been issued, and the usage count for this function is
		// logged last.
		this.activity.clickCycleBtn();
		TradeConditionSync.logFuncTimes(183);

	}
}
