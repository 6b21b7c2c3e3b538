/*
 * Sends cloud-account permission queries and delivers their responses to registered listeners.
 * queryPermission builds a request intent from the saved account credentials and device
 * identifiers and dispatches it. It then restarts a two-hour periodic timer and a ten-second
 * timeout timer, whose tasks call queryPermission again with sources 3 and 6. onApplyResultSent
 * stores each send receipt's applywater with its source and account name in pendingRequests.
 * onQueryResponse matches the response by sequence number, caches the permission, stops the
 * timeout and notifies listeners. Nothing is sent unless TraderManager.isReconnecting is true and
 * the session ID is not a special account code.
 */
package com.dorrazo.bamboo.trans.option;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.CloudAccountPermissionQueryResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudAccountPermissionQueryResBean;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 云账号权限统一管理类
 * 文件路径: com.dorrazo.bamboo.trans.option.CloudPermissionManager.java
 * 描述: 统一管理云账号权限查询、回执发送及应答处理
 *
 */
public class CloudPermissionManager
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CloudPermissionManager instance;

    /**
     * 权限应答监听器接口
     */
    public interface PermissionListener
    {
        /**
         * requestFrom is the source stored for the matched send receipt, or -1 when no receipt
         * matched the response's sequence number.
         */
        void onResult(FixCloudAccountPermissionQueryResBean permission, int requestFrom);
    }

    /**
     * Copy-on-write, so notifyListeners can iterate while other callers add or remove listeners.
     */
    private final CopyOnWriteArrayList<PermissionListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Starts true, so the first queryOnStart sends a source-7 query. A source-0 query that passes
     * the reconnect gate sets it back to true.
     */
    private boolean needQuery = true;

    /**
     * Two-hour repeating timer, replaced every time a query is sent, so the period is measured
     * from the latest send.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * One-shot ten-second timer, replaced on every send and cancelled by onQueryResponse.
     */
    private Timer timeoutTimer;

    private TimerTask timeoutTask;

    /**
     * Pairs one send receipt's source with its account name until the matching response arrives;
     * -1 means no source was given.
     */
    class ApplyRecord
    {
        int requestFrom = -1;

        String cloudName;
    }

    // 云账号权限应答
    private FixCloudAccountPermissionQueryResBean permission;

    /**
     * Account name of the previous accepted response, or null when that response matched no
     * receipt. It is used to suppress repeat source-1 notifications.
     */
    private String lastCloudName;

    /**
     * Epoch milliseconds of the last accepted response. It starts at 0, so the first reconnect
     * query is never held back by the two-hour window.
     */
    private long lastResponseTime;

    /**
     * Keyed by the receipt's applywater, which onQueryResponse looks up as the response's
     * sub-frame sequence. Each entry is removed once it is matched.
     */
    private ConcurrentHashMap<Integer, ApplyRecord> pendingRequests = new ConcurrentHashMap<>();

    private CloudPermissionManager()
    {

    }

    public static CloudPermissionManager getInstance()
    {
        if (instance == null) {
            instance = new CloudPermissionManager();
        }
        return instance;
    }

    /**
     * 触发一次云账号鉴权查询
     * 文件路径: com.dorrazo.bamboo.trans.option.CloudPermissionManager.java
     *
     * @param from   请求来源，0：断网重连，3：2小时循环查询，4：权限为空时查询，6：10秒超时，7：首次触发
     */
    public void queryPermission(int from)
    {
        AppUtils.logConcatObject(AppUtils.concatStringIntString("触发查询云账号鉴权 from：", from, "  是否已登录交易： "), TraderManager.isReconnecting, "Web", "Cloud");
        // Every query, including timer-driven ones, is dropped silently while this condition
        // fails.
        if (TraderManager.isReconnecting && !TradeUtils.isSpecialAccountCode(TraderManager.sessionId)) {
            int reconnectFlag=0;
            // Only a source-0 query after the first login counts as a reconnect.
            boolean isStartQuery=from==0 && !AppConstants.RuntimeState.isFirstLogin;
            if (isStartQuery){
                reconnectFlag = 1;
            }

            // Reconnect queries are held back for two hours (7,200,000 ms) after the last
            // response. For example, a response 90 minutes ago gives 5,400,000 < 7,200,000, so
            // nothing is sent.
            if (reconnectFlag!=0 && (System.currentTimeMillis() - lastResponseTime < 2 * 60 * 60 * 1000)){
                AppLogger.enqueueLog("Web","Cloud","断网重连并且距上次收到应答超过两个小时才重新发申请，避免频繁重连使服务器压力过大");
            }else {
                // Sources 0, 1 and 9 discard the cached permission before resending. Until a new
                // response arrives, getPermission sees null and starts a source-4 query.
                if (0 == from || 1 == from || 9 == from) {
                    this.permission = null;
                    if (from == 0) {
                        // Re-arms queryOnStart after a reconnect, so the next start sends again.
                        needQuery = true;
                    }
                }
                MyApplication application = MyApplication.getInstance();

                Intent intent = AppUtils.newIntentWithInt("request", 76);
                String cloudName = CloudManager.getSavedUser();
                String cloudPassWord = CloudManager.getSavedPassword();
                String identification = DeviceInfo2.getAndroidId();
                // Falls back to TradeUtils' device info when no Android ID is available.
                if (TextUtils.isEmpty(identification)) {
                    identification = TradeUtils.getDeviceInfo(application);
                }
                // Reconnect queries are tagged with source 8 instead of 0.
                if (reconnectFlag != 0) {
                    intent.putExtra("requestFrom", 8);
                } else {
                    intent.putExtra("requestFrom", from);
                }
                intent.putExtra("requestType", 0);
                intent.putExtra("cloudName", cloudName);
                intent.putExtra("cloudPassWord", cloudPassWord);
                intent.putExtra("identification", identification);
                intent.putExtra("futureType", TraderManager.sessionId);
                intent.putExtra("phoneType", DeviceInfo2.getModel());
                application.dispatchIntent(intent, "QueryCloudAccountPermission");
                try {
                    //每次发出请求后重新开始2小时循环计时
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    // A cancelled java.util.Timer cannot schedule new tasks, so a fresh Timer is
                    // created each time.
                    timer = new Timer();
                    timerTask = new PeriodicQueryTask(this);
                    // The first run comes two hours after this send, then every two hours; each
                    // run calls queryPermission(3), which replaces this timer again.
                    timer.schedule(timerTask, 2 * 60 * 60 * 1000, 2 * 60 * 60 * 1000);
                } catch (Exception e) {
                    AppLogger.logException("初始化2小时循环查询计时器错误", e, false);
                }

                try {
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                        timeoutTask = null;
                    }
                    timeoutTimer = new Timer();
                    timeoutTask = new TimeoutQueryTask(this);
                    // If no response arrives within 10,000 ms, TimeoutQueryTask sends a source-6
                    // query, which restarts this timer. An unanswered query therefore repeats
                    // about every ten seconds while the gate in queryPermission passes.
                    timeoutTimer.schedule(timeoutTask, 10 * 1000);
                } catch (Exception e) {
                    AppLogger.logException("启动行情10秒超时计时器错误", e, false);
                }
            }
        }
    }

    /**
     * 在needQuery为true时触发一次查询
     * 文件路径: com.dorrazo.bamboo.trans.option.CloudPermissionManager.java
     *
     *
     */
    public void queryOnStart()
    {
        // The flag is cleared before querying, so repeated calls send at most once. It stays
        // cleared even if queryPermission's gate drops the query.
        if (this.needQuery) {
            needQuery = false;
            this.queryPermission(7);
        }
    }

    /**
     * 各模块触发查询的统一入口
     * 文件路径: com.dorrazo.bamboo.trans.option.CloudPermissionManager.java
     *
     *
     * @param from   请求来源
     */
    public void requestQuery(int from)
    {
        this.queryPermission(from);
    }

    /**
     * 记录权限查询发送回执对应关系
     * 文件路径: com.dorrazo.bamboo.trans.option.CloudPermissionManager.java
     *
     *
     * @param intent   回执Intent
     */
    public void onApplyResultSent(Intent intent)
    {
        if (intent != null) {
            // A receipt without applywater is stored under key 0.
            int applywater = intent.getIntExtra("applywater", 0);
            // The send result is only logged; the record is stored even when sending failed.
            boolean result = intent.getBooleanExtra("result", true);
            int requestFrom = intent.getIntExtra("requestFrom", -1);
            String cloudName = intent.getStringExtra("cloudName");
            if (pendingRequests != null) {
                ApplyRecord record = new ApplyRecord();
                record.requestFrom = requestFrom;
                record.cloudName = cloudName;
                // A later receipt with the same applywater replaces the earlier record.
                pendingRequests.put(applywater, record);
                AppUtils.logAppendTwo(new StringBuilder().append("收到云账号鉴权发送回执 from：").append(requestFrom).append("  applyWater： ").append(applywater).append("  是否发送成功：").append(result).append("  记录的云账号："), cloudName, "Web", "Cloud");
            }
        }
    }

    /**
     * 收到权限查询应答后处理
     * 文件路径: com.dorrazo.bamboo.trans.option.CloudPermissionManager.java
     *
     *
     * @param bean   应答Bean
     */
    void onQueryResponse(CloudAccountPermissionQueryResBean bean)
    {
        try {
            // The timeout is stopped first, even when the response turns out to be unusable.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }
        } catch (Exception e) {
            AppLogger.logException("停止行情10秒超时计时器错误", e, false);
        }

        // Responses without a FixCloudAccountPermissionQueryResBean payload change nothing and
        // notify no one.
        if (bean != null && bean.getFixMessage() instanceof FixCloudAccountPermissionQueryResBean) {
            this.permission = (FixCloudAccountPermissionQueryResBean) bean.getFixMessage();
            lastResponseTime = System.currentTimeMillis();
            Message message = new Message();
            message.what = 0;
            // Stays -1 when no stored receipt matches the sequence number.
            message.arg1 = -1;
            Integer applysequence = bean.getSubFrameHead().getSequence();
            String cloudName = null;
            if (pendingRequests != null && pendingRequests.containsKey(applysequence)) {
                ApplyRecord record = pendingRequests.get(applysequence);
                if (record != null) {
                    message.arg1 = record.requestFrom;
                    cloudName = record.cloudName;
                }
                // Removing the entry means each receipt is matched only once.
                pendingRequests.remove(applysequence);
            }

            AppUtils.logAppendTwo(AppUtils.newStringBuilder("收到云账号鉴权应答 from："
                    )
                    .append(message.arg1)
                    .append("  applyWater： ")
                    .append(applysequence)
                    .append("  cloudName: "), cloudName, "Web", "Cloud");

            // Source-1 responses notify only when the account name is non-empty and differs from
            // the previous response's. For example, two source-1 responses for the same account
            // notify once. All other sources always notify.
            if (1 == message.arg1) {
                if (!TextUtils.isEmpty(cloudName) && !cloudName.equals(lastCloudName)) {
                    this.notifyListeners(message);
                }
            } else {
                this.notifyListeners(message);
            }
            // Updated after every accepted response, including to null when no receipt matched.
            lastCloudName = cloudName;
        }
    }

    /**
     * 添加权限应答监听器
     * 文件路径: com.dorrazo.bamboo.trans.option.CloudPermissionManager.java
     *
     *
     * @param bean 监听器
     */
    public void addListener(PermissionListener bean)
    {
        if (bean == null) {
            return;
        }

        // Null and already-registered listeners (by equals) are ignored, so each listener is
        // called once per notification.
        if (!listeners.contains(bean)) {
            listeners.add(bean);
        }
    }

    /**
     * 通知所有应答监听器
     * 文件路径: com.dorrazo.bamboo.trans.option.CloudPermissionManager.java
     *
     *
     * @param message Message 应答消息
     */
    private void notifyListeners(Message message)
    {
        message.getData();
        // Only what == 0 is delivered, which onQueryResponse always sets.
        if (0 == message.what) {
            for (PermissionListener listener : listeners) {
                listener.onResult(this.permission, message.arg1);
            }
        }
    }

    /**
     * If no permission is cached, a source-4 query is started and the current value, which may
     * still be null, is returned. The new value arrives later through onQueryResponse.
     */
    public FixCloudAccountPermissionQueryResBean getPermission()
    {
        if (null == this.permission) {
            queryPermission(4);
        }
        return this.permission;
    }

    /**
     * 移除权限应答监听器
     * 文件路径: com.dorrazo.bamboo.trans.option.CloudPermissionManager.java
     *
     *
     * @param bean 监听器
     */
    public synchronized void removeListener(PermissionListener bean)
    {
        // Removing a listener that is not registered does nothing.
        listeners.remove(bean);
    }
}
