/*
 * Handler for the watch-chart order screen, running on the Looper of the thread that creates it. A
 * message with what 0 calls changeContractAfter(2) on the activity, and every other message is
 * ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

class WatchChartTakeOrderHandler extends Handler
{
  final WatchChartTakeOrderActivity activity;

  WatchChartTakeOrderHandler(WatchChartTakeOrderActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
		switch (msg.what)
		{
			case 0:
			this.activity.changeContractAfter(2);
			break;
		}
		
  }
}
