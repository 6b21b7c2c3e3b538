package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

class WatchChartTakeOrderHandler extends Handler
{
  final WatchChartTakeOrderActivity activity;

  WatchChartTakeOrderHandler(WatchChartTakeOrderActivity paramWatchChartTakeOrderActivity) {
    this.activity = paramWatchChartTakeOrderActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
		// Only message 0 is handled; other codes are ignored.
		switch (paramMessage.what)
		{
			case 0:
			this.activity.changeContractAfter(2);
			break;
		}
		
  }
}
