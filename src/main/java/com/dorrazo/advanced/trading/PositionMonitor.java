/*
 * Runs a background loop that checks cached positions against their overnight limits every five
 * seconds, but only while TraderManager.isReconnecting and TradeUtils.isSpecialMarket() both hold.
 * Near each contract's overnight time it builds warning lines and posts them to the Handler as a
 * what=1 Message. The static warned maps are shared across instances, so each position warns once
 * until it drops back under its limit or clearWarnings runs. setRunning(false) ends the loop at
 * its next check.
 */
package com.dorrazo.advanced.trading;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.trade.util.DateUtil;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PositionMonitor implements Runnable {

    private Handler handler;
    /**
     * Both maps act as sets of position keys with null values: warnedPositions records the warning
     * given before the overnight time and warnedHoldLimit the one given after it. pruneWarnings
     * trims only warnedPositions; only clearWarnings empties warnedHoldLimit.
     */
    private static Map<String, String> warnedPositions = new HashMap<>();
    private static Map<String, String> warnedHoldLimit = new HashMap<>();
    private volatile boolean running = true;
    /**
     * Both lists are rebuilt on every cycle; limitAlerts is sent under key content1 and holdAlerts
     * under key content2.
     */
    private ArrayList<String> limitAlerts = new ArrayList<>();
    private ArrayList<String> holdAlerts = new ArrayList<>();

    public PositionMonitor(Handler handler) {
        this.handler = handler;
    }

    public static void clearWarnings() {
        warnedPositions.clear();
        warnedHoldLimit.clear();
    }

    /**
     * Drops warnedPositions keys whose position no longer appears in TradeCache.getPositions(), so
     * a position that reappears can warn again. Keys are removed through the iterator so the loop
     * over the key set stays valid.
     */
    private void pruneWarnings() {
        if (warnedPositions.size() > 0) {
            Iterator<String> iterator = warnedPositions.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                boolean exists = false;
                for (Object val : TradeCache.getPositions()) {
                    if (key.equals(((FixPositionResBean) val).getPositionKey())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            if (TraderManager.isReconnecting && TradeUtils.isSpecialMarket()) {
                try {
                    pruneWarnings();
                    limitAlerts.clear();
                    holdAlerts.clear();
                    // A message is sent on every active cycle, even when both lists are empty and
                    // the Bundle has no content keys.
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    for (Parcelable parcelable : TradeCache.getPositions()) {
                        FixPositionResBean position = (FixPositionResBean) parcelable;
                        // Quantity strings are parsed as float and then truncated, so "3.0" and
                        // "3.9" both give 3.
                        int posCount = (int) Float.parseFloat(position.getOpenQty());
                        QueryContractResTBean contract = TradeDataManager.getQueryContract(position.getExchangeNo(), position.getContractNo());
                        int nightLimit = position.getOvernightLimit();

                        // A position with no queried contract is skipped even when over its limit,
                        // because the overnight time comes from that contract.
                        if (posCount > nightLimit && contract != null) {
                            int compareResult = compareToOvernightTime(contract.getOvernightTime());
                            // A result of -1 (up to 20 minutes before) adds a content1 line with
                            // direction and limit, 1 (up to 15 minutes after) adds a content2
                            // line, and 0 adds nothing.
                            if (compareResult != -1) {
                                // compareResult == 0：当前不在隔夜时间前20分钟至后15分钟之内，不提示
                                if (compareResult == 0) {
                                } else if (compareResult == 1) {
                                    // 警告的合约不再警告
                                    if (!warnedHoldLimit.containsKey(position.getPositionKey())) {
                                        // 已到隔夜时间，15分钟之内
                                        holdAlerts.add("合约" +
                                                TradeDataManager.getContractName(position.getContractNo(), position.getExchangeNo())
                                                + "当前持仓" + posCount + "手 > 隔夜持仓限制。");
                                        warnedHoldLimit.put(position.getPositionKey(), null);
                                    }
                                }
                            } else {
                                // 警告的合约不再警告
                                if (!warnedPositions.containsKey(position.getPositionKey())) {
                                    // 隔夜时间前20分钟之内
                                    limitAlerts.add(TradeDataManager.getContractName(position.getContractNo(), position.getExchangeNo())
                                            + "," + TradeUtils.lookupPair(AppConstants.buySellOptions, position.getDirection())
                                            + posCount + "手 > 隔夜持仓限制" + nightLimit + "手");
                                    warnedPositions.put(position.getPositionKey(), null);
                                }
                            }
                        } else if (warnedPositions.containsKey(position.getPositionKey())) {
                            if (posCount <= nightLimit) {
                                // 持仓不超过限制时清除警告记录
                                warnedPositions.remove(position.getPositionKey());
                            }
                        }
                    }
                    if (limitAlerts.size() > 0) {
                        bundle.putStringArrayList("content1", limitAlerts);
                    }
                    if (holdAlerts.size() > 0) {
                        bundle.putStringArrayList("content2", holdAlerts);
                    }
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    AppLogger.logException("处理外盘持仓是否超过昨持仓上限报错", e, false);
                }
            }
            try {
                // Sleeps 5 s between cycles whether or not a check ran; an interrupt is only
                // logged, and the loop goes on while running is true.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                AppLogger.logException("持仓监控线程进入休眠报错", e, false);
            }
        }
    }

    /**
     * @param time 格式为 HH:mm:ss
     */
    private int compareToOvernightTime(String time) {
        // Converts both the HH:mm:ss argument and the current GMT+8 clock to seconds since
        // midnight. Example with an overnight time of 16:00:00 (57600): 15:45:00 gives -1,
        // 16:10:00 gives 1 and 16:20:00 gives 0.
        String[] timeArray = time.split(":");
        int overnightTime = (Integer.parseInt(timeArray[0]) * 3600 + Integer.parseInt(timeArray[1]) * 60 + Integer.parseInt(timeArray[2]));
        String gmt8Time = DateUtil.formatTimeGmt8(System.currentTimeMillis(), "HH:mm:ss");
        String[] dateArray = gmt8Time.split(":");
        int currentTime = (Integer.parseInt(dateArray[0]) * 3600 + Integer.parseInt(dateArray[1]) * 60 + Integer.parseInt(dateArray[2]));
        int advanceTime = 20 * 60;
        int delyTime = 15 * 60;
        if (currentTime >= overnightTime - advanceTime && currentTime <= overnightTime + delyTime) {
            if (currentTime < overnightTime) {
                return -1;
            }
            return 1;
        }
        return 0;
    }

    /**
     * running is volatile, so a call from another thread is seen by the loop at its next check.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

}
