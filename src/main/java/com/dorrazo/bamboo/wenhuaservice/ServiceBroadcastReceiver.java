/*
 * Reacts to system and app broadcasts, sharing state through fields on the service and static
 * fields of other classes. On each minute tick it counts minutes spent in the background and, once
 * a day at 07:00, requests ex-rights data for eligible condition orders. Screen off can restart a
 * repeating vibration and stop motion listening; screen on and unlock show a connection toast, and
 * screen on also notifies the quote screens. Connectivity changes post a network status event,
 * schedule trading and quote reconnects and may restart the futures socket thread. Every branch
 * runs inside one try block, so a failure is logged and the rest of that broadcast is skipped.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.os.Vibrator;

import app.market.option.OptionManager;
import app.trade.login.TraderManager;
import app.serverip.ServerIpSelector;
import app.quote.bean.BundleRequest;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.DateUtils;
import app.update.UpdateManager;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.LocalConditionLoadTask;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorraZoCloudWebViewAcitvity;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/*
* 广播监听
* */
class ServiceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Owner service; its counterK, vibrator and poller are read and replaced here.
     */
    final BambooDorrazoService service;

    ServiceBroadcastReceiver(BambooDorrazoService service) {
        this.service = service;
    }

    /**
     * The action is compared with equals, so an intent without an action throws, and the catch
     * below logs it; an action that matches no branch does nothing.
     */
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // TIME_TICK arrives once a minute, so counterK counts minutes during which the app is
            // in the background.
            if (action.equals("android.intent.action.TIME_TICK")) {
                if (AppForegroundUtil.isAppInBackground("broken_count")) {
                    service.counterK++;
                }
                // Example: four background ticks leave counterK at 4, and the fifth makes it 5,
                // records the background time and resets it to 0; the check also runs in the
                // foreground, but the count only grows in the background.
                if (service.counterK >= 5) {
                    QuoteConnectionMonitor.recordBgTime();
                    service.counterK = 0;
                }
                String nowDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
                String nowTime = DateUtils.formatMillis(System.currentTimeMillis(), "HHmm");
                // An exact match on HHmm means only the 07:00 tick qualifies; if that minute's
                // tick is not delivered, nothing is requested that day.
                if ("0700".equals(nowTime)) {
                    // lastReqStockXR holds the yyyyMMdd of the last run, so a second 07:00 tick on
                    // the same day does nothing; a missing entry never matches a date, so the
                    // first run proceeds.
                    String lastReqDate = ServerIpSelector.configPrefs.getString("lastReqStockXR", "");
                    if (!nowDate.equals(lastReqDate)) {
                        //每天 7点时 获取除权
                        for (Parcelable parcel : TradeDataManager.pendingConditionList) {
                            // Elements are cast to ConditionListResTBean; any other type throws
                            // and aborts both loops.
                            ConditionListResTBean bean = (ConditionListResTBean) parcel;
                            // failedIds is created lazily because it may still be null; the same
                            // list is shared by both loops and kept across days.
                            if (TradeConditionSync.failedIds == null) {
                                TradeConditionSync.failedIds = new ArrayList<>();
                            }
                            if (LocalConditionLoadTask.pendingRightKeysV == null) {
                                LocalConditionLoadTask.pendingRightKeysV = new ArrayList<>();
                            }
                            // Only a condition whose touch flag is "0", that is not paused and
                            // whose market,name key is not yet in failedIds gets a request.
                            // Example: market 5 with name AB builds the key "5,AB"; after it is
                            // added, a later entry with the same key is skipped.
                            if (!"0".equals(bean.getCondiTouch()) || bean.getPauseSignal() != 0 || TradeConditionSync.failedIds.contains(bean.getMarketId() + "," + bean.getNameId())) {
                                continue;
                            }
                            Intent localIntent = new Intent();
                            localIntent.putExtra("request", 36);
                            localIntent.putExtra("StockMarketID", bean.getMarketId());
                            localIntent.putExtra("StockNameID", bean.getNameId());
                            ((MyApplication) service.getApplicationContext()).dispatchIntent(localIntent, "申请股票合约除权信息");
                            // The key is recorded right after dispatch, so each contract is
                            // requested at most once while failedIds holds its key.
                            TradeConditionSync.failedIds.add(bean.getMarketId() + "," + bean.getNameId());

                        }
                        // Same filtering and request for the active list; a contract already
                        // requested from the pending list is skipped because failedIds is shared.
                        for (Parcelable parcel : TradeDataManager.activeConditionList) {
                            ConditionListResTBean bean = (ConditionListResTBean) parcel;
                            if (TradeConditionSync.failedIds == null) {
                                TradeConditionSync.failedIds = new ArrayList<>();
                            }
                            if (LocalConditionLoadTask.pendingRightKeysW == null) {
                                LocalConditionLoadTask.pendingRightKeysW = new ArrayList<>();
                            }
                            if (!"0".equals(bean.getCondiTouch()) || bean.getPauseSignal() != 0 || TradeConditionSync.failedIds.contains(bean.getMarketId() + "," + bean.getNameId())) {
                                continue;
                            }
                            Intent localIntent = new Intent();
                            localIntent.putExtra("request", 36);
                            localIntent.putExtra("StockMarketID", bean.getMarketId());
                            localIntent.putExtra("StockNameID", bean.getNameId());
                            ((MyApplication) service.getApplicationContext()).dispatchIntent(localIntent, "申请股票合约除权信息");
                            TradeConditionSync.failedIds.add(bean.getMarketId() + "," + bean.getNameId());

                        }
                        // commit writes synchronously, so the date is stored before the next tick;
                        // it is written even when no request was sent.
                        ServerIpSelector.configPrefs.edit().putString("lastReqStockXR", nowDate).commit();
                    }
                }
            } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                // When service.cancelled and NotificationUtil.screenActive are both true, the
                // running vibration is cancelled and a new one started; repeat index 0 loops the
                // off/on pattern until cancel is called.
                if (service.cancelled && NotificationUtil.screenActive) {
                    service.vibrator.cancel();
                    service.vibrator = ((Vibrator) service.getSystemService("vibrator"));
                    service.vibrator.vibrate(new long[]{400L, 200L, 100L, 200L}, 0);
                    NotificationUtil.screenLocked = true;
                }
                if (BambooTradingService.currentContext instanceof BaseActivity) {
                    ((BaseActivity) BambooTradingService.currentContext).setWakeLockPartial();
                }
                // Motion listening stops only if PowerManager confirms the screen is off at this
                // moment.
                if (!NotificationUtil.getPowerManager().isScreenOn()) {
                    MotionReminder.stopListening();
                }
                AppLogger.logOperate("Command|H_SD");
                AppLogger.enqueueLog("Other", "Other", "Screen Dim：\n" + DeviceInfo2.getNetworkState(context));
                AppLogger.enqueueLog("Other", "Other", DeviceInfo2.getMemoryInfo(context));
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                AppLogger.logOperate("Command|H_SL");
                AppLogger.enqueueLog("Other", "Other", "Screen Light：\n" + DeviceInfo2.getNetworkState(context));
                // The intent with responseKey 13 is sent to the watch chart action and then to the
                // market option action, followed by the same connection toast that unlock shows.
                Intent localIntent = new Intent(AppConstants.watchChartAction);
                AppLogger.enqueueLog("Other", "Other", DeviceInfo2.getMemoryInfo(context));
                localIntent.putExtra("responseKey", 13);
                service.sendBroadcast(localIntent);
                localIntent = new Intent(AppConstants.marketOptionAction);
                localIntent.putExtra("responseKey", 13);
                service.sendBroadcast(localIntent);
                service.showConnectionToast();
            } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // The networkInfo extra may be absent; then only "null" and the quote connection
                // state are logged.
                NetworkInfo localNetworkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
                StringBuffer localStringBuffer = new StringBuffer();
                if (localNetworkInfo != null) {
                    // While a forced upgrade is pending, no network status event is posted;
                    // otherwise 50 is posted when getNetworkTypeName returns the text "null", and
                    // 51 for any other type.
                    if (!UpdateManager.mustUpgrade) {
                        String netType = DeviceInfo2.getNetworkTypeName(context);
                        if ("null".equals(netType)) {
                            EventBus.getDefault().post(new BundleRequest(AppConstants.networkStatusEvent, 50));
                        } else {
                            EventBus.getDefault().post(new BundleRequest(AppConstants.networkStatusEvent, 51));
                        }
                    }
                    String typeName = localNetworkInfo.getTypeName();
                    String subTypeName = localNetworkInfo.getSubtypeName();
                    NetworkInfo.State state = localNetworkInfo.getState();
                    NetworkInfo.DetailedState detailedState = localNetworkInfo.getDetailedState();
                    int netWorkType = localNetworkInfo.getType();
                    //有网连接
                    if (NetworkInfo.State.CONNECTED == state) {
                        // Reached only for the CONNECTED state; disconnected and other states fall
                        // through to logging.
                        MyApplication localMyApplication = (MyApplication) service.getApplication();
                        //判断是否自动刷新
                        if (!TraderManager.isAutoRefresh) {
                            // The trading reconnect is scheduled at once unless auto refresh is
                            // on.
                            QuoteConnectionMonitor.scheduleTradingReconnect(0L);
                        }
                        // screenAction becomes non-null only on the watch chart screen or the
                        // market option screen.
                        String screenAction = null;
                        if ((BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity)) {
                            screenAction = AppConstants.watchChartAction;
                        } else if ((BambooTradingService.currentContext instanceof MarketOptionActivity)) {
                            screenAction = AppConstants.marketOptionAction;
                        }
                        // Example: on MarketOptionActivity with account name whmobile, the quote
                        // reconnect is scheduled with a delay of 0 ms; any other account, or any
                        // other screen, waits 3000 ms. A null account name would throw here and
                        // skip the rest of this branch.
                        if ((screenAction != null) && (TradeUtils.getOptionAccountName().equals("whmobile"))) {
                            AppLogger.enqueueLog("Other", "Connect", "收到网络连接成功广播：通用账号，当前为报价界面或图表界面，行情立即重连(注：启动软件时也会受到此广播，此种情况不会执行重连逻辑)");
                            QuoteConnectionMonitor.scheduleQuoteReconnect(0L);
                        } else {
                            AppLogger.enqueueLog("Other", "Connect", "收到网络连接成功广播：收费账号，或者当前非报价界面或图表界面，行情延时3s重连(注：启动软件时也会受到此广播，此种情况不会执行重连逻辑)");
                            QuoteConnectionMonitor.scheduleQuoteReconnect(3000L);
                        }
                        /* -----------------期货 start------------------------ */
                        //判断是否开启行情服务
                        if (BambooDorrazoService.autoConnect) {
                            // The futures thread is handled only when autoConnect is on and an
                            // existing poller has lost its connection; with no poller at all,
                            // nothing is started.
                            if (service.poller != null && !service.poller.isConnected()) {
                                // On the cloud web view screen, a restart also needs
                                // isAppInBackground to return true for the connect-success string;
                                // on other screens it goes ahead directly.
                                if (BambooTradingService.currentContext instanceof DorraZoCloudWebViewAcitvity) {
                                    String dataType = MyApplication.getAppContext().getResources().getString(R.string.network_connect_success);
                                    if (AppForegroundUtil.isAppInBackground(dataType)) {
                                        Intent info = new Intent();
                                        // The new thread gets the saved user and password as
                                        // intent extras.
                                        info.putExtra("futures_login_id", CloudManager.getSavedUser());
                                        info.putExtra("futures_login_code", CloudManager.getSavedPassword());
                                        // A poller that is still running is left alone; otherwise
                                        // the old one is stopped before a new thread is created
                                        // and started.
                                        if (service.poller != null && service.poller.running) {
                                            AppLogger.enqueueLog("Other", "Connect", "DorrazoService发现正在连接期货圈,放弃该次请求!");
                                        } else {
                                            service.stopPoller();
                                            service.poller = new FuturesSocketThread(service, info, BambooDorrazoService.handler);
                                            service.poller.start();
                                        }
                                    }
                                } else {
                                    // Same restart as above, for any screen other than the cloud
                                    // web view.
                                    Intent info = new Intent();
                                    info.putExtra("futures_login_id", CloudManager.getSavedUser());
                                    info.putExtra("futures_login_code", CloudManager.getSavedPassword());
                                    if (service.poller != null && service.poller.running) {
                                        AppLogger.enqueueLog("Other", "Connect", "DorrazoService发现正在连接期货圈,放弃该次请求!");
                                    } else {
                                        service.stopPoller();
                                        service.poller = new FuturesSocketThread(service, info, BambooDorrazoService.handler);
                                        service.poller.start();
                                    }
                                }
                            }
                        }
                        /* -----------------期货 end------------------------*/
                    }
                    // Network details are logged for every non-null networkInfo, connected or not.
                    localStringBuffer.append("typeName=" + typeName + "\t  subTypeName=" + subTypeName + "\n");
                    localStringBuffer.append("state=" + state + "\t  DetailedState=" + detailedState + "\n");
                    localStringBuffer.append("netWorkType=" + netWorkType);
                } else {
                    localStringBuffer.append("null");
                }
                // The quote connection state is appended in every case, including when networkInfo
                // is missing.
                localStringBuffer.append("\n此时随身行行情连接状态:" + OptionManager.isConnected());
                AppLogger.enqueueLog("Other", "Connect", "NetStatusBroadcast:" + localStringBuffer.toString());
                //解锁屏幕广播
            } else if (action.equals("android.intent.action.USER_PRESENT")) {
                // Unlocking shows the same connection toast as screen on, without sending the
                // screen broadcasts.
                service.showConnectionToast();
            } else if (action.equals(AppConstants.homeKeyAction)) {
                // Clears the static clickHome flag on BaseActivity when the home key action
                // arrives.
                BaseActivity.clickHome = false;
            }
        } catch (Exception e) {
            // An exception from any branch is logged here and not rethrown, so later broadcasts
            // are still handled.
            AppLogger.logException("BambooDorrazoService HandlerBroadcast Error!", e, false);
        }
    }
}
