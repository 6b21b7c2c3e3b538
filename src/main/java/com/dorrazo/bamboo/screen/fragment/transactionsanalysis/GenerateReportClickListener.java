/*
 * Turns the period chosen on the shared fragment into a millisecond range, checks it, and then
 * either replays a cached report or starts new data requests through the fragment's billUtil. The
 * tab index, which the period listeners in this package write, picks the range; for tab 3 the
 * range is read from the two date views instead. Both paths build a list holding one timestamp per
 * day from start to end and pass it to billUtil. Only the path without a cached report also
 * requests kline data, registers the event bus and shows a progress dialog sized to that list.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import c.h.c.c.bridge.DateUtils;

import java.util.ArrayList;

/**
 * 点击”生成报告“点击事件
 */
class GenerateReportClickListener implements View.OnClickListener {

    final TransactionsAnalysisSelectDateFragment fragment;

    GenerateReportClickListener(TransactionsAnalysisSelectDateFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        long startMils;
        long endMils;
        ArrayList<Long> dateList = new ArrayList<>();

        endMils = System.currentTimeMillis();

        // Tab 1 spans 604,800,000 ms, which is seven days. Tab 2 uses a long literal because 30
        // days is 2,592,000,000 ms, which is beyond int range.
        switch (fragment.selectedTabIndex) {
            case 0:
                startMils = endMils;// 当天查询，开始和结束一致
                break;
            case 1:
                startMils = endMils - 7 * 24 * 60 * 60 * 1000;
                break;
            case 2:
                startMils = endMils - 30L * 24 * 60 * 60 * 1000;
                break;
            case 3:
                String date = fragment.firstDateView.getText().toString();
                startMils = DateUtils.parseMillis(date, "yyyy-MM-dd");
                date = fragment.secondDateView.getText().toString();
                endMils = DateUtils.parseMillis(date, "yyyy-MM-dd");
                break;
            case 4:
                ((BaseActivity) fragment.getActivity()).showMyCusttomToast(
                        fragment.getString(R.string.analysis_error_five), 2000);
                return;
            default:
                startMils = endMils;
                break;
        }
        // The code treats -1 from parseMillis as a failed parse of a date view's text.
        if (startMils == -1 || endMils == -1) {
            ((BaseActivity) fragment.getActivity()).showMyCusttomToast(
                    fragment.getString(R.string.time_error), 2000);
            return;
        }
        if (startMils > endMils) {
            ((BaseActivity) fragment.getActivity()).showMyCusttomToast(
                    fragment.getString(R.string.time_error_other), 2000);
            return;
        }
        // The cache lookup uses the raw bounds, before they are cut to whole days below.
        String fileName = fragment.billUtil.findExistingReport(startMils, endMils);
        // Formatting each bound as a yyyyMMdd string and parsing it back drops the time of day.
        // This leaves the start of each bound's day for the kline requests.
        String startDate = DateUtils.formatCompactDate((int) (startMils / 1000));
        long pStartTime = DateUtils.parseMillis(startDate, "yyyyMMdd");
        String endDate = DateUtils.formatCompactDate((int) (endMils / 1000));
        long pEndTime = DateUtils.parseMillis(endDate, "yyyyMMdd");
        // This loop must run after pStartTime is taken, because it advances startMils. It adds one
        // entry per 86,400,000 ms step, so tab 0 gives 1 entry, tab 1 gives 8 and tab 2 gives 31.
        while (startMils <= endMils) {
            dateList.add(startMils);
            startMils += 86400000;
        }
        if (!fileName.equals("")) {// 缓存文件存在
            fragment.billUtil.requestDates(dateList, 4, fileName);
            AppLogger.logOperate("Command|_点击生成报告，本地有记录直接读取本地： "
                    + "起始时间：" + fragment.billUtil.getStartDate() + "  " + "结束时间：" + fragment.billUtil.getEndDate());
            return;
        } else {// 缓存文件不存在
            if (TradeUtils.isCodeZero(TraderManager.sessionId)) {
                // A session that matches neither check sends no kline request and goes straight to
                // requestDates. In this branch the end is the start of the end day plus 16 hours.
                fragment.billUtil.requestKline((byte) 6, 33955,
                        (int) (pStartTime / 1000), (int) (pEndTime / 1000 + 16 * 60 * 60), fragment.selectedTabIndex);
            } else if (TradeUtils.isTypeTwo(TraderManager.sessionId)) {
                // Both requests share one window, which ends one second before the day after the
                // end day, so it stops at that day's last second.
                fragment.billUtil.requestKline((byte) 15, 33927,
                        (int) (pStartTime / 1000), (int) (pEndTime / 1000 + 60 * 60 * 24) - 1, fragment.selectedTabIndex);
                fragment.billUtil.requestKline((byte) 15, 33931,
                        (int) (pStartTime / 1000), (int) (pEndTime / 1000 + 60 * 60 * 24) - 1, fragment.selectedTabIndex);
            }
            fragment.billUtil.requestDates(dateList, fragment.selectedTabIndex, null);

            String stardDate = fragment.billUtil.getStartDate();
            String endStringDate = fragment.billUtil.getEndDate();
            fragment.billUtil.registerEventBus();
            if (4 != fragment.selectedTabIndex) {
                fragment.showProgressDialog(dateList.size());
            }
            AppLogger.logOperate("Command|_点击生成报告，期间类型：" + fragment.selectedTabIndex + " " + "起始时间：" + stardDate + "  " + "结束时间：" + endStringDate);
        }
    }
}
