/*
 * Caches notices as JSON files in one internal-storage directory and reads them back as
 * NoticeInfoBean objects. Each public method first makes sure the directory was created, retrying
 * initDir once before giving up. loadNotices also removes expired notices from disk and from
 * NoticeManager, and computes the static allCached flag. When every loaded notice is confirmed, it
 * posts refresh events and cancels notification 8. saveNotice deletes a file of the same name
 * before writing.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import app.common.log.AppLogger;
import app.init.AppInitializer;
import app.notice.NoticeManager;
import app.quote.bean.BundleRequest;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.FileStorage.StoragePath;
import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * @class NoticeFileManager
 * @description 通知相关对象，读写本地缓存
 */
public class NoticeFileManager extends JsonFileStore {

    /**
     * A shared instance, created when the class loads, using the context from AppInitializer.
     */
    public static NoticeFileManager instance = new NoticeFileManager(AppInitializer.getContext());

    /**
     * A relative name until initDir replaces it with whatever getPath returns.
     */
    private String noticeDir = "/notice/"; // 记录通知缓存文件的路径
    public boolean dirReady = false;

    // false表示有一条通知没收到确认
    // true表示所有通知都收到确认
    public static boolean allCached = true;

    private Context context;

    public NoticeFileManager(Context context) {
        this.context = context;
        initDir(this.context);
    }

    /**
     * 初始化对象
     *
     * @param context
     */
    private void initDir(Context context) {
        StoragePath dlr = FileStorage.createInternalPath(context, noticeDir);
        dirReady = dlr.isSuccess();
        // The path is overwritten even when creation failed, so a retry passes the previously
        // returned path rather than "/notice/".
        noticeDir = dlr.getPath();
    }

    /**
     * 删除一则通知
     *
     * @param fName 通知文件名
     * @param isLastVersion 是否为新版本
     */
    public boolean removeNotice(String fName, boolean isLastVersion) {
        if (!dirReady) {
            // 若未更新本地路径时
            initDir(context);
            if (!dirReady) {
                return false;
            }
        }
        // The version flag chooses which inherited deletion method removes the file.
        if (isLastVersion) {// 新版本
            return deleteIfExists(noticeDir, fName);
        }
        return deleteJson(noticeDir, fName);
    }

    /**
     * 读取上次缓存的Notice信息
     *
     * @return
     */
    public ArrayList<NoticeInfoBean> loadNotices() {
        if (!dirReady) {
            // 若未更新本地路径时
            initDir(context);
            if (!dirReady) {
                return null;
            }
        }

        // Reset before each scan and cleared by any unconfirmed notice. With no notices it stays
        // true.
        allCached = true;

        try {
            File dir = new File(noticeDir);
            // list returns null when the path is not a directory. The loop then throws and the
            // method returns null.
            String[] list = dir.list();
            ArrayList<NoticeInfoBean> notices = new ArrayList<NoticeInfoBean>();

            // Seconds since the epoch, the unit compared against each notice's due time.
            long nowSeconds = new Date().getTime() / 1000;

            AppLogger.enqueueLog("Other", "Other", "读取文件中的通知，当前手机时间为：" + nowSeconds + "  "
                    + DateUtils.formatMillis(nowSeconds * 1000, "yyyy-MM-dd HH:mm:ss"));
            NoticeInfoBean item;
            for (String nName : list) {
                if (!dirReady) {
                    // 若未更新本地路径时
                    initDir(context);
                    if (!dirReady) {
                        item = null;
                        continue;
                    }
                }
                try {
                    JSONObject josn;
                    // Only names ending in the JSON suffix are parsed. A file that fails to load
                    // is skipped.
                    if (nName.endsWith(jsonSuffix) && (josn = loadJson(noticeDir, nName, false)) != null) {
                        item = (NoticeInfoBean.fromJson(josn));
                    } else {
                        item = null;
                    }
                } catch (Exception e) {
                    item = null;
                    AppLogger.logException("readNoticeJson报错", e, false);
                }
                if (item != null) {

                    // 通知到期，删除本地缓存
                    long timnow = item.getDueTime();
                    // A notice has expired when its due time is after its own time and before now.
                    // For example, time 1000, due 2000 and now 3000 is removed, while a due time
                    // of 0 never expires.
                    if(timnow > item.getTime() && timnow < nowSeconds){
                        // 成功删除才通知NoticeManager删除记录
                        if(removeNotice(nName, false)) {
                            NoticeManager.removeNoticeRecord(item.getNoticeID());
                        }
                        AppLogger.enqueueLog("Other", "Other", "读取文件中的通知，通知到期，删除optID: " +
                                item.getOptID() + " nID: " +item.getNoticeID());
                        continue;
                    }

                    notices.add(item);
                    // Any loaded notice that NoticeManager has not confirmed clears allCached.
                    if (!NoticeManager.isNoticeConfirmed(item.getNoticeID())) {
                        allCached = false;
                    }
                }
            }
            // 所有本地缓存操作都确认成功
            if (allCached) {
                // Also runs when no notices were loaded, because allCached stays true in that
                // case.
                postRefreshEvents();
                NotificationUtil.cancelNotification(8);
            }
            return notices;
        } catch (Exception e) {
            // Any exception returns null, just as an unavailable directory does.
            return null;
        }
    }

    /**
     * 所有缓存通知都被确认时，更改一些操作窗口中的UI
     */
    private void postRefreshEvents() {
        // Three refresh events are posted on the default EventBus, each with the value 32.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_REFRESH_MAIN, 32));
        org.greenrobot.eventbus.EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_REFRESH_SIDE, 32));
        org.greenrobot.eventbus.EventBus.getDefault().post(new BundleRequest(AppConstants.NOTICE_REFRESH_EXTRA, 32));
    }

    /**
     * 保存一则通知
     *
     * @param inst 要保存的通知
     * @param nName 通知文件名
     * @param isLastVersion 是否为新版本
     */
    public boolean saveNotice(NoticeInfoBean inst, String nName, boolean isLastVersion) {
        if (!dirReady) {
            // 若未更新本地路径时
            initDir(context);
            if (!dirReady) {
                return false;
            }
        }
        // 删除已经保存过的旧文件
        File dir = new File(noticeDir);
        String[] list = dir.list();
        // Only an exact name match is removed, using the same version flag as the save. A null
        // listing skips this step.
        if (list != null && list.length > 0) {
            for (String oName : list) {
                if (nName.equals(oName)) {
                    removeNotice(nName, isLastVersion);
                    break;
                }
            }
        }
        // Writes the notice's JSON under nName in the notice directory. inst must be non-null.
        return saveJson(noticeDir, inst.toJson(), nName, false);
    }
}
