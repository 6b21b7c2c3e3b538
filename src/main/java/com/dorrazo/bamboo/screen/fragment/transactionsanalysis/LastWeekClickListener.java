/*
 * Handles a tap on the last-week period. It logs the tap and sets the shared fragment's tab index
 * to 1, so GenerateReportClickListener builds a seven-day range. It then colours only the
 * last-week label as selected and clears the selected state of both custom date views.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;
import android.widget.TextView;

import app.common.log.AppLogger;

/**
 * 点击”最近一周“事件
 */
class LastWeekClickListener implements View.OnClickListener {

    final TransactionsAnalysisSelectDateFragment fragment;
    /**
     * These are the four period labels. Each tap recolours them so that exactly one shows the
     * selected colour.
     */
    final TextView specifiedLabel;
    final TextView todayLabel;
    final TextView lastWeekLabel;
    final TextView lastMonthLabel;

    LastWeekClickListener(TransactionsAnalysisSelectDateFragment f, TextView specified, TextView today, TextView lastWeek, TextView lastMonth) {
        fragment = f;
        specifiedLabel = specified;
        todayLabel = today;
        lastWeekLabel = lastWeek;
        lastMonthLabel = lastMonth;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate("Command|_点击最近一周期间类型");
        fragment.selectedTabIndex = 1;
        specifiedLabel.setTextColor(fragment.unselectedTextColor);
        todayLabel.setTextColor(fragment.unselectedTextColor);
        lastWeekLabel.setTextColor(fragment.selectedTextColor);
        lastMonthLabel.setTextColor(fragment.unselectedTextColor);
        // Clearing both date boxes removes any highlight left over from a custom-period tap.
        fragment.firstDateView.setSelected(false);
        fragment.secondDateView.setSelected(false);
    }
}
