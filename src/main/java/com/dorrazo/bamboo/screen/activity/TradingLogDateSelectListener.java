/*
 * Handles a choice in the trading log's date popup, and only while that popup is showing. It marks
 * option i, takes entry i of TradingLogActivity.logDateList as the date and shows it with year,
 * month and day labels. It then starts a ReadOrderListTask2 for that date and refreshes the
 * adapter.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

import c.h.c.c.bridge.DateUtils;

class TradingLogDateSelectListener implements PanelHost.CurrencyListener {
    final TradingLogActivity activity;

    TradingLogDateSelectListener(TradingLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrencySelected(int i) {
        if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing()) {
            this.activity.inputPopup.selectOption(i);
            this.activity.stringDate = TradingLogActivity.logDateList.get(i);
            // Dates must be in yyyy-MM-dd form: split("-") puts year, month and day at indices 0
            // to 2, and parseMillis uses the same pattern.
            String[] split = this.activity.stringDate.split("-");
            long parseMillis = DateUtils.parseMillis(this.activity.stringDate, "yyyy-MM-dd");
            // Entry 0 is labelled as today; every other entry gets its weekday from
            // DateUtils.weekdayOf on the parsed milliseconds.
            if (i == 0) {
                this.activity.mTextDate.setText(split[0] + this.activity.getString(R.string.year) + split[1] + this.activity.getString(R.string.month) + split[2] + this.activity.getString(R.string.day) + "  今天");
            } else {
                this.activity.mTextDate.setText(split[0] + this.activity.getString(R.string.year) + split[1] + this.activity.getString(R.string.month) + split[2] + this.activity.getString(R.string.day) + "  星期" + DateUtils.weekdayOf(parseMillis));
            }
            TradingLogActivity.ReadOrderListTask2 task = this.activity.new ReadOrderListTask2(this.activity.stringDate, 0);
            task.start(new Void[0]);
            // notifyDataSetChanged is called right after the task starts, not after it completes.
            this.activity.adapterLog.notifyDataSetChanged();
        }
    }
}
