/*
 * Handles a date picked in one calendar view. Other calendar views of the same matching connected
 * session lose their selection, and the date is then passed on to the host's own listener. The
 * host supplies accountList, options, calendarViews and calendarListener. If the host has no
 * calendarListener, the pick is logged instead.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.advanced.communication.trade.struct.SessionState;
import com.dorrazo.bamboo.screen.view.calendar.data.CalendarDay;
import com.dorrazo.bamboo.screen.view.dateview.view.CalendarView;

import app.common.log.AppLogger;

class CalendarDateSelectListener implements CalendarView.CalendarDateListener
{

    final PanelHost host;

    CalendarDateSelectListener(PanelHost panelHost)
    {
        host = panelHost;
    }

    @Override
    public void onDateSelected(CalendarDay day, int position)
    {
        // Only the first two "-" separated parts are compared with "token-message", so the date
        // must have at least two parts.
        String[] dateParts = day.getDate().split("-");
        for (int i = 0; i < host.accountList.size(); i++)
        {
            SessionState session = (SessionState)host.accountList.get(i);
            if ((session.getToken() + "-" + session.getMessage()).equals(dateParts[0] + "-" + dateParts[1])
                    && session.isConnected())
            {
                if ((host.options == null) || (host.options.length <= 0))
                    continue;
                for (String option : host.options)
                {
                    String[] optionParts = option.split(",");
                    // Each option is "viewIndex,accountIndex". Views tied to the matching account
                    // i are kept, and the others are cleared. For example, with options
                    // {"0,1","2,0"} and i=1, view 2 is cleared and view 0 is kept.
                    if ((Integer.valueOf(optionParts[1]).intValue() == i) || (host.calendarViews == null) || (host.calendarViews.size() <= 0))
                        continue;
                    String viewIndex = optionParts[0];
                    ((CalendarView)host.calendarViews.get(Integer.parseInt(viewIndex))).clearSelection();
                }
            }
        }
        if (host.calendarListener != null)
        {
            host.calendarListener.onDateSelected(day, position);
            return;
        }
        AppLogger.enqueueLog("App", "Other", "交易日志中选择日期的监听器异常,导致选中的交易日志没有显示到列表中");
    }
}
