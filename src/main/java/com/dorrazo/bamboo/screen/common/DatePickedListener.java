/*
 * Handles a date chosen in the K-line start-time picker: it shows the date in the popup's time
 * label, keeps it in the popup's selectedDate for the confirm button to read later, and logs the
 * pick as yyyy-MM-dd.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.screen.view.picker.listener.DateSelectedCallback;

import app.common.log.AppLogger;
import c.h.c.c.bridge.DateUtils;

import java.util.Date;

class DatePickedListener implements DateSelectedCallback {
    final KlineStartTimePopup popup;

    DatePickedListener(KlineStartTimePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDateSelected(Date date, View view) {
        // The label may not exist yet, but the date is stored either way, so confirming still
        // works.
        if (this.popup.timeText != null) {
            this.popup.timeText.setText(this.popup.formatDateWithWeek(date.getTime()));
        }
        this.popup.selectedDate = date;
        // 日志：时间选择器选中时间
        AppLogger.logOperate("Command|指定K线起始时间：时间选择器选中时间："
                + DateUtils.formatDateWith(date, "yyyy-MM-dd"));
    }
}
