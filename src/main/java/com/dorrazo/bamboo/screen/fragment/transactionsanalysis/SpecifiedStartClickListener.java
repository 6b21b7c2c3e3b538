/*
 * Handles a tap on the custom period's start-date box. It sets tab index 3, so
 * GenerateReportClickListener parses both date views. It also colours only the custom label as
 * selected. Last, it opens the fragment's date picker, seeded with the start-date view's current
 * text.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;
import android.widget.TextView;

import app.common.log.AppLogger;

/**
 * 点击”起始日期“事件
 */
class SpecifiedStartClickListener implements View.OnClickListener {

    final TransactionsAnalysisSelectDateFragment fragment;
    /**
     * These are the four period labels. Each tap recolours them so that only the custom label
     * shows the selected colour.
     */
    final TextView specifiedLabel;
    final TextView todayLabel;
    final TextView lastWeekLabel;
    final TextView lastMonthLabel;

    SpecifiedStartClickListener(TransactionsAnalysisSelectDateFragment f, TextView specified, TextView today, TextView lastWeek, TextView lastMonth) {
        fragment = f;
        specifiedLabel = specified;
        todayLabel = today;
        lastWeekLabel = lastWeek;
        lastMonthLabel = lastMonth;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate("Command|_点击指定期间类型起始时间框");
        fragment.selectedTabIndex = 3;
        // Only one date box stays selected: the tapped view is set as selected and the end-date
        // box is cleared.
        v.setSelected(true);
        fragment.secondDateView.setSelected(false);

        specifiedLabel.setTextColor(fragment.selectedTextColor);
        todayLabel.setTextColor(fragment.unselectedTextColor);
        lastWeekLabel.setTextColor(fragment.unselectedTextColor);
        lastMonthLabel.setTextColor(fragment.unselectedTextColor);
        // The picker always starts from firstDateView's text, whichever view v is.
        fragment.showDatePicker(fragment.firstDateView.getText().toString());
    }
}
