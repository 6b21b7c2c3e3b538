/*
 * Keeps trading notices as JSON files in noticeDir through the JsonFileStore helpers, one file per
 * notice key, and refills TradingNoticeCache from them. noticeDir and storageReady are static and
 * shared by every instance; updateDirectory points the directory at /msgs/<userName>/tradeNotice/.
 * While storageReady is false, each read, write or delete returns false or null.
 */
package app.notice;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class TradingNoticeFileStore extends JsonFileStore {

    protected static String noticeDir = "";
    protected static boolean storageReady;




    protected static String updateDirectory(String userName) {
        noticeDir = AppUtils.concatThreeStr("/msgs/", userName, "/tradeNotice/");
        return noticeDir;
    }

    protected boolean hasNoticeFile(String key) {
        if (!storageReady) {
            return false;
        }
        return deleteJson(noticeDir, key);
    }

    /**
     * Adds jsonSuffix when it is missing. Returns null when the file is absent or its JSON cannot
     * be loaded, and exceptions are logged rather than thrown.
     */
    protected TradingNoticeResTBean readNotice(String fileName) {
        if (!storageReady) {
            return null;
        }
        String name = fileName;
        if (!fileName.endsWith(jsonSuffix)) {
            name = AppUtils.newStringBuilder(fileName).append(jsonSuffix).toString();
        }

        if (!storageReady || !(new File(AppUtils.appendTwoStrings(new StringBuilder(), noticeDir, name))).exists()) {
            return null;
        } else {
            try {
                JSONObject json = loadJson(noticeDir, name, false);
                if (json == null) {
                    return null;
                } else {
                    TradingNoticeResTBean noticeBean = TradingNoticeResTBean.fromJson(json);
                    return noticeBean;
                }
            } catch (Exception ex) {
                AppLogger.logException("readTradingNoticeJson()报错", ex, false);
                return null;
            }
        }
    }


    /**
     * A directory entry named exactly like the key is deleted before the write, so a repeated key
     * replaces its file. If the directory cannot be listed, list() returns null and the scan is
     * skipped.
     */
    protected boolean saveNotice(TradingNoticeResTBean bean) {
        if (!storageReady) {
            return false;
        } else {
            String key= bean.getNoticeKey();
            String[] fileArr = (new File(noticeDir)).list();

            if (fileArr != null) {
                for (String name: fileArr) {
                    if (key.equals(name)) {
                        if (!storageReady) {
                            break;
                        }

                        deleteJson(noticeDir, key);
                        break;
                    }
                }
            }
            return saveJson(noticeDir,bean.toJson(), key, false);
        }
    }

    /**
     * Clears both cache lists before reading, then puts each readable file into generalNotices or
     * alertNotices by type and drops other types; the results go to those lists, not to the
     * returned one. If the directory cannot be listed, the loop throws, the exception is logged
     * and null is returned with the caches left empty.
     */
    protected ArrayList<TradingNoticeResTBean> loadAllNotices() {
        if (!storageReady) {
            return null;
        } else {
            try {
                TradingNoticeCache.generalNotices.clear();
                TradingNoticeCache.alertNotices.clear();
                String[] fileArr = (new File(noticeDir)).list();
                ArrayList<TradingNoticeResTBean> newList = new ArrayList<TradingNoticeResTBean>();

                for (String fileStr : fileArr) {
                    TradingNoticeResTBean notice = readNotice(fileStr);
                    if (notice != null) {
                        if (notice.getNoticeType() == 0) {
                            TradingNoticeCache.generalNotices.add(notice);
                        } else if (notice.getNoticeType() == 1) {
                            TradingNoticeCache.alertNotices.add(notice);
                        }
                    }
                }
                return newList;
            } catch (Exception ex) {
                AppLogger.logException("读取要显示的广告信息报错", ex, false);
                return null;
            }
        }
    }
}
