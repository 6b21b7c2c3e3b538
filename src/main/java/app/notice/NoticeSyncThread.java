/*
 * Worker thread that drains one of NoticeManager's queues, chosen by the intent's "requestTask"
 * extra: 2 feeds queuedNotices through handleNotice and 3 feeds queuedDeletes through
 * removeNotice. Each loop reads the queue head, handles it inside its own try and then removes it,
 * so a failing item is logged and skipped. When a queue runs empty the thread sleeps three seconds
 * and checks again, so items queued during that pause are handled in the same run. isProcessing or
 * isDeleting stays raised for the whole drain and is cleared on exit, including after an
 * exception.
 */
package app.notice;

import android.content.Context;
import android.content.Intent;

import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;

import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeDeleteBean;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.NoticeFileManager;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class NoticeSyncThread extends Thread {

    /**
     * Set by handleNotice when a module 12 notice is added to or replaced in shownNotices; after
     * the notice queue drains, it triggers service request 37.
     */
    private boolean shownListChanged;


    private Context context;
    private Intent intent;
    public NoticeSyncThread(Context context, Intent intent) {
        shownListChanged = false;
        this.context = context;
        this.intent = intent;
    }

    /**
     * Every step except the final NOTICE_STATE_CHANGED post depends on NoticeFileManager reporting
     * the file as removed. When it does, the operation id is raised if asked, the first active
     * notice with that id is dropped, the current MarketOptionActivity notice is hidden if it
     * matches, NOTICE_LIST_CHANGED is posted and the preference record is deleted.
     */
    private void removeNotice(int noticeId, long optId, boolean updateOptId) {
        boolean removed = NoticeFileManager.instance.removeNotice(noticeId + "", false);
        if (removed && updateOptId) {
            NoticeManager.saveMaxOptionId(optId);
        }
        if (removed) {
            for (int k = 0; k < NoticeManager.activeNotices.size(); k++) {
                NoticeInfoBean noticeinfobean = NoticeManager.activeNotices.get(k);
                if (noticeinfobean.getNoticeID() != noticeId) {
                    continue;
                }
                // Null data sends updateActive into its remove-by-index branch; the break matters
                // because later indexes shift after the removal.
                NoticeManager.updateActive(1, k, null);
                break;
            }

            NoticeInfoBean noticeinfobean1 = MarketOptionActivity.currentInfo;
            if (noticeinfobean1 != null && noticeinfobean1.getNoticeID() == noticeId) {
                MarketOptionActivity.isShowNotice = false;
            }
            BundleRequest bundlerequest1 =new BundleRequest(AppConstants.NOTICE_LIST_CHANGED,32);
            EventBus.getDefault().post(bundlerequest1);
            NoticeManager.removeNoticeRecord(noticeId);
        }
        BundleRequest bundlerequest =new BundleRequest(AppConstants.NOTICE_STATE_CHANGED,1);
        EventBus.getDefault().post(bundlerequest);
    }

    @Override
    public void run() {
        // Declared outside the try so the catch knows which busy flag to clear.
        int i = 0;
        try {
            i = this.intent.getIntExtra("requestTask", 0);
            NoticeInfoBean noticeinfobean = null;
            if (i == 2) {
                NoticeManager.isProcessing = true;
                while (NoticeManager.queuedNotices.size() > 0) {
                    noticeinfobean = NoticeManager.queuedNotices.get(0);
                    AppLogger.enqueueLog("Other", "Other", "推送通知：公告ID：" + noticeinfobean.getNoticeID() + "  操作ID：" + noticeinfobean.getOptID());
                    try {
                        this.handleNotice(noticeinfobean, true);
                    } catch (Exception e) {
                        AppLogger.enqueueLog("Other", "Other", "Notice handling failed: " + e);
                    }
                    // The item is dequeued whether handling succeeded or failed.
                    NoticeManager.queuedNotices.remove(0);
                    if (NoticeManager.queuedNotices.size() == 0) {
                        // After the pause the while condition runs again, so a notice queued
                        // within three seconds of the last one is handled in this run.
                        Thread.sleep(3000L);
                    }
                }

                NoticeManager.isProcessing = false;
                // Service request 28 follows every drain; request 37 is sent only if the shown
                // list changed.
                Intent intent3 = new Intent(context, BambooDorrazoService.class);
                intent3.putExtra("request", 28);
                context.startService(intent3);
                if (this.shownListChanged) {
                    Intent intent4 = new Intent(context, BambooDorrazoService.class);
                    intent4.putExtra("request", 37);
                    context.startService(intent4);
                }
            }else if(i==3){
                NoticeManager.isDeleting=true;
                while(NoticeManager.queuedDeletes.size()>0){
                    ReturnNoticeDeleteBean deleteBean=NoticeManager.queuedDeletes.get(0);
                    // The delete frame carries the operation id (long) first, then the notice id (int).
                    int noticeId=deleteBean.getNoticeType();
                    long optId=deleteBean.getNoticeId();
                    // An id of -1 skips the removal, but the entry is still dequeued.
                    if(noticeId!=-1) {
                        //通知有效才进行删除操作
                        try {
                            removeNotice(noticeId, optId, true);
                        } catch (Exception e) {
                            AppLogger.enqueueLog("Other", "Other", "Notice delete failed: " + e);
                        }
                    }
                    NoticeManager.queuedDeletes.remove(0);
                    if (NoticeManager.queuedDeletes.size() == 0) {
                        // Once the delete queue is empty, allCached is recomputed; the change
                        // broadcasts and the cancelling of notification 8 happen only when every
                        // active notice is confirmed.
                        NoticeManager.updateReadyFlag();
                        //没有未确认的通知才发广播
                        if (NoticeFileManager.allCached) {
                            sendNoticeChangedBroadcasts();
                            NotificationUtil.cancelNotification(8);
                        }
                        Thread.sleep(3000L);
                    }
                }
                NoticeManager.isDeleting = false;
            }
        } catch (Exception ex) {
            AppLogger.enqueueLog("Other", "Other", "Notice sync failed: " + ex);
            if (i == 2) {
                NoticeManager.isProcessing = false;
            } else if (i == 3) {
                NoticeManager.isDeleting = false;
            }
        }
    }


        /**
         * Persists the notice through NoticeFileManager and, only if that succeeds, merges it into
         * the shared lists by notice id text; flag says whether its operation id is saved. Module
         * 11 goes to service request 36 and to waitingNotices and returns early, which skips
         * activeNotices and the closing NOTICE_STATE_CHANGED post. Every other module is upserted
         * into activeNotices, and module 12 also into shownNotices, before the three change
         * broadcasts. A failed save still posts NOTICE_STATE_CHANGED.
         */
        private void handleNotice(NoticeInfoBean entity, boolean flag) {
            if (NoticeManager.activeNotices == null) {
                NoticeManager.activeNotices = new ArrayList<NoticeInfoBean>();
            }

            if (NoticeFileManager.instance.saveNotice(entity, entity.getNoticeIdText(),false)) {
                int module = entity.getByPromptModule();
                if (module == 11) {
                    Intent intent = new Intent(context, BambooDorrazoService.class);
                    intent.putExtra("request", 36);
                    intent.putExtra("data", entity.getTheme());
                    intent.putExtra("newsID", entity.getNoticeID());
                    intent.putExtra("breedList", (String[]) entity.getImportantNewsBreeds().toArray(new String[entity.getImportantNewsBreeds().size()]));
                    intent.putExtra("popTime", entity.getImportantPopTime());
                    intent.putExtra("importantID", entity.getImportantNewsID());
                    intent.putExtra("content", entity.getContent());
                    intent.putExtra("time", entity.getTime());
                    intent.putExtra("newsType", entity.getImportantNewsType());
                    context.startService(intent);
                    if (flag) {
                        NoticeManager.saveMaxOptionId(entity.getOptID());
                    }
                    if (NoticeManager.waitingNotices == null) {
                        NoticeManager.waitingNotices = new ArrayList<NoticeInfoBean>();
                    }
                    boolean flag1 = false;
                    for (int l1 = 0; l1 < NoticeManager.waitingNotices.size(); l1++) {
                        NoticeInfoBean waiting = NoticeManager.waitingNotices.get(l1);
                        if (waiting.getNoticeIdText().equals(entity.getNoticeIdText())) {
                            NoticeManager.waitingNotices.set(l1, entity);
                            flag1 = true;
                            break;
                        }
                    }
                    if (!flag1) {
                        NoticeManager.waitingNotices.add(entity);
                        Collections.sort(NoticeManager.waitingNotices, new SortComparator(new NoticeInfoBean(), 2));
                    }
                    return;
                }

                //更新本地列表
                boolean flag2 = false;
                for (int k = 0; k < NoticeManager.activeNotices.size(); k++) {
                    NoticeInfoBean activeInfo = NoticeManager.activeNotices.get(k);
                    if (activeInfo.getNoticeIdText().equals(entity.getNoticeIdText())) {

                        // An existing id keeps its slot; only a new notice is appended and then
                        // sorted with method 3.
                        NoticeManager.updateActive(2, k, entity);
                        flag2 = true;
                        break;
                    }
                }
                if (!flag2) {
                    NoticeManager.updateActive(0, -1, entity);
                    NoticeManager.updateActive(3, -1, (NoticeInfoBean) null);
                }

                if (NoticeManager.shownNotices == null) {
                    NoticeManager.shownNotices = new ArrayList<NoticeInfoBean>();
                }

                if (module == 12) {
                    boolean updated = false;
                    for (int l = 0; l < NoticeManager.shownNotices.size(); l++) {
                        NoticeInfoBean shown = NoticeManager.shownNotices.get(l);
                        if (shown.getNoticeIdText().equals(entity.getNoticeIdText())) {

                            NoticeManager.updateShown(2, l, entity);
                            updated = true;
                            shownListChanged = true;
                            break;
                        }
                    }
                    if (!updated) {
                        NoticeManager.updateShown(0, -1, entity);
                        NoticeManager.updateShown(3, -1, (NoticeInfoBean) null);
                        shownListChanged = true;
                    }
                }
                sendNoticeChangedBroadcasts();
                if (flag) {
                    NoticeManager.saveMaxOptionId(entity.getOptID());
                }
            }
            EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_STATE_CHANGED, 1));
        }
    /**
     * Posts the view, list and page change events, each with argument 32.
     */
    private void sendNoticeChangedBroadcasts() {
        EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_VIEW_CHANGED, 32));
        EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_LIST_CHANGED, 32));
        EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_PAGE_CHANGED, 32));
    }
}
