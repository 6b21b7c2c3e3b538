/*
 * Calendar listener that acts only while the activity's input popup is showing. It stores the
 * picked date string on the activity and writes it into mTextDate as year, month and day with
 * localized unit labels, followed by a suffix.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.view.calendar.data.CalendarDay;
import com.dorrazo.bamboo.screen.view.dateview.view.CalendarView;
import c.h.c.c.bridge.DateUtils;

class TradingLogDateSelectListener2 implements CalendarView.CalendarDateListener {
    final TradingLogActivity activity;

    TradingLogDateSelectListener2(TradingLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(final CalendarDay date, int criticalNow) {
        if (activity.inputPopup != null && activity.inputPopup.isShowing()) {
            String[] config;
            activity.stringDate = date.getDate();
            // Relies on getDate returning the yyyy-MM-dd pattern parsed below, so the split yields
            // year, month and day in slots 0 to 2.
            config = activity.stringDate.split("-");
            /*date转换成week*/
            long dateSelect = DateUtils.parseMillis(activity.stringDate, "yyyy-MM-dd");
            // criticalNow 0 appends a fixed today label. Any other value appends a weekday prefix
            // and DateUtils.weekdayOf of the parsed millis.
            if (criticalNow == 0) {
                activity.mTextDate.setText(config[0] + activity.getString(R.string.year) + config[1] + activity.getString(R.string.month) + config[2] + activity.getString(R.string.day) + "  今天");
            } else {
                activity.mTextDate.setText(config[0] + activity.getString(R.string.year) + config[1] + activity.getString(R.string.month) + config[2] + activity.getString(R.string.day) + "  星期" + DateUtils.weekdayOf(dateSelect));
            }
        }
    }
}
