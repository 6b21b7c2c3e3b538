/*
 * Handles the start-time popup's buttons: confirm posts the start of day of the selected date, and
 * close only dismisses the popup.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.R;
import app.trade.util.TradeConditionSync;

import java.util.TimeZone;

class TimePickerClickListener implements View.OnClickListener {
    final KlineStartTimePopup popup;

    TimePickerClickListener(KlineStartTimePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_time_btn:
                if (this.popup.selectedDate != null) {
                    long gmtTime = this.popup.selectedDate.getTime();
                    // Rounds down to local midnight using the raw offset: with +8 h and 01:00 UTC
                    // (09:00 local), (t + 8 h) mod 24 h is 9 h, so t moves back to 16:00 UTC of
                    // the previous day, which is 00:00 local.
                    gmtTime -= (gmtTime + ((long) TimeZone.getDefault().getRawOffset())) % 86400000;
                    this.popup.postStartTime(gmtTime);
                    TradeConditionSync.logFuncTimes(203);
                }
                // The popup closes even when no date was picked, and then nothing is posted.
                this.popup.dismiss();
                return;
            case R.id.inputClose:
                this.popup.dismiss();
                return;
            default:
                return;
        }
    }
}
