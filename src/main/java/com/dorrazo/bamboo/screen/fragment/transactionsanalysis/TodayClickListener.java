/*
 * Handles a tap on today's period. It logs the tap and sets the fragment's tab index to 0, for
 * which GenerateReportClickListener uses the current time as both start and end. It then colours
 * only the today label as selected and clears the selected state of both date views.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;
import android.widget.TextView;

import app.common.log.AppLogger;

/**
 * 点击”今日“事件
 */
class TodayClickListener implements View.OnClickListener {

    final TransactionsAnalysisSelectDateFragment fragment;
    /**
     * These are the four period labels. Each tap recolours them so that exactly one shows the
     * selected colour.
     */
    final TextView specifiedLabel;
    final TextView todayLabel;
    final TextView lastWeekLabel;
    final TextView lastMonthLabel;

    TodayClickListener(TransactionsAnalysisSelectDateFragment f, TextView specified, TextView today, TextView lastWeek, TextView lastMonth) {
        fragment = f;
        specifiedLabel = specified;
        todayLabel = today;
        lastWeekLabel = lastWeek;
        lastMonthLabel = lastMonth;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate("Command|_点击今日期间类型");
        fragment.selectedTabIndex = 0;
        specifiedLabel.setTextColor(fragment.unselectedTextColor);
        todayLabel.setTextColor(fragment.selectedTextColor);
        lastWeekLabel.setTextColor(fragment.unselectedTextColor);
        lastMonthLabel.setTextColor(fragment.unselectedTextColor);
        // Clearing both date boxes removes any highlight left over from a custom-period tap.
        fragment.firstDateView.setSelected(false);
        fragment.secondDateView.setSelected(false);
    }
}
