/*
 * Loads the network statistic records that fall within the requested number of days, sorts them
 * newest first, and appends them to NetworkStatisticCache.statisticBeans. It then always sends the
 * handler a Message carrying the original parcel, unless an exception occurred. Running on its own
 * thread keeps the file reading off the handler's thread, and the handler receives the result only
 * through that message.
 */
package app.market.option;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.communication.market.response.NetStatisticsResBean;
import com.dorrazo.advanced.communication.market.struct.NetworkStatisticBeanJson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 读取网络统计文件，然后向处理器发送消息
 */
class TradingLogLoader implements Runnable {

    final MarketRequestHandler handler;
    final Parcelable parcel;
    final NetStatisticsResBean response;

    TradingLogLoader(MarketRequestHandler marketRequestHandler, NetStatisticsResBean netStatisticsResBean, Parcelable parcelable) {
        handler = marketRequestHandler;
        response = netStatisticsResBean;
        parcel = parcelable;
    }

    @Override
    public void run() {
        try {
            String[] fileNames;
            ArrayList diffOrders = new ArrayList();
            // When statistics are disabled, no files are read, and the handler still gets the
            // message with no records added.
            if (NetworkStatisticCache.statisticEnabled) {
                //读取网络统计信息
                File statisticFile = new File(NetworkStatisticCache.statisticPath);
                // If the path is not a readable directory, list returns null and the loop throws.
                // The catch below logs it, and no message is sent.
                fileNames = statisticFile.list();
                StringBuilder logBuilder = new StringBuilder();
                for (String statisticFileName : fileNames) {
                    logBuilder.append(statisticFileName).append(",");
                    NetworkStatisticBeanJson beanJson = NetworkStatisticCache.getInstance(handler.context).readOrderJson2(statisticFileName);
                    if (beanJson != null) {
                        Date currentDate = new Date(System.currentTimeMillis());
                        // Record times are in seconds, so they are multiplied by 1000 to get
                        // milliseconds for Date.
                        Date fileCreateDate = new Date(beanJson.getTime() * 1000L);
                        // Keeps a record when DateUtil.daysBetween(record date, now) is at most
                        // response.getDay(). With a limit of 7, a result of 7 is kept and 8 is
                        // dropped.
                        if (DateUtil.daysBetween(fileCreateDate, currentDate) <= response.getDay()) {
                            diffOrders.add(beanJson);
                        }
                    }
                }
                AppLogger.enqueueLog("Quote", "Other", "上传网络信息统计: " + logBuilder.toString());
                Collections.sort(diffOrders, new NetworkStatisticComparator(this));
                // Records are appended after sorting, so entries already in statisticBeans stay
                // ahead of this batch.
                NetworkStatisticCache.statisticBeans.addAll(diffOrders);
            }
            Bundle bd = new Bundle();
            bd.putParcelable("response", parcel);
            // The parcel goes under the key "response" with messageType 1, and the handler reads
            // both fields from the message data.
            bd.putInt("messageType", 1);
            Message message = handler.obtainMessage();
            message.setData(bd);
            handler.sendMessage(message);
            diffOrders.clear();
        } catch (Exception e) {
            // Any failure, including a null file list or a read error, is logged without
            // rethrowing, and the handler then gets no message.
            AppLogger.logException("read trading log from file error", e, false);
        }
    }
}
