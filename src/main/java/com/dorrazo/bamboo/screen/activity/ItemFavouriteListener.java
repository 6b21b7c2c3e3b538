/*
 * When a page of the notice dialog is shown, it looks up the notice at that index. If
 * NoticeManager does not yet count that notice as confirmed, it saves a record for it with 1 and
 * "true".
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.List;

import app.dialog.BillShowDialog;
import app.notice.NoticeManager;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;

class ItemFavouriteListener implements BillShowDialog.OnPageChangeListener {
    /** 接收参数：通报列表 */
    final List list;

    /**
     * Only the list is kept; the activity argument is not stored.
     */
    ItemFavouriteListener(BaseListActivity activity, List list) {
        this.list = list;
    }

    @Override
    public void onPageChanged(int index) {
        // index must lie within list, and every item must be a NoticeInfoBean.
        NoticeInfoBean mNoticeInfoBean = (NoticeInfoBean) list.get(index);
        if (!NoticeManager.isNoticeConfirmed(mNoticeInfoBean.getNoticeID())) {
            NoticeManager.saveNoticeRecord(mNoticeInfoBean.getNoticeID(),
                    1, "true");
        }
    }
}
