/*
 * Opens a notice when its row is tapped. An unconfirmed notice is first marked confirmed and
 * reported to the server. It gets a receipt when its byRtnRece value is 1, is flagged as changed
 * in two menu groups, and the adapter is refilled. Then today's date is recorded against the
 * notice when its pop module and daily window match. MarketOptionActivity's show flag is cleared
 * when this notice is the current one, a notice event is posted, and the content screen starts
 * with the notice as JSON.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.quote.bean.BundleRequest;
import c.h.c.c.bridge.DateUtils;
import app.notice.NoticeManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import org.greenrobot.eventbus.EventBus;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final DorraZoNoticeActivity activity;

    NoticeItemClickListener(DorraZoNoticeActivity dorraZoNoticeActivity) {
        this.activity = dorraZoNoticeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ArrayList<NoticeInfoBean> arrayList = NoticeManager.activeNotices;
        // Nothing happens while NoticeManager.activeNotices is null, even though the tapped item
        // itself comes from the adapter.
        if (arrayList != null) {
            // The position indexes the filtered list given to the adapter, without prompt module 11.
            NoticeInfoBean noticeInfoBean = (NoticeInfoBean) adapterView.getItemAtPosition(position);
            if (noticeInfoBean != null) {
                if (!NoticeManager.isNoticeConfirmed(noticeInfoBean.getNoticeID())) {
                    NoticeManager.saveNoticeRecord(noticeInfoBean.getNoticeID(), 1, "true");
                    NoticeManager.updateReadyFlag();
                    NoticeManager.sendNoticeToServer(this.activity, noticeInfoBean, false);
                    if (noticeInfoBean.getByRtnRece() == 1) {
                        NoticeManager.sendNoticeReceipt(noticeInfoBean.getOptID(), 2);
                    }
                    MenuFunctionManager.onFunctionChanged(new StringTriple("u", MenuFunctionManager.menuOptionGroup, "", "3.6.1"));
                    MenuFunctionManager.onFunctionChanged(new StringTriple("u", MenuFunctionManager.menuDetailGroup, "", "3.6.1"));
                    if (this.activity.noticeAdapter != null) {
                        // Refresh the list without notices whose prompt module is 11
                        ArrayList notices = (ArrayList) NoticeManager.activeNotices.clone();
                        ArrayList shownNotices = new ArrayList();
                        if (notices != null && notices.size() > 0) {
                            for (int i = 0; i < notices.size(); i++) {
                                if (((NoticeInfoBean) notices.get(i)).getByPromptModule() != 11) {
                                    shownNotices.add(notices.get(i));
                                }
                            }
                        }
                        this.activity.noticeAdapter.setMData(shownNotices);
                    }
                }
                // timeString is yyyyMMddHHmm: characters 0 to 8 give the day, 8 to 10 the hour and
                // 10 to 12 the minute, so a time ending in 0930 gives hour 9 and minute 30.
                String timeString = DateUtils.currentFormatted("yyyyMMddHHmm");
                String substring = timeString.substring(0, 8);
                int intValue = Integer.valueOf(timeString.substring(8, 10)).intValue();
                int intValue2 = Integer.valueOf(timeString.substring(10, 12)).intValue();
                // Record today's date when the notice is within its daily display window
                if ((noticeInfoBean.getByPopModule() == 2 || noticeInfoBean.getByPopModule() == 5) && ((noticeInfoBean.getStartTimeHour() < intValue || (noticeInfoBean.getStartTimeHour() == intValue && noticeInfoBean.getStartTimeMin() <= intValue2)) && (noticeInfoBean.getStopTimeHour() > intValue || (noticeInfoBean.getStopTimeHour() == intValue && noticeInfoBean.getStopTimeMin() >= intValue2)))) {
                    // The window is inclusive at both ends: start 9:30 and stop 15:00 match 9:30
                    // and 15:00 but not 15:01. Both times are compared within one day, so a start
                    // later than the stop matches no time. Record slots 2 and 3 both receive the
                    // yyyyMMdd day string.
                    NoticeManager.saveNoticeRecord(noticeInfoBean.getNoticeID(), 2, substring);
                    NoticeManager.saveNoticeRecord(noticeInfoBean.getNoticeID(), 3, substring);
                }
                NoticeInfoBean noticeInfoBean2 = MarketOptionActivity.currentInfo;
                if (noticeInfoBean2 != null && noticeInfoBean2.getNoticeID() == noticeInfoBean.getNoticeID()) {
                    MarketOptionActivity.isShowNotice = false;
                }
                EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_EVENT_ID, 32));
                Intent intent = new Intent(this.activity, DorraZoNoticeContentActivity.class);
                intent.putExtra("notice", noticeInfoBean.toJson().toString());
                this.activity.startActivtyImpl(intent, false);
                this.activity.animationActivityGoNext();
            }
        }
    }
}
