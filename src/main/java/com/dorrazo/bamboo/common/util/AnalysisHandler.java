/*
 * Runs bill-analysis events on the given Looper and applies them to the shared
 * TransactionsAnalysisBillUtil state. Each message code maps to one step: finish, report
 * generation, progress, or abort.
 */
package com.dorrazo.bamboo.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.log.AppLogger;

class AnalysisHandler extends Handler {

	final TransactionsAnalysisBillUtil util;

	AnalysisHandler(TransactionsAnalysisBillUtil util, Looper looper) {
		super(looper);
		this.util = util;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 解析完成
			if (util.progressListener != null) {
				util.progressListener.onFinish(0);
				AppLogger.enqueueLog("Trade", "Analysis", "解析账单完成监听触发");
			}
			break;
		case 2: // 生成报告数据
			boolean simple;
			// arg1 set to 0 asks for the simple report, and any other value asks for the full one.
			if (msg.arg1 == 0) {
				simple = true;
			} else {
				simple = false;
			}
			util.generateReportJson(simple);
			break;
		case 3: // 进度更新
			if (util.progressListener != null) {
				// The progress values come from the util's dateIndex and dateCount fields as they
				// stand when the message is handled.
				util.progressListener.onProgress(util.dateIndex, util.dateCount, 0);
			}
			break;
		case 4: // 中止
			if (util.progressListener != null) {
				util.progressListener.onError((Exception) msg.obj);
			}
			// The cancelled flag is set even when no listener is attached, so the analysis stops
			// regardless.
			util.cancelled = true;
			break;
		}
	}
}
