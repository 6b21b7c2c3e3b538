/*
 * Acts on a tap in the report's overflow menu according to the tapped row: 0 toggles whether the
 * report is kept, 1 regenerates it, 2 opens feedback, 3 deletes it and goes back, 4 opens sharing.
 * Before acting, it dismisses a guide dialog that is still showing. On the first share tap it also
 * records that sharing has been used and clears the button badges. Everything it reads and writes
 * (saveFlag, billUtil, guideDialog, rightButton, the dates) lives on the fragment passed to the
 * constructor.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.news.share.ShareManager;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import c.h.c.c.bridge.DateUtils;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final TransactionsAnalysisReportFragment fragment;

    MenuItemClickListener(TransactionsAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // guideDialog is set to null only in the first-share branch below; in every other case the
        // dismissed dialog stays referenced on the fragment.
        if (this.fragment.guideDialog != null && this.fragment.guideDialog.isShowing()) {
            this.fragment.guideDialog.dismiss();
            if (position == 4) {
                // 用户没用使用分享功能
                if (!AppUtils.readBooleanFlag("hasUsedShare", false)) {
                    this.fragment.guideDialog = null;
                    // 保存已使用分享功能
                    AppUtils.saveBooleanFlag("hasUsedShare", true);
                    if (this.fragment.rightButton != null) {
                        this.fragment.rightButton.clearBadges();
                    }
                }
            }
        }

        // saveFlag 0 and -1 both become 1, with the same message, log and counter. 1 goes back to
        // 0, and any other value does nothing. The new value is written with setReportStatus under
        // the current report name, so the stored status follows the fragment's flag.
        if (position == 0) {
            if (this.fragment.saveFlag == 0) {
                this.fragment.saveFlag = 1;
                this.fragment.billUtil.setReportStatus(this.fragment.billUtil.getReportName(), this.fragment.saveFlag);
                TradeUtils.showMinMessage(0, BambooTradingService.currentContext, "报告已收藏，将不会自动删除", 5000, 0);
                AppLogger.logOperate("Command|_点击收藏报告");
                TradeConditionSync.logFuncTimes(179);
            } else if (this.fragment.saveFlag == -1) {
                this.fragment.saveFlag = 1;
                this.fragment.billUtil.setReportStatus(this.fragment.billUtil.getReportName(), this.fragment.saveFlag);
                TradeUtils.showMinMessage(0, BambooTradingService.currentContext, "报告已收藏，将不会自动删除", 5000, 0);
                AppLogger.logOperate("Command|_点击收藏报告");
                TradeConditionSync.logFuncTimes(179);
            } else if (this.fragment.saveFlag == 1) {
                this.fragment.saveFlag = 0;
                this.fragment.billUtil.setReportStatus(this.fragment.billUtil.getReportName(), this.fragment.saveFlag);
                // This message says the saving is cancelled and the report will be deleted once it
                // expires; it shows for 5000, as the save message does.
                TradeUtils.showMinMessage(0, BambooTradingService.currentContext, "收藏已取消，过期后将自动删除", 5000, 0);
                AppLogger.logOperate("Command|_点击取消收藏报告");
            }
        } else if (position == 1) {
            AppLogger.logOperate("Command|_点击重新生成报告");
            this.fragment.billUtil.clearBillDirWithProgress();
        } else if (position == 2) {
            AppLogger.logOperate("Command|_点击反馈报告问题");
            Bundle bundle = new Bundle();
            // startDate and endDate must be yyyy-MM-dd strings; they are passed to the feedback
            // screen as milliseconds.
            bundle.putLong("startDate", DateUtils.parseMillis(this.fragment.startDate, "yyyy-MM-dd"));
            bundle.putLong("endDate", DateUtils.parseMillis(this.fragment.endDate, "yyyy-MM-dd"));
            String thirdDate;
            // thirdDate is billUtil's error message, then its pending file name, then the
            // fragment's launch parameters.
            if (!TextUtils.isEmpty(this.fragment.billUtil.getErrorMessage())) {
                thirdDate = this.fragment.billUtil.getErrorMessage();
            } else if (!TextUtils.isEmpty(this.fragment.billUtil.getFileName())) {
                thirdDate = this.fragment.billUtil.getFileName();
            } else {
                thirdDate = this.fragment.functionInfo.bundle.getString("thirdDate");
            }

            bundle.putString("thirdDate", thirdDate);

            // If createFunctionInfo throws, the trace is printed, info stays null, and it is still
            // handed to notifyFragmentInteraction.
            FunctionInfo info = null;
            try {
                info = AppUtils.createFunctionInfo("feedBack", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.fragment.notifyFragmentInteraction(BaseFragment.FunAction.ACTION_OPEN_ADDTOSTACK, info, null);
        } else if (position == 3) {
            AppLogger.logOperate("Command|_点击删除报告");
            // The report is deleted under its current name, the report fields are reset to 0 and
            // nulls, and then the host is asked to go back.
            this.fragment.billUtil.deleteReport(this.fragment.billUtil.getReportName());
            this.fragment.billUtil.setReportField(0, null, null);
            this.fragment.notifyFragmentInteraction(BaseFragment.FunAction.ACTION_BACK, null, null);
        } else if (position == 4) {
            AppLogger.logOperate("Command|_点击分享报告");
            TradeConditionSync.logFuncTimes(202);
            // The share popup gets a ShareClickListener bound to this same fragment, so share taps
            // act on this report.
            ShareManager.getInstance().showBillSharePopup(this.fragment.getActivity(), new ShareClickListener(this.fragment));
        }

    }
}
