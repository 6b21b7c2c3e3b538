/*
 * Page-change listener for a notice dialog: when a page shows a notice not yet confirmed, it saves
 * a record marking it confirmed.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.List;

import app.dialog.BillShowDialog;
import app.notice.NoticeManager;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;

class QuoteItemClickListener implements BillShowDialog.OnPageChangeListener
{
    final List mList;

    @Override
    public void onPageChanged(int i)
    {
        // The index must be within mList; an already confirmed notice produces no new record.
        NoticeInfoBean noticeinfobean = (NoticeInfoBean)mList.get(i);
        if (!NoticeManager.isNoticeConfirmed(noticeinfobean.getNoticeID()))
        {
            NoticeManager.saveNoticeRecord(noticeinfobean.getNoticeID(), 1, "true");
            return;
        } else
        {
            return;
        }
    }

    /**
     * Only the list is stored; the activity argument is not kept.
     */
    QuoteItemClickListener(BaseActivity baseactivity, List list)
    {
        mList = list;
    }
}
