/*
 * Handles a tap on the last-month period. It logs the tap and sets the shared fragment's tab index
 * to 2, so GenerateReportClickListener builds a 30-day range. It then colours only the last-month
 * label as selected and clears the selected state of both custom date views.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;
import android.widget.TextView;

import app.common.log.AppLogger;

/**
 * 点击”最近一月“事件
 */
class LastMonthClickListener implements View.OnClickListener {

    final TransactionsAnalysisSelectDateFragment fragment;
    /**
     * These are the four period labels. Each tap recolours them so that exactly one shows the
     * selected colour.
     */
    final TextView specifiedLabel;
    final TextView todayLabel;
    final TextView lastWeekLabel;
    final TextView lastMonthLabel;

    LastMonthClickListener(TransactionsAnalysisSelectDateFragment f, TextView specified, TextView today, TextView lastWeek, TextView lastMonth) {
        fragment = f;
        specifiedLabel = specified;
        todayLabel = today;
        lastWeekLabel = lastWeek;
        lastMonthLabel = lastMonth;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate("Command|_点击最近一月期间类型");
        fragment.selectedTabIndex = 2;
        specifiedLabel.setTextColor(fragment.unselectedTextColor);
        todayLabel.setTextColor(fragment.unselectedTextColor);
        lastWeekLabel.setTextColor(fragment.unselectedTextColor);
        lastMonthLabel.setTextColor(fragment.selectedTextColor);
        // Clearing both date boxes removes any highlight left over from a custom-period tap.
        fragment.firstDateView.setSelected(false);
        fragment.secondDateView.setSelected(false);
    }
}
