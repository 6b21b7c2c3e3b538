/*
 * Calls applySelection on the owning KlineStartTimePopup's timePicker for every date change,
 * without using the date passed in.
 */
package com.dorrazo.bamboo.screen.common;

import java.util.Date;

import com.dorrazo.bamboo.screen.view.picker.listener.DatePickerListener;

class DateSelectListener implements DatePickerListener {
    final KlineStartTimePopup owner;

    DateSelectListener(KlineStartTimePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDateChanged(Date date) {
        this.owner.timePicker.applySelection();
    }
}
