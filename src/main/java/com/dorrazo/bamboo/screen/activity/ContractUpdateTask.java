/*
 * Sends a notice receipt with code 2 for the stored notice's operation id from doInBackground of a
 * ParallelTask. The activity argument is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import app.notice.NoticeManager;

class ContractUpdateTask extends ParallelTask<Void, Void, Void> {
    final NoticeInfoBean quote;

    ContractUpdateTask(BaseActivity activity, NoticeInfoBean notice) {
        this.quote = notice;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        // getOptID is read here, so a null notice fails only when the task runs.
        NoticeManager.sendNoticeReceipt(this.quote.getOptID(), 2);
        return null;
    }
}
