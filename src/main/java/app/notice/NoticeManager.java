/*
 * Keeps process-wide notice state in static fields: the active and shown notice lists, a waiting
 * list, the queues and busy flags that NoticeSyncThread drains, and a maximum operation id. Each
 * notice also has a record in ServerIpSelector.zonePrefs, stored under its id as a comma-separated
 * string. Field one is compared with "true", field two holds a yyyyMMdd date, and field three is
 * compared with field two. saveNoticeRecord rewrites one field at a time, the is/has checks read
 * single fields, and shouldShowNotice combines those checks for each module.
 */
package app.notice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.PrefsUtil;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;

import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeDeleteBean;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.common.util.NoticeFileManager;

import java.util.ArrayList;
import java.util.Collections;

public class NoticeManager {

    /**
     * Changed through updateActive. NoticeSyncThread upserts pushed notices here and removes
     * deleted ones, and updateReadyFlag scans it.
     */
    public static ArrayList<NoticeInfoBean> activeNotices = new ArrayList<NoticeInfoBean>();

    /**
     * NoticeSyncThread.handleNotice puts only module 12 notices here; all changes go through
     * updateShown.
     */
    public static ArrayList<NoticeInfoBean> shownNotices = new ArrayList<NoticeInfoBean>();

    public static Boolean notifyFlag = false;


    /**
     * Module 11 notices, one per notice id text: a repeated id replaces its entry in place, and a
     * new one is appended before the list is re-sorted.
     */
    public static ArrayList<NoticeInfoBean> waitingNotices = new ArrayList<NoticeInfoBean>();

    /* 是否正在处理通知*/
    public static boolean isProcessing = false;
    /* 是否正在删除通知*/
    public static boolean isDeleting = false;

    /* 等待处理的通知队列*/
    public static ArrayList<NoticeInfoBean> queuedNotices = new ArrayList<NoticeInfoBean>();
    /* 等待处理的删除队列*/
    public static ArrayList<ReturnNoticeDeleteBean> queuedDeletes = new ArrayList<ReturnNoticeDeleteBean>();

    /**
     * In-memory copy of the "noticeMaxOptID" preference, restored by loadMaxOptionId;
     * saveMaxOptionId only raises it and checkOptionId only lowers it.
     */
    public static long maxOptionId = 0;

    public static boolean syncCompleted = false;

    /**
     * The method code picks the edit: 0 adds data, 1 removes data or else the element at index, 2
     * replaces the element at index, 3 sorts with SortComparator key 2, 4 clears, and any other
     * code does nothing. Null data makes 0 and 2 no-ops, and an index past the end makes 1 and 2
     * throw IndexOutOfBoundsException. The method is static synchronized, so it shares the class
     * lock with updateActive and updateReadyFlag.
     */
    public synchronized static void updateShown(int method, int index, NoticeInfoBean data) {
        switch (method) {
            default:
                break;
            case 0:
                if (data != null)
                    shownNotices.add(data);
                break;
            case 1:
                if (data != null)
                    shownNotices.remove(data);
                else if (index >= 0) {
                    shownNotices.remove(index);
                }
                break;
            case 2:
                if (index >= 0 && data != null)
                    shownNotices.set(index, data);
                break;
            case 3:
                Collections.sort(shownNotices, new SortComparator(new NoticeInfoBean(), 2));
                break;
            case 4:
                shownNotices.clear();
                break;

        }
    }

    /**
     * Same method codes and index rules as updateShown, applied to activeNotices.
     */
    public synchronized static void updateActive(int method, int index, NoticeInfoBean data) {
        switch (method) {
            default:
                break;
            case 0:
                if (data != null)
                    activeNotices.add(data);
                break;
            case 1:
                if (data != null)
                    activeNotices.remove(data);
                else if (index >= 0) {
                    activeNotices.remove(index);
                }
                break;
            case 2:
                if (index >= 0 && data != null)
                    activeNotices.set(index, data);
                break;
            case 3:
                Collections.sort(activeNotices, new SortComparator(new NoticeInfoBean(), 2));
                break;
            case 4:
                activeNotices.clear();
                break;
        }
    }

    /**
     * A missing key falls back to "false,", which splits to ["false"] and gives false; a null
     * zonePrefs or any exception also gives false.
     */
    public static boolean isNoticeConfirmed(int noticeId) {
        if (ServerIpSelector.zonePrefs == null) return false;
        String key = "" + noticeId;
        try {
            String recordInfo = ServerIpSelector.zonePrefs.getString(key, "false,");
            String[] recordArr = recordInfo.split(",");
            if (recordArr.length >= 1) {
                String flag = recordArr[0];
                if (flag.equals("true")) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Field two is compared with today's date from DateUtil.formatNowGmt8 in yyyyMMdd form; a
     * record with fewer than two fields gives false.
     */
    public static boolean isNoticeDoneToday(int noticeId) {
        if (ServerIpSelector.zonePrefs == null) return false;
        String key = "" + noticeId;
        try {

            String recordInfo = ServerIpSelector.zonePrefs.getString(key, "");
            String[] recordArr = recordInfo.split(",");
            String today = DateUtil.formatNowGmt8("yyyyMMdd"); // 格式yyyyMMdd
            if (recordArr.length >= 2) {
                String recordDate = recordArr[1];
                if (recordDate.equals(today)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * True for a record such as "true,X,X", where fields two and three match; fewer than three
     * fields gives false.
     */
    public static boolean isNoticeFullyConfirmed(int noticeId) {
        if (ServerIpSelector.zonePrefs == null) return false;
        String key = "" + noticeId;
        try {
            String recordInfo = ServerIpSelector.zonePrefs.getString(key, "");
            String[] recordArr = recordInfo.split(",");
            if (recordArr.length >= 3) {
                String second = recordArr[1];
                String third = recordArr[2];
                if (second.equals(third)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Ends false if any active notice is unconfirmed, and true otherwise, including when
     * activeNotices is empty. NoticeSyncThread reads this flag after its delete queue empties.
     */
    public synchronized static void updateReadyFlag() {
        NoticeFileManager.allCached = true;
        for (int i = 0; i < activeNotices.size(); i++) {

            if (!isNoticeConfirmed(activeNotices.get(i).getNoticeID())) {
                NoticeFileManager.allCached = false;
                break;
            }
        }
    }

    /**
     * Checks only that field two is eight characters long, the length of a yyyyMMdd string; its
     * digits are not parsed.
     */
    public static boolean hasNoticeDate(int noticeId) {
        if (ServerIpSelector.zonePrefs == null) return false;
        String key = "" + noticeId;
        try {
            String recordInfo = ServerIpSelector.zonePrefs.getString(key, "");
            String[] recordArr = recordInfo.split(",");
            if (recordArr.length >= 2) {
                String noticeDate = recordArr[1];
                if (noticeDate.length() == 8)
                    return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Two high-water marks, and each is only ever raised: the global one (maxOptionId plus its
     * preference) and a per-currency one keyed by TradeDataManager.currencyCode. Example: with
     * maxOptionId 10, a stored currency value of 5 and optionId 7, the global mark stays 10 while
     * the currency value becomes 7.
     */
    public static void saveMaxOptionId(long optionId) {
        if (optionId > maxOptionId) {
            maxOptionId = optionId;
            PrefsUtil.saveLongPref("noticeMaxOptID", optionId);
        }
        if ("".equals(TradeDataManager.currencyCode) || ServerIpSelector.zonePrefs == null || optionId <= ServerIpSelector.zonePrefs.getLong(TradeDataManager.currencyCode, 0L)) {
            return;
        }
        SharedPreferences.Editor editor = ServerIpSelector.zonePrefs.edit();
        editor.putLong(TradeDataManager.currencyCode, optionId);
        editor.commit();
    }

    /**
     * Positions count from 1, and the record is padded with empty fields when it is too short.
     * Example: stored "a,b", position 3, value "x": count is 3, the loop builds "a,b,x,", and the
     * trailing comma is cut to give "a,b,x". A missing record splits to one empty field, so
     * position 1 with "true" stores "true". Position 0 matches no index, so the record is
     * rewritten without the value.
     */
    public static void saveNoticeRecord(int noticeId, int position, String value) {
        try {
            if (ServerIpSelector.zonePrefs == null) return;
            String key = "" + noticeId;
            String info = ServerIpSelector.zonePrefs.getString(key, "");
            String[] infoArr = info.split(",");

            int count = infoArr.length > position ? infoArr.length : position;
            String newStr = "";

            // 第position项写入新值，其余沿用原值，不足的补空
            for (int index = 0; index < count; ++index) {
                if (index == position - 1) {
                    newStr = newStr + value + ",";
                } else if (index < infoArr.length) {
                    newStr = newStr + infoArr[index] + ",";
                } else {
                    newStr = newStr + ",";
                }
            }

            if (newStr.endsWith(",")) {
                newStr = newStr.substring(0, newStr.length() - 1);
            }

            SharedPreferences.Editor editor = ServerIpSelector.zonePrefs.edit();
            editor.putString(key, newStr);
            editor.commit();
        } catch (Exception ex) {
            AppLogger.logException("保存通知信息时出错：", ex, false);
        }

    }

    public static void loadMaxOptionId() {
        maxOptionId = PrefsUtil.readLongPref("noticeMaxOptID", 0L);
    }

    /**
     * Does nothing when zonePrefs is missing or has no entry for this key.
     */
    public static void removeNoticeRecord(int noticeId) {
        String key = AppUtils.concatIntString(noticeId, "");
        if (ServerIpSelector.zonePrefs == null || !ServerIpSelector.zonePrefs.contains(key)) {
            return;
        }
        SharedPreferences.Editor editor = ServerIpSelector.zonePrefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Pulls local operation ids back down to the server maximum. An optionId of -1 means the
     * server sent none, so nothing is checked. Otherwise each key listed in "noticeUserNameKey"
     * whose stored long is higher is reset, and all resets go in one commit. Example: optionId 100
     * with keys holding 120 and 90 rewrites only the first key, to 100.
     */
    public static void checkOptionId(long optionId) {
        if (optionId == -1) {
            AppLogger.enqueueLog("Other", "Other", "最大操作ID没有返回，不进行校验");
            return;
        }
        if (maxOptionId > optionId) {
            AppLogger.enqueueLog("Other", "Other", AppUtils.newStringBuilder("本地行情操作ID大于服务器最大操作ID，进行修正：  原操作ID：").append(maxOptionId).append("  修正后的操作ID：").append(optionId).toString());
            maxOptionId = optionId;
            PrefsUtil.saveLongPref("noticeMaxOptID", optionId);
        }
        if (ServerIpSelector.zonePrefs == null) return;
        String userNames = ServerIpSelector.zonePrefs.getString("noticeUserNameKey", "");
        ArrayList<String> userNameList = new ArrayList<String>();
        boolean flag = true;
        for (String userKey : userNames.split(",")) {
            long optId = ServerIpSelector.zonePrefs.getLong(userKey, 0);
            if (optId <= optionId) continue;
            userNameList.add(userKey);
            AppLogger.enqueueLog("Other", "Other", "本地交易操作ID大于服务器最大操作ID，进行修正：" + userKey + "  原操作ID：" + optId + "  修正后的操作ID：" + optionId);
            flag = false;
        }
        if (!flag) {
            SharedPreferences.Editor editor = ServerIpSelector.zonePrefs.edit();
            for (int index = 0; index < userNameList.size(); ++index) {
                editor.putLong(userNameList.get(index), optionId);
            }
            editor.commit();
        }
    }

    public static void requestSync(Context context) {
        Intent intent = AppUtils.newIntentWithInt("requestTask", 1);
        new NoticeHandleTask(context).start(new Intent[]{intent});
    }

    /**
     * data must be non-null because toJson is called on it; flag travels to NoticeHandleTask as
     * updateOptID.
     */
    public static void sendNoticeToServer(Context context, NoticeInfoBean data, boolean flag) {
        Intent intent = new Intent();
        intent.putExtra("noticeData", data.toJson().toString());
        intent.putExtra("updateOptID", flag);
        intent.putExtra("requestTask", 2);
        new NoticeHandleTask(context).start(new Intent[]{intent});
    }

    /**
     * Any exception thrown while OptionManager handles the request is swallowed, so a failed
     * receipt leaves no trace.
     */
    public static void sendNoticeReceipt(long optId, int status) {

        Intent intent = new Intent();
        intent.putExtra("request", 31);
        intent.putExtra("returnOptID", optId);
        intent.putExtra("returnStatus", status);
        try {
            OptionManager.getInstance().handleRequest(intent, "收到推送通知，给服务器发回执");
        } catch (Exception ex) {
        }

    }

    /**
     * Module 2 shows the notice when field two holds no 8-character date, or when that date is
     * today and the record is not fully confirmed. Module 5 shows it unless the date is today and
     * fields two and three match. Any other module gives false.
     */
    public static boolean shouldShowNotice(int module, int noticeId) {
        switch (module) {
            default:
                break;
            case 2:
                if (!hasNoticeDate(noticeId) || (isNoticeDoneToday(noticeId) && !isNoticeFullyConfirmed(noticeId))) {
                    return true;
                }
                return false;

            case 5:
                if (hasNoticeDate(noticeId) && isNoticeDoneToday(noticeId) && isNoticeFullyConfirmed(noticeId)) {
                    return false;
                }
                return true;
        }
        return false;
    }
}
