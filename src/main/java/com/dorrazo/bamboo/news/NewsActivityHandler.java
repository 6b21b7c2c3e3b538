/*
 * Dispatches NewsActivity's messages by msg.what. A -1 message re-requests the current category's
 * news list after a countdown, and 3 pushes the recommend data to the page callback. A 1 message
 * handles a load timeout, 2 sends a leave, 100 starts a background thread and 8 reports a network
 * status change. Any other value is ignored.
 */
package com.dorrazo.bamboo.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;

import app.connect.handler.QuoteConnectionMonitor;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * NewsActivity 的 Handler
 *
 */
class NewsActivityHandler extends Handler
{
    final NewsActivity activity;

    NewsActivityHandler(NewsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        Bundle extras = msg.getData();
        switch (msg.what)
        {
            case -1:
                // getInt returns 0 for an absent key, so a message without these extras has myFlag
                // 0 and is skipped.
                int myFlag = extras.getInt("myFlag");
                int myCountDownStatue = extras.getInt("myCountDownStatue");
                if (myFlag == 6 && myCountDownStatue == 0)
                {
                    // By default the request type is the source name and no contract code is sent;
                    // only the recommend and ccpm branches below change these.
                    String reqType = activity.newsListSource;
                    boolean codeFlag = false;
                    String code = null;
                    boolean isRecommend = false;
                    //重新请求当前分类的新闻数据
                    if ("recommend".equals(activity.newsListSource))
                    {
                        //推荐
                        isRecommend = true;
                        if (activity.newsData != null && activity.newsData.getContractInfo() != null && !TextUtils.isEmpty(activity.newsData.getContractInfo().getMarketId()))
                        {
                            // The market id must parse as an integer; the contract code is
                            // attached only when that market supports market prices.
                            codeFlag = TradeUtils.supportsMarketPrice(Integer.parseInt(activity.newsData.getContractInfo().getMarketId()));
                            if (codeFlag)
                            {
                                code = activity.newsData.getContractInfo().getCode();
                            }
                        }
                    }
                    else if ("ccpm".equals(activity.newsListSource))
                    {
                        if (activity.newsData != null && activity.newsData.getContractInfo() != null && !TextUtils.isEmpty(activity.newsData.getContractInfo().getMarketId()))
                        {
                            //判断品种代码是否可用，如果可用获取品种代码
                            codeFlag = TradeUtils.supportsMarketPrice(Integer.parseInt(activity.newsData.getContractInfo().getMarketId()));
                            if (codeFlag)
                            {
                                code = activity.newsData.getContractInfo().getCode();
                            }
                            // For ccpm the request type becomes the contract's news code instead
                            // of the literal "ccpm".
                            reqType = activity.newsData.getContractInfo().getNewsCode();
                        }

                    }

                    // The request runs only while a refresh timer is pending. The timer is set to
                    // null after it is cancelled, so a second -1 message finds no timer and does
                    // nothing.
                    if (activity.refreshTimer != null)
                    {
                        activity.refreshTimer.cancel();
                        activity.refreshTimer = null;
                        // When requestNewsList returns false, hasRequest is cleared, logged, and
                        // the list is refreshed with argument false.
                        if (!activity.requestNewsList(reqType, isRecommend, codeFlag, code))
                        {
                            activity.hasRequest = false;
                            AppUtils.logBooleanConcat(AppUtils.concatThreeStrings("NewsActivity_reRequest: 延迟请求当前分类新闻数据已存入本地缓存并上传缓存数据:", reqType, ","), activity.hasRequest, "App", "News");
                            activity.refreshNewsList(false);
                        }
                    }
                }
                break;
            case 3:
                //延迟刷新推荐分类
                if ("recommend".equals(activity.newsListSource) && activity.newsData != null)
                {
                    // The news data goes to the page's "list" callback as JSON with keepCallback
                    // set, so the same JavaScript callback can receive later results.
                    JSONObject mObject = activity.newsData.toJson();
                    PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, mObject);
                    mPlugin.setKeepCallback(true);
                    activity.getActionCallBack("list").sendPluginResult(mPlugin);

                    AppUtils.logBooleanConcat(new StringBuilder().append("NewsActivity_refreshVarietyList延迟刷新推荐分类,是否有请求:"), activity.hasRequest, "App", "News");
                }
                break;
            case 1:
                // ReloadTimerTask sends this message. It matches WebViewCallback.receivedError,
                // except that the timeout tips are always shown here.
                activity.cancelProgressDialog();
                activity.showOverTimeTips();
                // 页面载入超时后，取消重载定时器
                activity.cancelLoadTimer();
                break;
            case 2:
                activity.sendLeave();
                break;
            case 100:
                new Thread(new NoOpRunnable(this)).start();
                break;
            case 8:
                Bundle b = new Bundle();
                // The bundle carries messgefrom 2, and the monitor is called with status arguments
                // 0 and 2.
                b.putInt("messgefrom", 2);
                QuoteConnectionMonitor.onNetworkStatusChanged(0, 2, b);
                break;
            default:
                break;
        }
    }
}
