/*
 * Runs as a consumer loop that drains the bill tasks queued on the shared util object for as long
 * as util.running is true. Each task is parsed with the template reader against util.billTemplate,
 * and the parsed JSON is appended to util.contentArray. Matched content is written to the bill
 * file, the longest content seen so far is tracked, and progress messages 3 and 2 are posted to
 * util.uiHandler. An interrupt while waiting clears running, initialized and busy and ends the
 * loop. A parse exception clears initialized and busy, posts message 4 carrying the exception, and
 * ends the loop.
 */
package com.dorrazo.bamboo.common.util;

import android.os.Message;

import app.common.log.AppLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 账单分析线程
 */
class BillAnalysisRunnable implements Runnable {

    final TransactionsAnalysisBillUtil util;

    BillAnalysisRunnable(TransactionsAnalysisBillUtil transactionsAnalysisBillUtil) {
        this.util = transactionsAnalysisBillUtil;
    }

    @Override
    public void run() {


        // running is only checked between tasks, and take() blocks, so a thread waiting on an
        // empty queue leaves only through the interrupt branch.
        while (util.running) {
            BillTemplateReader.BillReadBean taskadata;
            try {
                taskadata = util.taskQueue.take();
            } catch (InterruptedException e2) {
                e2.printStackTrace();
                util.running = false;
                util.initialized = false;
                util.busy = false;
                break;
            }
            // A null task is skipped without advancing dateIndex or posting any message.
            if (taskadata == null) {
                continue;
            }
            if (util.contentArray == null) {
                util.contentArray = new JSONArray();
            }
            BillTemplateReader.BillParseResult result;
            JSONObject data;
            try {
                result = util.templateReader.analyzeBill(taskadata, util.billTemplate);
                data = result.getData();
            } catch (Exception e) {
                e.printStackTrace();
                util.initialized = false;
                util.busy = false;
                Message msg = new Message();
                msg.what = 4;
                msg.obj = e;
                util.uiHandler.sendMessage(msg);
                AppLogger.enqueueLog("Exception", "Analysis",
                        "账单解析失败:" + e.getMessage());
                break;
            }
            if (data != null) {
                util.contentArray.add(data);
                // Only matched bills are appended to the file on disk, but every non-null result
                // goes into contentArray.
                if (result.isMatched()) {
                    util.writeText(util.billDir, util.billDate, taskadata.getContent(), true);
                }
            }

            // Only a strictly longer content replaces the record. With lengths 10, 25, 25, state
            // ends at 25 and pendingFileName keeps the date of the first 25.
            if (taskadata.getContent().length() > util.state) {//如果Content的长度大于起始OriState
                util.state = taskadata.getContent().length();
                util.pendingFileName = taskadata.getDate();
            }
            if (result.isFinished()) {//账单解析完毕
                util.errorMessage = taskadata.getDate();
            }
            // dateIndex advances once per parsed task, whether or not it matched or produced data.
            util.dateIndex = util.dateIndex + 1;
            util.uiHandler.sendEmptyMessage(3);
            Message message = new Message();
            message.what = 2;
            // arg1 tells the UI whether this task matched: 1 if it did, 0 if not.
            if (result.isMatched()) {
                message.arg1 = 1;
            } else {
                message.arg1 = 0;
            }
            util.uiHandler.sendMessage(message);
            AppLogger.enqueueLog("Trade", "Analysis", "解析账单完成:" + taskadata.toString());

        }

    }
}
