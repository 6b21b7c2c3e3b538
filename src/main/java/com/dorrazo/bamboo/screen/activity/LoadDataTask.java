/*
 * Marks one notice as read in the background, then refreshes notice state on completion. The
 * notice is the data held by the WebViewClearListener. doInBackground saves its record and sends a
 * receipt. onPostExecute updates the shown-notice list, starts BambooDorrazoService with request
 * 37 while any notice is still shown, and posts a notice refresh event.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;

import app.quote.bean.BundleRequest;
import app.notice.NoticeManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.greenrobot.eventbus.EventBus;

class LoadDataTask extends ParallelTask {
    final WebViewClearListener listener;

    LoadDataTask(WebViewClearListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        NoticeManager.saveNoticeRecord(listener.data.getNoticeID(), 1, "true");
        NoticeManager.sendNoticeReceipt(listener.data.getOptID(), 3);
        return true;
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground returns true on every path, so this check always passes.
        if ((Boolean) result) {
            if (NoticeManager.shownNotices.size() >= 1) {
                NoticeManager.updateShown(1, -1, listener.data);
            }
            if (NoticeManager.shownNotices.size() >= 1) {
                Intent intent = new Intent(BambooTradingService.currentContext, BambooDorrazoService.class);
                intent.putExtra("request", 37);
                BambooTradingService.currentContext.startService(intent);
            }
            EventBus.getDefault().post(new BundleRequest(AppConstants.noticeRefreshEvent, 1));
        }
    }
}
