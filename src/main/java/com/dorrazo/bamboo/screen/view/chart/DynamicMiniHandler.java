/*
 * Simulates one minute tick for an OptionVolatilityView: message 0 builds a bean with fixed index
 * and value, hands it to handleMinuteBean and counts a redraw, and other messages are ignored.
 */
package com.dorrazo.bamboo.screen.view.chart;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;

class DynamicMiniHandler extends Handler
{
	final OptionVolatilityView activity;

	DynamicMiniHandler(OptionVolatilityView activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		int what = message.what;
		switch(what)
		{
		case 0:
			DynamicMiniBean vo = new DynamicMiniBean();
			vo.setIndex(3);
			vo.setValue((float) 3276.00);
			// Needs a non-empty dataList; the new time is the last entry's time plus 60.
			int time = activity.dataList.get(activity.dataList.size() - 1).getTime()+ 1 * 1 * 60;
			activity.handleMinuteBean(vo, time);
			activity.redrawCount++;
			return;
		}
	}

}
