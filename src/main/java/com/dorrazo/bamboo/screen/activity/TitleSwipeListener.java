package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 看盘页标题上下滑：手指上滑切到本页合约列表的下一个合约，下滑切到上一个（同期权波动率页的上下滑切换合约）。
 */
class TitleSwipeListener implements View.OnTouchListener {
	final WatchChartTakeOrderActivity activity;
	float downX;
	float downY;

	TitleSwipeListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 竖向移动超过 10dp 且多于横向才算上下滑
			float dy = event.getY() - downY;
			if (Math.abs(dy) > 10 * activity.dm.density && Math.abs(dy) > Math.abs(event.getX() - downX)) {
				activity.switchContract(dy < 0);
			}
		}
		return true;
	}
}
