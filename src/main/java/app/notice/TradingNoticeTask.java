/*
 * Loads the cached trading notices for the current account, sorts them, and drops old general
 * notices. It then asks the trading service for notices newer than the last alert's serial. The
 * directory is resolved and written back to TradingNoticeFileStore.noticeDir before anything is
 * loaded. The task returns true, or false when any step throws.
 */
package app.notice;

import android.content.Context;
import android.content.Intent;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.util.Collections;

/**
 * 请求交易公告
 */
public class TradingNoticeTask extends ParallelTask {
    private Context context;

    protected TradingNoticeTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Boolean result = true;
        try {
            // 初始化路径
            TradingNoticeFileStore.updateDirectory(BambooDorrazoService.accountKey);
            // noticeDir is passed in and then overwritten with the created path, and storageReady
            // records whether creation succeeded.
            FileStorage.StoragePath storagePath =  FileStorage.createInternalPath(context, TradingNoticeFileStore.noticeDir);
            TradingNoticeFileStore.storageReady = storagePath.isSuccess();
            TradingNoticeFileStore.noticeDir = storagePath.getPath();
            // 加载缓存
            TradingNoticeFileStore fileStore = new TradingNoticeFileStore();
            fileStore.loadAllNotices();
            Collections.sort(TradingNoticeCache.generalNotices, new SortComparator(new TradingNoticeResTBean(), 2));
            Collections.sort(TradingNoticeCache.alertNotices, new SortComparator(new TradingNoticeResTBean(), 1));
            // 清除大于7天以上的交易公告
            long currentTime = System.currentTimeMillis();
            // Walks backwards so that remove(i) shifts only entries already visited. Stopping
            // above index 10 keeps the first eleven sorted entries whatever their age. The limit
            // is 60 × 60 × 1000 × 24 × 7 = 604,800,000 ms, which is seven days.
            for (int i = TradingNoticeCache.generalNotices.size() - 1; i > 10; i--) {
                if (currentTime - TradingNoticeCache.generalNotices.get(i).getRecTime() > 60 * 60 * 1000L * 24 * 7) {
                    fileStore.hasNoticeFile(TradingNoticeCache.generalNotices.get(i).getNoticeKey());
                    TradingNoticeCache.generalNotices.remove(i);
                }
            }
            // The last alert after sorting supplies the serial, and with no alerts the request
            // uses "0".
            String serial = TradingNoticeCache.alertNotices.size() > 0 ?
                    TradingNoticeCache.alertNotices.get(TradingNoticeCache.alertNotices.size() - 1).getNoticeSerial() : "0";

            Intent intent = new Intent(context, BambooTradingService.class);
            intent.putExtra("request", 50);
            intent.putExtra("noticeType", (byte) 1);
            intent.putExtra("noticeSerial", serial);
            context.startService(intent);
        } catch (Exception e) {
            AppLogger.logException("GetTradingNoticeTask出错:", e, false);
            result = false;
        }
        return result;
    }


    @Override
    protected void onPostExecute(Object o) {
        Boolean result = (Boolean)o;
    }
}
