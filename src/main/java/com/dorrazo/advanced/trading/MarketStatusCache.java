/*
 * Holds market open/closed statuses and outgoing news requests in static fields shared by all
 * callers. updateMarketStatus checks the frame sequence and files each StatusBean into one of
 * three maps by its state flag. getStatus reads those maps from the contract level down to the
 * market level, and isMarketOpen wraps it. clearStatus empties the maps, which re-arms
 * requestMarketStatus because it only sends a request while the region-level map is empty.
 * cacheRequest stores news requests by session id so that getCachedRequest can match their
 * replies.
 */
package com.dorrazo.advanced.trading;

import android.content.Intent;
import android.os.Parcelable;
import android.os.SystemClock;

import app.market.option.OptionManager;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsByKeyWordsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileHistoryNewsReqBean;
import com.dorrazo.advanced.communication.market.request.MobileNewsSubscriptionReqBean;
import com.dorrazo.advanced.communication.market.response.MarketStatusResBean;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.StatusBean;
import com.dorrazo.advanced.communication.market.struct.StockRightBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 市场开休收盘状态及资讯请求缓存
 */
public class MarketStatusCache {

    public static HashMap<String, List<StockRightBean>> stockRightsCache = new HashMap<>();

    /**
     * Set by markRequestTime; updateMarketStatus still accepts a sequence gap that arrives within
     * 10 ms of this elapsed-realtime stamp.
     */
    private static long lastRequestTime = 0;
    /**
     * Last accepted sequence of a type-33313 frame; -1 or 0 means none yet, so the next such frame
     * is taken without a gap check.
     */
    private static int lastStatusSeq = -1;
    /**
     * Keys are built in updateMarketStatus: this map and exchangeStatusMap use contract + "," +
     * contract name, and contractStatusMap uses the contract value alone; getStatus puts
     * regionCode in the contract position.
     */
    private static Map<String, StatusBean> auctionStatusMap = new HashMap<>();
    private static Map<String, StatusBean> exchangeStatusMap = new HashMap<>();
    private static Map<String, StatusBean> contractStatusMap = new HashMap<>();

    public static boolean initialized = false;
    public static int[] statusFlags = new int[]{0, 0, 0, 0, 0, 0};

    public static HashMap<String, Parcelable> pendingRequests = new HashMap<>();

    public static Map<String, String> contractNames = new HashMap<>();

    /**
     * Outgoing news requests keyed by their sub-frame session id as a string; cacheRequest fills
     * it and getCachedRequest reads it.
     */
    public static Map<String, Parcelable> requestCache = new HashMap<>();

    public static void markRequestTime() {
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * Status -1 (nothing matched, or a null exchangeCode) and status 5 count as closed; any other
     * value counts as open.
     */
    public static boolean isMarketOpen(String exchangeCode, String contractCode, String regionCode) {
        int status = MarketStatusCache.getStatus(exchangeCode, contractCode, regionCode);
        return (status != -1 && status != 5);
    }

    /**
     * Returns false only for a type-33313 frame whose sequence breaks the run; the statuses in the
     * frame are stored either way.
     */
    public static boolean updateMarketStatus(MarketStatusResBean response) {
        boolean updated = true;

        int messageId = response.getFrameHead().getType();
        if (messageId == 33313) {
            int sequence = response.getFrameHead().getSequence();
            // Accepted sequences are a repeat of the last one, the next one, or 1 right after
            // 65535. Example: after 7, both 8 and 7 pass and 9 is a gap; after 65535, 1 passes.
            if (lastStatusSeq > 0) {
                if (lastStatusSeq == 65535 && sequence == 1) {
                    lastStatusSeq = sequence;
                } else {
                    if (lastStatusSeq == sequence || lastStatusSeq + 1 == sequence) {
                        lastStatusSeq = sequence;
                    } else {
                        updated = false;
                    }
                }
                // A gap still counts as updated when fewer than 10 ms have passed since
                // markRequestTime; lastStatusSeq keeps its old value in that case.
                if (!updated && SystemClock.elapsedRealtime() - lastRequestTime < 10) {
                    updated = true;
                }
            } else {
                lastStatusSeq = sequence;
            }
        } else if (messageId == 16929 || messageId == 17012) {
            // Types 16929 and 17012 reset the sequence, so the next 33313 frame is accepted
            // without a check.
            lastStatusSeq = -1;
        }

        // 解析市场开休收盘状态
        List<StatusBean> statusBeans = response.getStatuses();
        for (StatusBean statusBean : statusBeans) {
            // Flag 1 goes to the map keyed by contract alone, and flags 2 and 3 go to the maps
            // keyed by contract and name; other flags are dropped. A later bean with the same key
            // replaces the earlier one.
            switch (statusBean.getStateFlag()) {
                case 1:
                    contractStatusMap.put(statusBean.getContract() + "", statusBean);
                    break;
                case 2:
                    exchangeStatusMap.put(statusBean.getContract() + "," + statusBean.getContractName(), statusBean);
                    break;
                case 3:
                    auctionStatusMap.put(statusBean.getContract() + "," + statusBean.getContractName(), statusBean);
                    break;
            }
        }
        return updated;
    }

    public static void requestMarketStatus() {
        try {
            // Does nothing once any region-level status exists, until clearStatus empties the
            // maps; any exception is swallowed.
            if (contractStatusMap.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra("request", 23);
                OptionManager.getInstance().handleRequest(intent, "requestMarketStatusFromOption");
            }
        } catch (Exception ignored) {
        }
    }

    public static Parcelable getCachedRequest(String messageId) {
        return requestCache.get(messageId);
    }

    /**
     * 获取当前品种的开休收盘状态
     *
     * @param regionCode 区域代码
     * @param contractCode 品种代码（英文）
     */
    public static int getStatus(String exchangeCode, String contractCode, String regionCode) {
        // 增加验证，避免出现异常
        if (exchangeCode == null) {
            return -1;
        }
        if (contractCode == null) {
            // Without a contract code, the leading letters of exchangeCode are used: "CL2406"
            // splits into "CL" and "2406", which gives "CL".
            String[] eCodeNo = exchangeCode.split("(?<=[A-z])(?=[0-9])");
            contractCode = eCodeNo[0];
        }
        // When a ContractBean is found, exchangeCode is replaced by the Chinese contract name,
        // which is the form the first lookup key expects.
        ContractBean contract = TradeUtils.getMbContractBeanFromCTP(regionCode, exchangeCode);
        if (contract != null) {
            // 从ContractBean中得到对应的品种中文名称
            String ctAsciiCode = contract.getEName();
            String typeId = "" + contract.getNameId();
            exchangeCode = TradeUtils.getChineseContractName(ctAsciiCode, typeId);
        }
        String key = regionCode + "," + exchangeCode;
        if (auctionStatusMap.containsKey(key)) {
            // 先寻找合约的开休盘状态
            return auctionStatusMap.get(key).getMarketStatus();
        } else if (exchangeStatusMap.containsKey(regionCode + "," + contractCode)) {
            // 再寻找品种的开休盘状态
            return exchangeStatusMap.get(regionCode + "," + contractCode).getMarketStatus();
        } else if (contractStatusMap.containsKey(regionCode)) {
            // 最后寻找市场的开休盘状态
            return contractStatusMap.get(regionCode).getMarketStatus();
        } else {
            return -1;
        }
    }

    /**
     * 清空开闭盘状态
     */
    public static void clearStatus(String from) {
        try {
            auctionStatusMap.clear();
            exchangeStatusMap.clear();
            contractStatusMap.clear();
            AppLogger.enqueueLog("Quote", "Other", "清空当前市场开闭盘状态from = " + from);
        } catch (Exception e) {
            AppUtils.logInfoConcat("清空当前市场开闭盘状态异常，from = ", from, e, true);
        }
    }

    /**
     * An empty array returns true, since no entry fails the check.
     */
    public static boolean allFlagsSet(int[] flags) {
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] != 1) {
                return false;
            }
        }
        return true;
    }

    public static void cacheRequest(Parcelable requestBean) {
        if (requestBean instanceof MobileNewsSubscriptionReqBean) {
            MobileNewsSubscriptionReqBean subscriptionReq = (MobileNewsSubscriptionReqBean) requestBean;
            if (3 == subscriptionReq.getFlag() || 8 == subscriptionReq.getFlag()) {
                // Keyed by the sub-head serial as a string, as the answer's serial looks it up.
                requestCache.put(subscriptionReq.getSubFrameHead().getSessionId() + "", requestBean);
            }
        } else if (requestBean instanceof MobileHistoryNewsReqBean) {
            MobileHistoryNewsReqBean historyReq = (MobileHistoryNewsReqBean) requestBean;
            requestCache.put(historyReq.getSubFrameHead().getSessionId() + "", requestBean);
        } else if (requestBean instanceof MobileHistoryNewsByKeyWordsReqBean) {
            MobileHistoryNewsByKeyWordsReqBean keywordsReq = (MobileHistoryNewsByKeyWordsReqBean) requestBean;
            requestCache.put(keywordsReq.getSubFrameHead().getSessionId() + "", requestBean);
        }
    }

}
