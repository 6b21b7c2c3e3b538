/*
 * Turns result messages from the option channel into work elsewhere in the app: EventBus posts,
 * background threads, service intents, preference writes and edits to static lists owned by other
 * classes. handleOptionMessage picks a branch from the ordinal of an OPTION_RETURN_MSG value and
 * reads its payload from the Parcelable, the Intent extras, or both. The handler is a process-wide
 * singleton that keeps the first Context it is given and uses it to start threads and services and
 * to open SharedPreferences. Many branches share static state with other classes, such as
 * NoticeManager's queues, TradeDataManager's condition lists and LocalConditionLoadTask's pending
 * name lists. cacheWarningContractQuotes is a separate entry point that copies quotes for warning
 * contracts, and dispatchWhenReady holds back one request until the trading service is running.
 */
package com.dorrazo.bamboo.trans.option;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import org.greenrobot.eventbus.EventBus;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import app.serverip.ServerIpSelector;
import app.connect.handler.QuoteConnectionMonitor;
import app.quote.bean.BundleRequest;
import app.quote.bean.ParcelResult;
import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestBean;
import app.market.option.OptionCallback;
import app.market.option.OptionManager;
import app.notice.NoticeManager;
import app.notice.NoticeSyncThread;
import app.channel.dialog.DialogUtil;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.EnumClasses.OPTION_RETURN_MSG;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.CloudAccountPermissionQueryResBean;
import com.dorrazo.advanced.communication.market.response.FuncTimesResTBean;
import com.dorrazo.advanced.communication.market.response.InfoCollectResBean;
import com.dorrazo.advanced.communication.market.response.NoticeMaxOptIDResBean;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeDeleteBean;
import com.dorrazo.advanced.communication.market.response.ReturnNoticeUpdateResBean;
import com.dorrazo.advanced.communication.market.response.StockExRightsResBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.StockRightBean;
import com.dorrazo.advanced.communication.market.struct.NoticeHeadBean;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.struct.OrderInfoBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.LocalConditionLoadTask;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.SearchIndexInitTask;
import com.dorrazo.bamboo.common.util.SearchItemHolder;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.common.util.NoticeFileManager;
import com.dorrazo.bamboo.news.NewsDealThread;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.ConditionInsertActivity;
import com.dorrazo.bamboo.screen.activity.FundDetailsActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoIndividualityActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Singleton OptionCallback that holds no per-message state of its own; each call works only on its
 * arguments and on static fields of other classes, so branches do not depend on earlier calls to
 * this object.
 */
public class OptionMessageHandler implements OptionCallback {
    /**
     * Shared instance, created lazily by the first getInstance call.
     */
    private static OptionMessageHandler instance;
    /**
     * Context kept from the first getInstance call; it starts NoticeSyncThread, services,
     * SearchIndexInitTask and MarketOptionActivity.initSearchDate, and opens the per-day
     * SharedPreferences files.
     */
    private Context context;

    private OptionMessageHandler(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns the shared handler, building it on the first call; a later call's context is
     * ignored, because the instance already exists.
     */
    public static OptionMessageHandler getInstance(Context context) {
        if (instance == null) {
            instance = new OptionMessageHandler(context);
        }
        return instance;
    }

    /**
     * Runs only once per download of warning contracts: the flag is cleared at the end whether or
     * not any quote matched, so a repeat call does nothing until the flag is set again. For each
     * incoming quote, the first warning contract with the same market ID and name ID gets a copy
     * of that quote under the key "marketID,nameID". For market 5 and name 120, for example, the
     * key is "5,120". Quotes with no matching contract are skipped.
     */
    public void cacheWarningContractQuotes(ArrayList<QuoteBean> quotes) {
        if (DorrazoIndividualityActivity.hasDownLoadWarningContract) {
            ArrayList<WarningContractBean> contracts = WarningManager.contractBeans;
            if (contracts != null && contracts.size() > 0) {
                if (quotes != null && quotes.size() > 0) {
                    ArrayList<WarningContractBean> beans = WarningManager.contractBeans;
                    // Works on an array taken from the list rather than on the list itself, so the
                    // inner loop walks the contracts as they stood when this line ran.
                    WarningContractBean[] arr = (WarningContractBean[]) beans.toArray(new WarningContractBean[beans.size()]);

                    for (QuoteBean quote : quotes) {
                        for (WarningContractBean item : arr) {
                            if (quote.getMarketId() == item.getMarketID() && quote.getNameId() == item.getNameID()) {
                                String key = item.getMarketID() + "," + item.getNameID();
                                // Stores a copy, not the incoming object, so later changes to that
                                // quote object do not reach the cached entry.
                                MarketOptionActivity.warningContractQuote.put(key, quote.copy());
                                break;
                            }
                        }
                    }
                }
            }

            DorrazoIndividualityActivity.hasDownLoadWarningContract = false;
        }
    }

    /**
     * Dispatches on status.ordinal(), so each case number depends on the declaration order of
     * OPTION_RETURN_MSG. Each branch casts data to the response type it expects, and several read
     * extras from intent without checking for null. Ordinals 6, 7, 14 and 23, and any that are not
     * listed, fall through to the default branch and do nothing.
     */
    public void handleOptionMessage(OPTION_RETURN_MSG status, Parcelable data, Intent intent) {
        switch (status.ordinal()) {
            case 0:
                // The intent is queued first, so a NewsDealThread that is already running can pick
                // it up. A new thread starts only when none reports that it is processing.
                NewsDealThread.enqueue(intent);
                if (!NewsDealThread.processing) {
                    (new NewsDealThread(MyApplication.getAppContext())).start();
                }
                break;
            case 1: {
                // Ordinal 1 handles notices. The optionNoticeType extra selects the payload: 1 is
                // an added or updated notice, 2 is a delete, and 3 is the maximum operation ID
                // reply. A missing payload or type 0 ends the branch.
                int noticeType = intent.getIntExtra("optionNoticeType", 0);
                if (data == null || noticeType == 0) {
                    break;
                }

                if (noticeType == 1) {
                    ReturnNoticeUpdateResBean noticeUpdate = (ReturnNoticeUpdateResBean) data;
                    long currentTs = (new Date()).getTime() / 1000L;
                    long validUntil = noticeUpdate.getHead().getDueTime();
                    long publishTs = noticeUpdate.getHead().getTime();
                    int popMode = noticeUpdate.getHead().getPopModule();
                    // Keeps the notice when (popMode is not 0, or its due time is not before its
                    // publish time) and (the due time is not after the publish time, or the
                    // current time has not passed the due time). If the due time is at or before
                    // the publish time, the notice never expires here. With popMode 0, publish
                    // 1000 and due 900, the first clause fails and the notice is dropped. With
                    // popMode 1, publish 1000, due 2000 and current time 2500, the second clause
                    // fails and it is dropped as expired.
                    if ((popMode != 0 || validUntil >= publishTs) && (validUntil <= publishTs || currentTs <= validUntil)) {
                        // Copies the head and item fields into a NoticeInfoBean, the form the
                        // notice sync thread consumes from the queue.
                        NoticeInfoBean noticeInfo = new NoticeInfoBean();
                        NoticeHeadBean head = noticeUpdate.getHead();
                        noticeInfo.setTheme(noticeUpdate.getItem().getTitle());
                        noticeInfo.setNSour(head.getSource());
                        noticeInfo.setTime(head.getTime());
                        noticeInfo.setPopTime(head.getPopTime());
                        noticeInfo.setOptID(head.getOptionId());
                        noticeInfo.setNoticeID(head.getNoticeId());
                        noticeInfo.setDueTime(head.getDueTime());
                        noticeInfo.setByPopModule(head.getPopModule());
                        noticeInfo.setContent(noticeUpdate.getItem().getContent()); // 正文：帧里按长度读出的内容（重要资讯为标签 8）
                        noticeInfo.setStartTimeHour(head.getStartTimeHour());
                        noticeInfo.setStartTimeMin(head.getStartTimeMin());
                        noticeInfo.setStopTimeHour(head.getStopTimeHour());
                        noticeInfo.setStopTimeMin(head.getStopTimeMin());
                        noticeInfo.setByImport(head.getImportance());
                        noticeInfo.setByPromptModule(head.getPromptModule());
                        noticeInfo.setByRtnRece(head.getRtnReceipt());
                        noticeInfo.setByAdsPosition(head.getAdsPosition());
                        noticeInfo.setLoopSet(head.getLoopSet());
                        // Type 11 notices also carry the important-news fields.
                        if (noticeUpdate.getItem().getType() == 11) {
                            noticeInfo.setImportantNewsID(head.getImportantMessageNewsId());
                            noticeInfo.setImportantNewsTitle(head.getImportantMessageNewsTitle());
                            noticeInfo.setImportantPopTime(head.getImportantPopTime());
                            noticeInfo.setImportantNewsType(head.getNoticePromptType());
                            noticeInfo.setImportantNewsBreeds(head.getImportantMessageBreeds());
                        }

                        // Queues the notice before the thread check, so a NoticeSyncThread already
                        // running can take it. Otherwise a new thread starts with requestTask 2.
                        NoticeManager.queuedNotices.add(noticeInfo);
                        if (!NoticeManager.isProcessing) {
                            Intent bgIntent = AppUtils.newIntentWithInt("requestTask", 2);

                            (new NoticeSyncThread(this.context, bgIntent)).start();
                        }

                        if (noticeUpdate.getItem().getType() == 12) {
                            // Type 12 notices also get a record saved right away, with the flag 1
                            // and the text "false".
                            NoticeManager.saveNoticeRecord(head.getNoticeId(), 1, "false");
                        }

                        if (head.getRtnReceipt() == 1) {
                            // Sends a receipt for this operation ID only when the head asks for
                            // one (rtnReceipt 1).
                            NoticeManager.sendNoticeReceipt(head.getOptionId(), 1);
                        }

                        // Any notice type other than 11 clears NoticeFileManager.allCached, so
                        // code that reads the flag sees the notice file cache as incomplete.
                        if (noticeUpdate.getItem().getType() != 11 && NoticeFileManager.allCached) {
                            NoticeFileManager.allCached = false;
                        }
                    } else {
                        // Logs the dropped notice with its notice ID, operation ID, due, publish
                        // and current times, and pop mode.
                        AppLogger.logFrame("Quote", AppUtils.newStringBuilder("推送通知到期，直接抛掉：公告ID：").append(noticeUpdate.getHead().getNoticeId()).append("  操作ID：").append(noticeUpdate.getHead().getOptionId()).append(" 到期时间: ").append(validUntil).append("  发布时间: ").append(publishTs).append(" 当前时间：").append(currentTs).append("  弹出方式: ").append(popMode).toString());
                    }
                } else if (noticeType == 2) {
                    ReturnNoticeDeleteBean deleteBean = (ReturnNoticeDeleteBean) data;
                    // Deletes follow the same queue-then-start pattern as updates, guarded by
                    // isDeleting and started with requestTask 3.
                    NoticeManager.queuedDeletes.add(deleteBean);
                    if (!NoticeManager.isDeleting) {
                        Intent intent2 = AppUtils.newIntentWithInt("requestTask", 3);

                        (new NoticeSyncThread(this.context, intent2)).start();
                    }
                } else if (noticeType == 3) {
                    NoticeMaxOptIDResBean maxIdResp = (NoticeMaxOptIDResBean) data;
                    // Marks notice sync as done, then posts event 33 to the quote, option and
                    // trade event types so listeners on each channel are told.
                    NoticeManager.syncCompleted = true;
                    EventBus.getDefault().post(new BundleRequest(AppConstants.quoteEventType, 33));
                    EventBus.getDefault().post(new BundleRequest(AppConstants.optionEventType, 33));
                    EventBus.getDefault().post(new BundleRequest(AppConstants.tradeEventType, 33));
                    AppLogger.enqueueLog("Quote", "Other", "最大可操作ID应答：操作ID：" + maxIdResp.getMaxOptionId());
                    // checkOptionId runs before NoticeManager.maxOptionId is read below, so the
                    // history request uses the value as it stands after that call.
                    NoticeManager.checkOptionId(maxIdResp.getMaxOptionId());
                    Intent latestSync = new Intent(this.context, BambooDorrazoService.class);

                    // Asks BambooDorrazoService to run request 28.
                    latestSync.putExtra("request", 28);
                    this.context.startService(latestSync);

                    try {
                        Intent historyReq = new Intent();

                        // Requests history notices (request 30) through OptionManager. Any
                        // exception from building or sending it is dropped, so the branch still
                        // ends normally.
                        historyReq.putExtra("request", 30);
                        historyReq.putExtra("historyOptID", NoticeManager.maxOptionId);
                        OptionManager.getInstance().handleRequest(historyReq, "申请历史通知");
                    } catch (Exception histError) {
                        // failures here are ignored
                    }
                }
                break;
            }
            case 2: {
                // Ordinal 2 handles ex-rights data. It goes on only if failedIds exists, the reply
                // has at least one right, and the first right's "marketID,nameID" key is still in
                // failedIds. Otherwise the reply is ignored.
                if (TradeConditionSync.failedIds == null) {
                    break;
                }

                StockExRightsResBean exRightsBean = (StockExRightsResBean) data;
                if (exRightsBean.getRights().size() <= 0) {
                    break;
                }

                StockRightBean firstRight = (StockRightBean) exRightsBean.getRights().get(0);
                String pairKey = firstRight.getMarketId() + "," + firstRight.getNameId();
                if (!TradeConditionSync.failedIds.contains(pairKey)) {
                    break;
                }

                int mktId = firstRight.getMarketId();
                int instId = firstRight.getNameId();
                List<StockRightBean> rights = exRightsBean.getRights();

                try {
                    long nowMs = System.currentTimeMillis();
                    String todayStr = DateUtil.formatTimeGmt8(nowMs, "yyyyMMdd");
                    // The last right in the list supplies the ex-rights timestamp in seconds. Its
                    // compact date string is read as yyyyMMdd: it is compared with todayStr, and
                    // its characters 4 to 6 and 6 to 8 are used as month and day.
                    int lastTs = rights.get(rights.size() - 1).getStartDate();
                    String exRightDateStr = DateUtil.formatCompactDateAlt(lastTs);

                    // For each pending condition order on this contract that is in state "0" and
                    // not deleted, one of two marks is set. If today is on or after the ex-rights
                    // date, the order is paused. If the ex-rights date is less than a week ahead,
                    // the order gets a warning.
                    for (Parcelable p : TradeDataManager.pendingConditionList) {
                        ConditionListResTBean condition = (ConditionListResTBean) p;

                        int cMkt = condition.getMarketId();
                        int cInst = condition.getNameId();
                        String cState = condition.getOrderState();
                        int isDelete = condition.getDeleteFlag();

                        if (cMkt == mktId && cInst == instId && "0".equals(cState) && isDelete == 0) {
                            if (todayStr.compareTo(exRightDateStr) >= 0) {
                                // Only orders whose order date is set and falls on or before the
                                // ex-rights date are paused. Orders dated after it, or with no
                                // date, are skipped.
                                if (condition.getOrderDate() == null || !(condition.getOrderDate().compareTo(exRightDateStr) <= 0)) {
                                    continue;
                                }

                                // pauseFlag 1 and rightsState 2 mark the order as paused for
                                // ex-rights. The message combines the contract name, the word for
                                // "already", and the ex-rights month and day. The list is saved
                                // after each order changes, and the name is added once to the
                                // pending list that feeds the notice below.
                                condition.setPauseFlag(1);
                                condition.setRightsCheckDate(todayStr);
                                condition.setRightsState(2);
                                String instName = TradeUtils.getContractInfo(mktId, instId)[0];
                                condition.setOrderMessage(instName + MyApplication.getAppContext().getString(R.string.already) + exRightDateStr.substring(4, 6) + MyApplication.getAppContext().getString(R.string.month) + exRightDateStr.substring(6, 8) + MyApplication.getAppContext().getString(R.string.dayDivision_condition_selfMotionPause));
                                BambooUtil.saveConditionList();
                                if (LocalConditionLoadTask.pendingRightKeysV != null && !LocalConditionLoadTask.pendingRightKeysV.contains(instName)) {
                                    LocalConditionLoadTask.pendingRightKeysV.add(instName);
                                }
                            } else if (lastTs - (int) (nowMs / 1000L) < 604800) {
                                String instName = TradeUtils.getContractInfo(mktId, instId)[0];
                                // With remindMode 1, the name is left out of the notice list
                                // unless the ex-rights time is less than 86400 seconds (1 day)
                                // away. At 3 days (259200 s) away, for example, the order is still
                                // marked but not announced. The state and message are set either
                                // way.
                                boolean suppressNotice = condition.getRemindMode() == 1 && lastTs - (int) (nowMs / 1000L) >= 86400;
                                if (!suppressNotice && LocalConditionLoadTask.pendingRightKeysV != null && !LocalConditionLoadTask.pendingRightKeysV.contains(instName)) {
                                    LocalConditionLoadTask.pendingRightKeysV.add(instName);
                                }

                                condition.setRightsCheckDate(todayStr);
                                condition.setRightsState(1);
                                condition.setOrderMessage(instName + MyApplication.getAppContext().getString(R.string.will) + exRightDateStr.substring(4, 6) + MyApplication.getAppContext().getString(R.string.month) + exRightDateStr.substring(6, 8) + MyApplication.getAppContext().getString(R.string.dayDivision_divisionedSeleMotionPause));
                                BambooUtil.saveConditionList();
                            }
                        }
                    }

                    // Repeats the same rules for the active stop-loss and take-profit list. It
                    // uses pendingRightKeysW, saveStopLossList and the stop-loss message strings.
                    for (Parcelable ap : TradeDataManager.activeConditionList) {
                        ConditionListResTBean stopLoss = (ConditionListResTBean) ap;
                        int slMkt = stopLoss.getMarketId();
                        int slInst = stopLoss.getNameId();
                        String slState = stopLoss.getOrderState();
                        int slDel = stopLoss.getDeleteFlag();

                        if (slMkt == mktId && slInst == instId && "0".equals(slState) && slDel == 0) {
                            if (todayStr.compareTo(exRightDateStr) >= 0) {
                                if (stopLoss.getOrderDate() == null || !(stopLoss.getOrderDate().compareTo(exRightDateStr) <= 0)) {
                                    continue;
                                }

                                stopLoss.setPauseFlag(1);
                                stopLoss.setRightsCheckDate(todayStr);
                                stopLoss.setRightsState(2);
                                String stopName = TradeUtils.getContractInfo(mktId, instId)[0];
                                stopLoss.setOrderMessage(stopName + MyApplication.getAppContext().getString(R.string.already) + exRightDateStr.substring(4, 6) + MyApplication.getAppContext().getString(R.string.month) + exRightDateStr.substring(6, 8) + MyApplication.getAppContext().getString(R.string.dayDivision_lossGain_selfMotionPause));
                                BambooUtil.saveStopLossList();
                                if (LocalConditionLoadTask.pendingRightKeysW != null && !LocalConditionLoadTask.pendingRightKeysW.contains(stopName)) {
                                    LocalConditionLoadTask.pendingRightKeysW.add(stopName);
                                }
                            } else if (lastTs - (int) (nowMs / 1000L) < 604800) {
                                String stopName = TradeUtils.getContractInfo(mktId, instId)[0];
                                boolean suppress = stopLoss.getRemindMode() == 1 && lastTs - (int) (nowMs / 1000L) >= 86400;
                                if (!suppress && LocalConditionLoadTask.pendingRightKeysW != null && !LocalConditionLoadTask.pendingRightKeysW.contains(stopName)) {
                                    LocalConditionLoadTask.pendingRightKeysW.add(stopName);
                                }

                                stopLoss.setRightsCheckDate(todayStr);
                                stopLoss.setRightsState(1);
                                stopLoss.setOrderMessage(stopName + MyApplication.getAppContext().getString(R.string.will) + exRightDateStr.substring(4, 6) + MyApplication.getAppContext().getString(R.string.month) + exRightDateStr.substring(6, 8) + MyApplication.getAppContext().getString(R.string.dayDivision_divisionedLossGain_selfMotionPause));
                                BambooUtil.saveStopLossList();
                            }
                        }
                    }

                    // Clears this contract from the outstanding set. The summary below runs only
                    // after the last outstanding contract is handled, so the user sees one notice
                    // per batch.
                    TradeConditionSync.failedIds.remove(mktId + "," + instId);
                    if (TradeConditionSync.failedIds.size() != 0) {
                        break;
                    }

                    // Records today as the date of the last ex-rights request. commit writes it
                    // synchronously, before the notices are shown.
                    ServerIpSelector.configPrefs.edit().putString("lastReqStockXR", todayStr).commit();
                    String notifiedTail;
                    // The notice is skipped while the user is on the condition-insert screen. It
                    // lists at most two contract names, followed by "\n......" when there are
                    // more. With names A, B and C, the text is the header, then "\nA\nB\n......".
                    // With only A, it is the header plus "\nA".
                    if (LocalConditionLoadTask.pendingRightKeysV != null && LocalConditionLoadTask.pendingRightKeysV.size() > 0 && !(BambooTradingService.currentContext instanceof ConditionInsertActivity)) {
                        notifiedTail = MyApplication.getAppContext().getString(R.string.followStock_division_informaiton_condition);
                        for (int tailIdx = 0; tailIdx < LocalConditionLoadTask.pendingRightKeysV.size(); ++tailIdx) {
                            if (tailIdx == 2) {
                                notifiedTail = notifiedTail + "\n......";
                                break;
                            }
                            notifiedTail = notifiedTail + "\n" + LocalConditionLoadTask.pendingRightKeysV.get(tailIdx);
                        }

                        // BaseActivity screens show a dialog of kind 1. Any other current context
                        // gets a short message shown for 2000 ms instead.
                        if (BambooTradingService.currentContext instanceof BaseActivity) {
                            ((BaseActivity) BambooTradingService.currentContext).showExemptionMsgDialog(notifiedTail, 1);
                        } else {
                            TradeUtils.showMinMessage(0, BambooTradingService.currentContext, notifiedTail, 2000, 0);
                        }
                    }

                    // Same summary for stop-loss names. It is skipped while the stop-loss screen
                    // is open and shown as dialog kind 2.
                    if (LocalConditionLoadTask.pendingRightKeysW != null && LocalConditionLoadTask.pendingRightKeysW.size() > 0 && !(BambooTradingService.currentContext instanceof StopLossOrderActivity)) {
                        notifiedTail = MyApplication.getAppContext().getString(R.string.followStock_division_informaiton_lossGain);
                        for (int pIdx = 0; pIdx < LocalConditionLoadTask.pendingRightKeysW.size(); ++pIdx) {
                            if (pIdx == 2) {
                                notifiedTail = notifiedTail + "\n......";
                                break;
                            }
                            notifiedTail = notifiedTail + "\n" + LocalConditionLoadTask.pendingRightKeysW.get(pIdx);
                        }

                        if (BambooTradingService.currentContext instanceof BaseActivity) {
                            ((BaseActivity) BambooTradingService.currentContext).showExemptionMsgDialog(notifiedTail, 2);
                        } else {
                            TradeUtils.showMinMessage(0, BambooTradingService.currentContext, notifiedTail, 2000, 0);
                        }
                    }
                } catch (Exception ex) {
                    // failures here are ignored
                }
                break;
            }
            case 3: {
                // Ordinal 3 passes the isOptionRequest extra, or 0 if it is absent, as the count
                // on a data-event ParcelResult.
                ParcelResult authResult = new ParcelResult(AppConstants.dataEventType, 1);
                int fundFlag = intent.getIntExtra("isOptionRequest", 0);
                authResult.setCount(fundFlag);
                EventBus.getDefault().post(authResult);
                break;
            }
            case 4: {
                // Ordinal 4 posts the response list, at revision 5, to the data event type every
                // time. It also posts to the fund event type when any warning contracts, cached
                // contract names or stop-loss entries exist. It posts to the fund-detail event
                // type only while FundDetailsActivity is the current context.
                ArrayList resultList = intent.getExtras().getParcelableArrayList("response");
                DynamicHolder holder = new DynamicHolder(AppConstants.dataEventType, resultList);
                holder.setRevision(5);
                EventBus.getDefault().post(holder);
                boolean hasTomeOut = TradeDataManager.contractNameCache.size() > 0;
                ArrayList<WarningContractBean> warnContracts = WarningManager.contractBeans;
                boolean hasWarning = warnContracts != null && warnContracts.size() > 0;
                Map<String, ArrayList<OrderInfoBean>> sl = TradeDataManager.stopLossByContractMap;
                boolean hasSl = sl != null && sl.size() > 0;
                if (hasWarning || hasTomeOut || hasSl) {
                    DynamicHolder fundHolder = new DynamicHolder(AppConstants.fundEventType, resultList);
                    fundHolder.setRevision(5);
                    EventBus.getDefault().post(fundHolder);
                }

                if (BambooTradingService.currentContext instanceof FundDetailsActivity) {
                    DynamicHolder detailHolder = new DynamicHolder(AppConstants.fundDetailEventType, resultList);
                    detailHolder.setRevision(5);
                    EventBus.getDefault().post(detailHolder);
                }
                break;
            }
            case 5:
                // Ordinal 5 posts request 8 now or later, depending on whether the trading service
                // is running.
                this.dispatchWhenReady();
                break;
            case 6:
            case 7:
            case 14:
            case 23:
            default:
                break;
            case 8:
                // Ordinal 8 refreshes watchlist contract names before filtering out expired
                // warning contracts, so the filter works on the refreshed names.
                BambooUtil.refreshZiXuanContractNames();
                BambooUtil.filterExpiredWarningContracts();
                break;
            case 9:
                MarketOptionActivity.initSearchDate(this.context);
                break;
            case 10:
                // Ordinal 10 casts the current context to Activity to load the news
                // classifications, then reloads the breed names.
                DialogUtil.captionList = BambooUtil.loadNewsClassifications((Activity) BambooTradingService.currentContext, false);
                AppConstants.breedNames = BambooUtil.getBreedNames();
                break;
            case 11:
                BambooUtil.saveConditionList();
                break;
            case 12:
                BambooUtil.saveStopLossList();
                break;
            case 13:
                // Ordinal 13 cancels the timeout tasks on both the market option screen and the
                // chart order screen, using the tag "msgReceiver".
                MarketOptionActivity.cancelTomeOutTask("msgReceiver");
                WatchChartTakeOrderActivity.cancelTomeOutTask("msgReceiver");
                break;
            case 15:
                // Ordinal 15 forwards every incoming extra to BambooDorrazoService as request 8.
                // putExtras runs after the request value is set, so an incoming "request" extra
                // replaces 8.
                Intent histReq = new Intent(this.context, BambooDorrazoService.class);
                histReq.putExtra("request", 8);
                histReq.putExtras(intent.getExtras());
                this.context.startService(histReq);
                break;
            case 16: {
                // Ordinal 16 works only while the app is in the background. is_startrecordtime
                // defaults to true and is set to false at the end, even when prefs are not ready.
                // The bad-network start time is therefore recorded only on the first such message,
                // until something sets the flag back to true.
                boolean isFg = AppForegroundUtil.foreground;
                if (isFg) {
                    break;
                }

                boolean prefsReady = AppUtils.isPrefsReady();
                if (prefsReady && AppUtils.readBooleanPref("is_startrecordtime", true)) {
                    AppUtils.saveStringPref("time_between_second", DateUtil.getNowDateTime());
                    AppLogger.enqueueLog("Quote", "Connect", "后台断网开始记录坏网比时间：" + DateUtil.getNowDateTime());
                    QuoteConnectionMonitor.markBrokenStart(1);
                }

                AppUtils.saveBooleanPref("is_startrecordtime", false);
                break;
            }
            case 17: {
                // Ordinal 17 cancels a running search index task and clears the search items. It
                // always installs a new task, but starts it only when the "type" extra is
                // non-empty; otherwise the new task stays idle.
                SearchIndexInitTask existingTask = MarketOptionActivity.globalSearchTask;
                if (existingTask != null && existingTask.running) {
                    existingTask.cancel(true);
                }

                SearchItemHolder.searchItems.clear();
                MarketOptionActivity.globalSearchTask = new SearchIndexInitTask(this.context);
                String searchType = intent.getStringExtra("type");
                if (searchType == null || "".equals(searchType)) {
                    break;
                }

                MarketOptionActivity.globalSearchTask.start(new String[]{searchType});
                break;
            }
            case 18: {
                // Ordinal 18 passes the connection states to the notification. The defaults for
                // missing extras are channel 0, option 1, contract 1 and trading 0.
                int channel = intent.getIntExtra("channel", 0);
                int optionConSts = intent.getIntExtra("optionConSts", 1);
                int contractConSts = intent.getIntExtra("optContractConSts", 1);
                int tradingConSts = intent.getIntExtra("tradingConSts", 0);
                NotificationUtil.updateConnectionStatus(this.context, channel, optionConSts, contractConSts, tradingConSts);
                break;
            }
            case 19:
                // Ordinal 19 does nothing when the count is 0 or less. Otherwise it clears and
                // deletes the FuncTimes preference file of every stored date key except today's,
                // then stores today as the only key.
                FuncTimesResTBean funcTimes = (FuncTimesResTBean) data;
                if (funcTimes.getCount() > 0) {
                    String todayDate = DateUtil.formatTimeGmt8(System.currentTimeMillis(), "yyyyMMdd");
                    String storedKeys = AppUtils.readStringPref("funcTimesDateKey", "");
                    // The stored value is a comma-joined list of date keys. Empty entries, such as
                    // the one an empty stored value splits into, are skipped.
                    String[] keyArray = storedKeys.split(",");

                    for (int ki = 0; ki < keyArray.length; ++ki) {
                        String key = keyArray[ki];
                        if (!"".equals(key) && !todayDate.equals(key)) {
                            SharedPreferences prefs = this.context.getSharedPreferences("FuncTimes" + key, 0);
                            if (prefs != null) {
                                prefs.edit().clear().commit();
                                // Clearing leaves an empty XML file in the app's shared_prefs
                                // folder, so the file is also deleted by name.
                                File xmlDir = new File(context.getFilesDir().getParentFile()
                                        .getAbsolutePath() + "/shared_prefs", AppUtils.concat("FuncTimes", key, ".xml"));
                                if (xmlDir.exists()) {
                                    xmlDir.delete();
                                }
                            }
                        }
                    }

                    AppUtils.saveStringPref("funcTimesDateKey", todayDate);
                }
                break;
            case 20:
                // Ordinal 20 posts event 68 to the option and quote event types.
                EventBus.getDefault().post(new BundleRequest(AppConstants.optionEventType, 68));
                EventBus.getDefault().post(new BundleRequest(AppConstants.quoteEventType, 68));
                break;
            case 21: {
                Bundle newBundle = intent.getExtras();
                Bundle copy = new Bundle();
                boolean isNew = newBundle.getBoolean("newFile", false);
                int fileType = newBundle.getInt("fileType", 0);
                copy.putBoolean("newFile", isNew);
                copy.putInt("fileType", fileType);
                // Ordinal 21 posts only file type 27, passing the incoming extras as the event
                // bundle of quote event 75. Other file types do nothing.
                if (27 == fileType) {
                    BundleRequest request = new BundleRequest(AppConstants.quoteEventType, 75);

                    request.setBundle(newBundle);
                    EventBus.getDefault().post(request);
                }
                break;
            }
            case 22: {
                CloudAccountPermissionQueryResBean permQueryRes =
                        (CloudAccountPermissionQueryResBean) data;
                // Ordinal 22 always passes the permission reply to CloudPermissionManager. The
                // cloud index manager gets it only when cloud index support is enabled.
                CloudPermissionManager.getInstance().onQueryResponse(permQueryRes);
                if (AppConstants.cloudIndexEnabled) {
                    CloudIndexPermissionManager.getInstance().handleQueryResult(permQueryRes);
                }
                break;
            }
            case 24: {
                String lastUploaded;
                InfoCollectResBean infoCollect = (InfoCollectResBean) data;
                if (infoCollect != null) {
                    try {
                        lastUploaded = DateUtil.formatTimeGmt8(System.currentTimeMillis(), "yyyyMMdd");
                        // Ordinal 24 stores today as the upload date before reading the result
                        // flag, so it is saved on failure as well as on success.
                        AppUtils.saveStringPref("HaveUploadInfo", lastUploaded);
                        byte result = infoCollect.getFlag();
                        // Flag 1 means the upload succeeded. The InfoCollect preference files of
                        // every stored date except today are cleared and deleted, and today
                        // becomes the only stored key. Any other flag is only logged.
                        if (result == 1) {
                            String dateKeys = AppUtils.readStringPref("LocalDataDateKey", "");
                            String[] dateArray = dateKeys.split(",");
                            for (int di = 0; di < dateArray.length; ++di) {
                                String dateKey = dateArray[di];
                                if (!"".equals(dateKey) && !lastUploaded.equals(dateKey)) {
                                    SharedPreferences locPrefs = this.context.getSharedPreferences("InfoCollect" + dateKey, 0);
                                    if (locPrefs != null) {
                                        locPrefs.edit().clear().commit();
                                        File oldFile = new File(context.getFilesDir().getParentFile()
                                                .getAbsolutePath() + "/shared_prefs", "InfoCollect" + dateKey + ".xml");
                                        if (oldFile.exists()) {
                                            oldFile.delete();
                                        }
                                    }
                                }
                            }

                            AppUtils.saveStringPref("LocalDataDateKey", lastUploaded);
                            AppLogger.enqueueLog("Quote", "Other", "上传信息采集成功：" + lastUploaded);
                        } else {
                            AppLogger.enqueueLog("Quote", "Other", "上传信息采集失败：" + result);
                        }
                    } catch (Exception collectError) {
                        // Any exception while handling the reply is logged with the flag and the
                        // error. Preference and file changes made before the exception stay in
                        // place.
                        AppLogger.enqueueLog("Quote", "Other", AppUtils.newStringBuilder("上传信息采集应答处理异常：").append(infoCollect.getFlag()).append("|").append(collectError).toString());
                    }
                }
                break;
            }
        }
    }

    /**
     * Posts request 8 on the EventBus once BambooTradingService reports that it is running. Until
     * then, a DelegateRunnable wrapping this handler is posted to the main looper with a 300 ms
     * delay, so the work runs on the main thread even when this method is called from another
     * thread.
     */
    final void dispatchWhenReady() {
        if (BambooTradingService.serviceRunning) {
            RequestBean reqBean = new RequestBean(AppConstants.requestEventType, 8);

            EventBus.getDefault().post(reqBean);
        } else {
            // retry on the main thread until the trading service is running
            (new Handler(Looper.getMainLooper())).postDelayed(
                    new DelegateRunnable(this),
                    300L
            );
        }
    }
}
