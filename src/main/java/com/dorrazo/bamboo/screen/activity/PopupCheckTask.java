/*
 * Timer task that, while the chart activity's mini popup is showing, sends message 28 to the
 * activity's popup handler.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import java.util.TimerTask;

class PopupCheckTask extends TimerTask
{
    final WatchChartTakeOrderActivity activity;
    
    PopupCheckTask(WatchChartTakeOrderActivity watchcharttakeorderactivity)
    {
        super();
        activity = watchcharttakeorderactivity;
    }

    @Override
    public void run()
    {
        // The field is read once into a local so the null check and isShowing act on the same
        // popup; UI work is left to the handler because this runs on the timer thread.
        PopupWindow miniPopup = activity.miniPopup;
        if (miniPopup != null && miniPopup.isShowing())
            activity.popupHandler.sendEmptyMessage(28);
    }
}
