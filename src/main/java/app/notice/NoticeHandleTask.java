/*
 * Runs notice work in the background, chosen by the requestTask extra of the first intent passed
 * in: reload all stored notices, store and show one received notice, or delete one notice. Each
 * path edits the shared lists in NoticeManager (active, shown and waiting notices), persists
 * through NoticeFileManager, and posts BundleRequest events so the screens refresh. Notices whose
 * prompt module is 11 go to the waiting list instead of the active list.
 */
package app.notice;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.quote.bean.BundleRequest;

import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.common.util.NoticeFileManager;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NoticeHandleTask extends ParallelTask {
    private Context context;

    public NoticeHandleTask(Context context) {
        this.context = context;
    }

    protected Object doInBackground(Object[] params) {
        Intent[] intents = (Intent[]) params;
        boolean success = false;

        try {
            Intent intent = intents[0];
            // A missing extra gives 0, which matches no case, so the task does nothing and still
            // returns true.
            int handleType = intent.getIntExtra("requestTask", 0);

            switch (handleType) {
                case 1:
                    // 重新加载公告并刷新界面
                    reloadNotices();
                    break;
                case 2:
                    // 收到公告
                    String noticeStr = intent.getStringExtra("noticeData");
                    // Malformed JSON throws here and makes the task return false.
                    NoticeInfoBean noticeInfo = NoticeInfoBean.fromJson(new JSONObject(noticeStr));
                    boolean updateOptID = intent.getBooleanExtra("updateOptID", false);
                    handleNotice(noticeInfo, updateOptID);
                    break;
                case 3:
                    // 收到公告删除广播
                    int noticeNID = intent.getIntExtra("noticeNID", -1);
                    long noticeOptID = intent.getLongExtra("noticeOptID", 0L);
                    boolean updateOpt = intent.getBooleanExtra("updateOptID", false);
                    // -1 is the default for a missing ID, so a delete without an ID is skipped.
                    if (noticeNID != -1)
                        handleNoticeDelete(noticeNID, noticeOptID, updateOpt);
                    break;
            }

            // Any exception leaves success false and is logged.
            success = true;
        } catch (Exception e) {
            Log.e("NoticeHandleTask", "notice task failed", e);
        }

        return success;
    }

    /**
     * Only a notice that was actually removed from storage updates the max option ID, the active
     * list and the current-display flag. The market notice event at the end is posted either way.
     */
    private void handleNoticeDelete(int noticeID, long noticeOptID, boolean updateOpt) {
        // 删除当前公告
        boolean removed = NoticeFileManager.instance.removeNotice(noticeID + "", false);
        // 更新公告最大nOptID
        if (removed && updateOpt)
            NoticeManager.saveMaxOptionId(noticeOptID);
        // 更新公告显示
        if (removed) {
            // 删除activeNotices中相同公告
            for (int i = 0; i < NoticeManager.activeNotices.size(); i++) {
                // Only the first active entry with this ID is removed, via updateActive code 1 at
                // its index.
                if (NoticeManager.activeNotices.get(i).getNoticeID() == noticeID) {
                    NoticeManager.updateActive(1, i, null);
                    break;
                }
            }
            // 当前显示的是这条公告，则更新标识位，隐藏公告
            if (MarketOptionActivity.currentInfo != null &&
                    MarketOptionActivity.currentInfo.getNoticeID() == noticeID)
                MarketOptionActivity.isShowNotice = false;
            // 通知公告已变化
            EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_REFRESH_ACTION, 32));
            // 清除该公告记录
            NoticeManager.removeNoticeRecord(noticeID);
        }
        // 通知更新公告
        EventBus.getDefault().post(new BundleRequest(AppConstants.MARKET_NOTICE_ACTION, 1));
    }

    /**
     * A saved notice with prompt module 11 starts the news download, updates the max option ID,
     * and replaces or adds itself in waitingNotices, then returns without posting any event. Other
     * saved notices replace an active entry with the same ID or are added, and a refresh event
     * follows. The final market notice event is posted unless the module-11 path returned early.
     */
    private void handleNotice(NoticeInfoBean noticeInfo, boolean updateOptID) {
        if (NoticeManager.activeNotices == null)
            NoticeManager.activeNotices = new ArrayList<>();
        // 保存公告
        boolean saved = NoticeFileManager.instance.saveNotice(noticeInfo, noticeInfo.getNoticeIdText(), false);
        if (saved) {
            if (noticeInfo.getByPromptModule() == 11) { // 重要资讯通知
                // Converts the breed list to an array because the intent extra is put as a
                // String[].
                String[] breeds = noticeInfo.getImportantNewsBreeds().toArray(new String[noticeInfo.getImportantNewsBreeds().size()]);
                // 请求下载资讯
                Intent downloadNewsIntent = new Intent(context, BambooDorrazoService.class);
                downloadNewsIntent.putExtra("request", 36);
                downloadNewsIntent.putExtra("data", noticeInfo.getTheme());
                downloadNewsIntent.putExtra("newsID", noticeInfo.getNoticeID());
                downloadNewsIntent.putExtra("breedList", breeds);
                downloadNewsIntent.putExtra("popTime", noticeInfo.getImportantPopTime());
                downloadNewsIntent.putExtra("importantID", noticeInfo.getImportantNewsID());
                downloadNewsIntent.putExtra("content", noticeInfo.getContent());
                downloadNewsIntent.putExtra("time", noticeInfo.getTime());
                downloadNewsIntent.putExtra("newsType", noticeInfo.getImportantNewsType());
                context.startService(downloadNewsIntent);

                if (updateOptID)
                    NoticeManager.saveMaxOptionId(noticeInfo.getOptID());
                // 添加到waitingNotices内
                if (NoticeManager.waitingNotices == null)
                    NoticeManager.waitingNotices = new ArrayList<>();
                // Matching is by notice ID text. A replacement keeps its list position, and only a
                // newly appended notice triggers a re-sort.
                boolean exist = false;
                for (int i = 0; i < NoticeManager.waitingNotices.size(); i++) {
                    if (NoticeManager.waitingNotices.get(i).getNoticeIdText().equals(noticeInfo.getNoticeIdText())) {
                        NoticeManager.waitingNotices.set(i, noticeInfo);
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    NoticeManager.waitingNotices.add(noticeInfo);
                    Collections.sort(NoticeManager.waitingNotices, new SortComparator(new NoticeInfoBean(), 2));
                }
                return;
            }

            // 遍历当前公告，存在通知ID相同的则更新内容，没有则新增
            boolean exist = false;
            for (int i = 0; i < NoticeManager.activeNotices.size(); i++) {
                if (NoticeManager.activeNotices.get(i).getNoticeIdText().equals(noticeInfo.getNoticeIdText())) {
                    NoticeManager.updateActive(2, i, noticeInfo);
                    exist = true;
                    break;
                }
            }
            // A new notice is added with updateActive code 0 followed by code 3, while a
            // replacement uses code 2 only.
            if (!exist) {
                NoticeManager.updateActive(0, -1, noticeInfo);
                NoticeManager.updateActive(3, -1, null);
            }

            // 通知公告已变化
            EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_REFRESH_ACTION, 32));
            // 更新公告MaxOptID
            if (updateOptID)
                NoticeManager.saveMaxOptionId(noticeInfo.getOptID());
        }
        EventBus.getDefault().post(new BundleRequest(AppConstants.MARKET_NOTICE_ACTION, 1));
    }

    /**
     * 重新加载公告文件列表
     */
    private void reloadNotices() {
        // When loading returns null, the three lists are left as they were, but updateActive code
        // 3 and the market notice event still run.
        ArrayList<NoticeInfoBean> noticeList = NoticeFileManager.instance.loadNotices();
        boolean hasShownNotice = false;
        if (noticeList != null) {
            // Existing active and shown lists go through code 4 and the waiting list is cleared,
            // rather than being replaced. Missing lists are created.
            if (NoticeManager.activeNotices != null)
                NoticeManager.updateActive(4, -1, null);
            else
                NoticeManager.activeNotices = new ArrayList<>();

            if (NoticeManager.shownNotices != null)
                NoticeManager.updateShown(4, -1, (NoticeInfoBean)null);
            else
                NoticeManager.shownNotices = new ArrayList<>();

            if (NoticeManager.waitingNotices != null)
                NoticeManager.waitingNotices.clear();
            else
                NoticeManager.waitingNotices = new ArrayList<>();

            // Module-11 notices go only to waiting, and only if unconfirmed. Every other notice
            // goes to active, and unconfirmed module-12 ones also go to shown. For example, [11
            // unconfirmed, 11 confirmed, 12 unconfirmed, 12 confirmed, 5] gives waiting 1, shown 1
            // and active 3.
            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getByPromptModule() == 11) {
                    if (!NoticeManager.isNoticeConfirmed(noticeList.get(i).getNoticeID()))
                        NoticeManager.waitingNotices.add(noticeList.get(i));
                } else {
                    if (noticeList.get(i).getByPromptModule() == 12 &&
                            !NoticeManager.isNoticeConfirmed(noticeList.get(i).getNoticeID())) {
                        NoticeManager.updateShown(0, -1, noticeList.get(i));
                        hasShownNotice = true;
                    }
                    NoticeManager.updateActive(0, -1, noticeList.get(i));
                }
            }

            // 通知公告已变化
            EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_REFRESH_ACTION, 32));
        }

        NoticeManager.updateActive(3, -1, null);
        EventBus.getDefault().post(new BundleRequest(AppConstants.MARKET_NOTICE_ACTION, 1));

        // The service is told only when at least one unconfirmed module-12 notice was added to
        // shown.
        if (hasShownNotice) {
            // 通知服务有待显示的公告
            Intent intent2 = new Intent(context, BambooDorrazoService.class);
            intent2.putExtra("request", 37);
            context.startService(intent2);
        }
    }
}
