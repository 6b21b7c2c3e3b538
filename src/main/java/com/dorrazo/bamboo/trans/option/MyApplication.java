/*
 * Application class that holds shared app state and runs ordered startup work: service start, push
 * routing, database, event bus, crash reporting, device and channel flags, and a one-time
 * migration of stored disclaimer data. It exposes the application context and instance statically.
 * Before forwarding service intents to OptionManager, it collects the contracts that need quotes
 * and hands them over with an option flag. It keeps at most one pending option timeout task, and
 * it tracks the resumed activity so a news floating view can be added to and removed from that
 * activity's decor view.
 */
package com.dorrazo.bamboo.trans.option;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.multidex.MultiDex;

import app.broker.account.router.OpenAccountRegistrar;
import app.eventbus.index.SubscriberIndex;
import app.channel.ChannelUtil;
import app.channel.dialog.DialogUtil;
import c.h.c.c.bridge.ThemeManager;
import app.notice.NoticeManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.update.UpdateManager;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.init.AppInitializer;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import deviceinfo.DeviceInfoModule;
import com.spinytech.macore.MaApplication;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ExternalFileMigrator;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.bamboo.common.util.AppStartupTasks;
import com.dorrazo.bamboo.common.util.PushNewsHelper;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.OptionExerciseActivity;
import com.dorrazo.bamboo.screen.activity.OptionStrategyTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.push.PushManager;
import com.dorrazo.push.c.PushRegistrar;
import com.dorrazo.push.d.Logger2;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyApplication extends MaApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set near the end of onCreate; getInstance() returns null before that point.
     */
    private static MyApplication instance;
    public String pageTitle;
    // 期货圈登录界面输入的账号和密码
    public String futuresRingId;
    public String futuresRingPass;
    /**
     * Assigned in onCreate from getApplicationContext(); other classes in this package read it for
     * string resources.
     */
    private static Context appContext;
    // 期权定时器，任务在5分钟后执行
    Timer optionTimer;
    /**
     * Holds at most one pending task, because startOptionTimer cancels the previous one before
     * scheduling a new one.
     */
    TimerTask optionTimerTask;
    /**
     * Set by startOptionTimer and cleared by stopOptionTimer.
     */
    boolean timerScheduled = false;

    /**
     * Updated only in onActivityResumed and never cleared here, so it may point to a finishing
     * activity; readers in this class check isFinishing first.
     */
    private Activity currentActivity;
    /**
     * The view last added by showImportantNewsFloat; it is cleared only when removeFloatingView
     * finds it in the current activity's decor view.
     */
    private View floatingView;

    /**
     * Each call replaces any pending task with a new OptionQuoteTimeoutTask, so the timeout fires
     * 300000 ms after the latest call. The Timer thread is created once and reused.
     */
    void startOptionTimer() {
        if (optionTimer == null) {
            optionTimer = new Timer("optionTimer");
        }
        if (optionTimerTask != null) {
            optionTimerTask.cancel();
            optionTimerTask = null;
        }
        optionTimerTask = new OptionQuoteTimeoutTask(this);
        optionTimer.schedule(optionTimerTask, 300000L);
        timerScheduled = true;
    }

    /**
     * Does nothing when no task is pending; the Timer itself stays alive for later starts.
     */
    void stopOptionTimer() {
        if (optionTimerTask != null) {
            timerScheduled = false;
            optionTimerTask.cancel();
            optionTimerTask = null;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Both forwarders swallow any exception from OptionManager, so the caller never learns of a
     * failure.
     */
    public void sendRequest(String Params) {
        try {
            OptionManager.getInstance().killFuturesHandler(Params);
        } catch (Exception ex) {
        }
    }

    public void sendMessage(String message) {
        try{
            OptionManager.getInstance().killStockHandler(message);
        }catch (Exception ex) {
        }
    }

    // 收集需要订阅行情的合约列表
    private void updateMonitoredContracts(final boolean isRelogin) {
        // Contracts are first collected as "marketId,nameId" strings so that List.contains can
        // drop duplicates; they are converted to beans afterwards.
        ArrayList<CommContractBean> contracts = new ArrayList<>();

        ArrayList<String> contractList = new ArrayList<>();

        // The chart contract counts only when its market id is not -1 and its name id is not 0.
        // Its real-quote contract is added only when flagged and its market id is not -1.
        if (WatchChartTakeOrderActivity.marketId != -1 && WatchChartTakeOrderActivity.nameId != 0) {
            contractList.add(WatchChartTakeOrderActivity.marketId + "," + WatchChartTakeOrderActivity.nameId);
            if (WatchChartTakeOrderActivity.isHaveRealContract) {//判断是否包含真实行情合约
                int marketID = WatchChartTakeOrderActivity.realContract.getMarketId();
                int nameID = WatchChartTakeOrderActivity.realContract.getNameId();
                if (marketID != -1) contractList.add(marketID + "," + nameID);
            }
        }
        // The standing contract always joins the list, read from preferences with a fallback
        // default.
        String mSubscribContract = AppUtils.readStringPref("standingContract", "6,33955");
        if (!contractList.contains(mSubscribContract))
            contractList.add(mSubscribContract);


        // The warning, trade-cache, option-exercise and strategy sources each add only keys not
        // already present; null or empty sources are skipped.
        if (WarningManager.contractBeans != null && WarningManager.contractBeans.size() > 0) {
            for (int i = 0; i < WarningManager.contractBeans.size(); ++i) {
                String contractID = WarningManager.contractBeans.get(i).getContractId();
                if (!contractList.contains(contractID))
                    contractList.add(contractID);
            }
        }
        if (TradeCache.getKeyList() != null && TradeCache.getKeyList().size() > 0) {
            for (String key : TradeCache.getKeyList()) {
                if (!contractList.contains(key))
                    contractList.add(key);
            }

        }
        if (OptionExerciseActivity.quoteContrats != null && OptionExerciseActivity.quoteContrats.size() > 0) {
            for (String quoteContrats : OptionExerciseActivity.quoteContrats) {
                if (!contractList.contains(quoteContrats))
                    contractList.add(quoteContrats);
            }
        }

        if (OptionStrategyTakeOrderActivity.strategyContractList != null && OptionStrategyTakeOrderActivity.strategyContractList.size() > 0) {
            for (String quoteContrats : OptionStrategyTakeOrderActivity.strategyContractList) {
                if (!contractList.contains(quoteContrats))
                    contractList.add(quoteContrats);
            }
        }

        if (contractList.size() > 0) {
            for (String contract : contractList) {
                // Each entry must be two integers separated by a comma. For example, "6,33955"
                // gives marketId 6 and nameId 33955. Anything else throws out of this method into
                // the caller's catch.
                String[] strArray = contract.split(",");
                int marketId = Integer.parseInt(strArray[0]);
                int nameId = Integer.parseInt(strArray[1]);
                CommContractBean bean = new CommContractBean(marketId, nameId);
                contracts.add(bean);
            }

        }
        boolean needOption = false;
        // The parameter receives dispatchIntent's isOptionRequest flag. When it is true this block
        // is skipped, no condition contracts are added and optionEnabled ends up false.
        if (!isRelogin) {
            ArrayList<CommContractBean> addedContracts = new ArrayList<>();
            // The name cache is rebuilt from scratch on each pass, with one null-valued entry per
            // qualifying condition contract.
            TradeDataManager.contractNameCache.clear();
            ArrayList<ConditionListResTBean> conditionl = new ArrayList<>();
            conditionl.addAll(TradeDataManager.generalConditionList);
            conditionl.addAll(TradeDataManager.timeConditionList);
            // needOption is true when any general, time or active condition exists, even if none
            // of them passes the filter below.
            if (conditionl.size() > 0 || TradeDataManager.activeConditionList.size() > 0) {
                needOption = true;
            } else {
                needOption = false;
            }
            if (conditionl.size() > 0 || TradeDataManager.activeConditionList.size() > 0) {
                for (ConditionListResTBean entity : conditionl) {
                    // Only conditions with condiTouch "0" and pauseSignal 0 contribute. For
                    // example, a condition on 8,100 that is not yet in contracts is appended,
                    // while one already present only gets its cache key.
                    if ("0".equals(entity.getCondiTouch()) && entity.getPauseSignal() == 0) {
                        boolean flag = true;
                        for (CommContractBean contract : contracts) {
                            int marketId = contract.getMarketId();
                            int nameId = contract.getNameId();
                            if (marketId == entity.getMarketId() && nameId == entity.getNameId()) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            addedContracts.add(new CommContractBean(entity.getMarketId(), entity.getNameId()));
                        }
                        TradeDataManager.contractNameCache.put(entity.getMarketId() + "," + entity.getNameId(), null);

                    }
                }
                if (addedContracts.size() > 0) {
                    contracts.addAll(addedContracts);
                }

                // Active conditions are checked against contracts that now include the general and
                // time additions, so a contract already added there is not added again.
                addedContracts = new ArrayList<>();
                for (Parcelable parcel : TradeDataManager.activeConditionList) {
                    ConditionListResTBean entity = (ConditionListResTBean) parcel;

                    if ("0".equals(entity.getCondiTouch()) && entity.getPauseSignal() == 0) {

                        boolean flag = true;
                        for (CommContractBean contract : contracts) {
                            int marketId = contract.getMarketId();
                            int nameId = contract.getNameId();
                            if (marketId == entity.getMarketId() && nameId == entity.getNameId()) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            addedContracts.add(new CommContractBean(entity.getMarketId(), entity.getNameId()));

                        }
                        TradeDataManager.contractNameCache.put(entity.getMarketId() + "," + entity.getNameId(), null);

                    }
                }
            }
            // This sits outside the condition check; when that block was skipped, addedContracts
            // is still the initial empty list.
            if (addedContracts.size() > 0) contracts.addAll(addedContracts);
        }
        // Any exception here is dropped, and the static fields keep whatever they held before.
        try {
            OptionManager.getInstance();
            OptionManager.pendingContracts = contracts;
            OptionManager.optionEnabled = needOption;
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes the monitored contracts for some request codes, then passes the intent on to
     * OptionManager unless something above threw.
     */
    public void dispatchIntent(Intent intent, String from) {
        try {
            int request = intent.getIntExtra("request", -1);
            // For codes 2, 6 and 24 the refresh happens only when the isRelogin extra is true;
            // codes 45, 11 and 12 always refresh; other codes skip it. For example, request 11
            // with isOptionRequest 1 calls updateMonitoredContracts(true).
            if (request == 2 || request == 6 || request == 24) {
                boolean isOption = (intent.getIntExtra("isOptionRequest", 0) == 0 ? false : true);
                if (intent.getBooleanExtra("isRelogin", false))
                    updateMonitoredContracts(isOption);
            } else if (request == 45 || request == 11 || request == 12) {
                boolean isOption = (intent.getIntExtra("isOptionRequest", 0) == 0 ? false : true);
                updateMonitoredContracts(isOption);
            }

            // Any exception, including a contract-parsing failure, is swallowed and this handoff
            // is skipped.
            OptionManager.getInstance().handleRequest(intent, from);
        } catch (Exception e) {
        }
    }

    /**
     * MultiDex.install must run here, before classes from secondary dex files are loaded; Tinker
     * is installed after it.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        Beta.installTinker();
    }

    public void hideFloatingView() {
        if (floatingView != null) {
            removeFloatingView(floatingView);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * True only if the current activity is alive and the floating view is a direct child of its
     * decor view.
     */
    public boolean isFloatingViewShowing() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) currentActivity.getWindow().getDecorView();
            if (floatingView != null && decorView.indexOfChild(floatingView) != -1)
                return true;
        }
        return false;
    }

    /**
     * Runs for every activity pause. The next activity resumes only afterwards, so currentActivity
     * still points to the pausing one when the view is removed.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (floatingView != null) {
            removeFloatingView(floatingView);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void b() {

    }

    @Override
    public boolean d() {
        return false;
    }

    /**
     * Reads the ROUTER_MAIN_PROCESS_ID manifest meta-data, falling back to the literal default
     * when the application info or the key is missing, then passes that authority to a(...) for
     * three classes.
     */
    @Override
    protected void c() {
        PackageManager pm = getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String authority = "com.dorrazo.bamboo";
        if (ai != null && ai.metaData != null && ai.metaData.containsKey("ROUTER_MAIN_PROCESS_ID")) {
            authority = ai.metaData.getString("ROUTER_MAIN_PROCESS_ID");
        }
        a(authority, 9, PushRegistrar.class);
        a(authority, 9, DeviceInfoModule.class);
        a(authority, 9, OpenAccountRegistrar.class);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.init(this);

        // Set before the service start and push setup that follow.
        MyApplication.appContext = this.getApplicationContext();

        // 检测当前设备是否具有 IPv6 地址
        AppConstants.supportIpv6 = DeviceInfo2.hasIpv6Address(MyApplication.this);

        DialogUtil.parseCustomization(this);

        UpdateManager.getInstance().loadUpdateConfig();//初始化配置
        // Starts the service with request code 2 as an ordinary started service.
        Intent it = new Intent(this, BambooDorrazoService.class);
        it.putExtra("request", 2);
        startService(it);
        // 初始化存储转移管理器
        boolean isFirstLaunch = !AppUtils.readBooleanFlag("transferredLogs",false);
        // The value passed is true when the "transferredLogs" flag is absent or false.
        ExternalFileMigrator.getInstance().setTransferred(isFirstLaunch);

        AppLogger.logOperate("AppStart|");
        // This route and the next one both target DorrazoPush/PushInit, and each has its own
        // catch, so a failure here does not stop the second attempt, which also sends isDebug
        // "false". A zero result code takes the success branch.
        try {
            com.spinytech.macore.router.c_2 routerCenter = com.spinytech.macore.router.c_2.a(MaApplication.a());
            com.spinytech.macore.router.f request = com.spinytech.macore.router.f.b(this);
            request.b("DorrazoPush");
            request.a("PushInit");
            com.spinytech.macore.router.g result = routerCenter.a(this, request);
            if (result.b() == 0) {
                AppLogger.enqueueLog("App", "Other", "第三方sdk初始化成功: provider=" + "DorrazoPush" + ", action=" + "PushInit");
            } else {
                AppLogger.enqueueLog("App", "Other", "第三方sdk初始化失败: provider=DorrazoPush, action=PushInit, msg=" + result.c());
            }
        } catch (Exception e) {
            AppLogger.logException("第三方sdk初始化失败: provider=" + "DorrazoPush" + ", action=" + "PushInit", e, true);
        }
        PushManager.setCallback(PushConfig.getInstance(this));
        try {
            com.spinytech.macore.router.c_2 routerCenter = com.spinytech.macore.router.c_2.a(MaApplication.a());
            com.spinytech.macore.router.f request = com.spinytech.macore.router.f.b(this);
            //配置路由信息
            request.b("DorrazoPush");
            request.a("PushInit");
            request.a("isDebug", String.valueOf(false));
            com.spinytech.macore.router.g result = routerCenter.a(this, request);
            if (result.b() == 0) {
                Logger2.log("push init succeed");
            } else {
                Logger2.log("push init error:" + result.c());
            }
        } catch (Exception e) {
            Logger2.log("push init error:" + e.getMessage());
        }


        // 配置数据库
        GreenDaoManager.setupDatabase(this);

        // 初始化 EventBus Index
        EventBusBuilder eventBuilder = EventBus.builder();
        SubscriberIndex index = new SubscriberIndex();
        eventBuilder.addIndex(index);
        // installDefaultEventBus makes EventBus.getDefault() use this index and throws if a
        // default bus already exists. It must therefore run before any code calls getDefault().
        eventBuilder.installDefaultEventBus();

        MabiaoManager.getInstance().readLocal(this);
        // 初始化 Bugly
        if (AppConstants.buglyEnabled) {
            // Patch download, automatic patching and restart prompts are all turned off before
            // Bugly.init runs.
            Beta.canAutoDownloadPatch = false;
            Beta.canAutoPatch = false;
            Beta.canNotifyUserRestart = false;
            Beta.setPatchRestartOnScreenOff = false;

            Bugly.init(this, "YOUR_BUGLY_APP_ID", false, null);
            // Crash reports are tagged with the device's Android ID.
            CrashReport.setUserId(this, DeviceInfo2.getAndroidId());
        }

        // 特殊设备适配
        if (AppHelper.isZuk()) {
            StatusBarTheme.statusBarEnabled = false;
        }

        // connectionListener has a field initializer, so it is already set when onCreate runs even
        // though it is declared further down.
        if (connectionListener != null) {
            ThemeManager.addListener(connectionListener);
        }

        UpdateManager.registerTinkerListener();

        // retryCount is 0 when the saved user equals the empty string and 1 for any other value,
        // including null.
        if ("".equals(CloudManager.getSavedUser())) {
            CloudManager.retryCount = 0;
        } else {
            CloudManager.retryCount = 1;
        }

        // Assigned only after most of the initialization, so code run earlier in onCreate sees
        // getInstance() as null.
        instance = this;

        registerActivityLifecycleCallbacks(this);

        // 渠道相关处理
        String channels = ChannelUtil.getChannelName(AppInitializer.getContext());
        // Only the futures channel changes these flags; any other channel keeps their defaults.
        if (ChannelUtil.futuresChannel.equals(channels)) {
            AppConstants.isFuturesChannel = true;
            AppConstants.isGeneralChannel = false;
        }

        // 特殊机型优化
        if ("xiaomi".equalsIgnoreCase(DeviceInfo2.getManufacturer()) ||
                "oneplus".equalsIgnoreCase(DeviceInfo2.getManufacturer())) {
            // Manufacturer names are compared case-insensitively.
            PooledPaint.poolEnabled = false;
        }

        // 将旧版已确认的免责声明数据转存为新格式，由agreement_Risk_Old标识控制只执行一次
        try{
            // Runs only when the migration flag is unset, an old acceptance time exists and no
            // version number has been saved. Writing version 0 below also makes the last condition
            // fail on later launches.
            if(!ServerIpSelector.loginPrefs.getBoolean("agreement_Risk_Old",false)
                    && ServerIpSelector.loginPrefs.getString("agreement_Risk_Time",null)!=null
                    && ServerIpSelector.loginPrefs.getInt("agreement_Risk_Version_Num",-1)==-1){
                JSONObject json_new = new JSONObject();
                json_new.put("agreement_Risk_Version", ServerIpSelector.loginPrefs.getString("agreement_Risk_Version",null));
                json_new.put("agreement_Risk_Version_Num",0);
                json_new.put("agreement_Risk_Url_Black","");
                json_new.put("agreement_Risk_Url_White","");
                json_new.put("agreement_Risk_Must",true);
                json_new.put("agreement_Risk_Success",true);
                json_new.put("agreement_Risk_Upload",false);
                json_new.put("agreement_Risk_Time", ServerIpSelector.loginPrefs.getString("agreement_Risk_Time",null));

                JSONObject json = null;
                String jsonString = ServerIpSelector.loginPrefs.getString("agreement_Risk_Json", null);
                SharedPreferences.Editor riskEditor = ServerIpSelector.loginPrefs.edit();
                // An existing JSON string must contain an "agreement_Risk_Json" array. Otherwise
                // getJSONArray throws, nothing is written, and the migration is tried again on the
                // next launch.
                if(jsonString!=null){
                    json = new JSONObject(jsonString);
                    JSONArray itemsArray = json.getJSONArray("agreement_Risk_Json");
                    itemsArray.put(json_new);
                }else{
                    json = new JSONObject();
                    JSONArray itemsArray = new JSONArray();
                    itemsArray.put(json_new);
                    json.put("agreement_Risk_Json", itemsArray);
                }
                AppLogger.enqueueLog("App", "Other", "保存旧版已确认免责声明数据："+json);
                riskEditor.putString("agreement_Risk_Json", String.valueOf(json));
                riskEditor.putBoolean("agreement_Risk_Old",true);
                riskEditor.putInt("agreement_Risk_Version_Num",0);
                riskEditor.putBoolean("agreement_Risk_Success",true);
                // commit() writes synchronously, so the flags are stored before startup continues.
                riskEditor.commit();
            }
        }catch (Exception me){
            AppLogger.logException("保存旧版已确认免责声明数据异常", me, false);
        }

        AppStartupTasks.fetchDisclaimerVersion();
    }


    /**
     * Routes provider and action through the router center. A zero result code is logged and
     * starts the foreground check for that activity; other codes log the returned message;
     * exceptions are logged, not rethrown.
     */
    public static void startThirdPartySdk(Activity activity, String provider, String action) {
        try {
            com.spinytech.macore.router.c_2 routerCenter = com.spinytech.macore.router.c_2.a(MaApplication.a());
            com.spinytech.macore.router.f request = com.spinytech.macore.router.f.b(activity);
            request.b(provider);
            request.a(action);
            com.spinytech.macore.router.g result = routerCenter.a(activity, request);
            if (result.b() == 0) {
                AppLogger.enqueueLog("App", "Other", "启动第三方SDK成功: provider=" + provider + ", action=" + action);
                AppForegroundUtil.startForegroundCheck(activity);
            } else {
                AppLogger.enqueueLog("App", "Other", "启动第三方SDK失败: provider=" + provider + ", action=" + action + ", msg=" + result.c());
            }
        } catch (Exception e) {
            AppLogger.logException("启动第三方SDK失败: provider=" + provider + ", action=" + action, e, true);
        }
    }

    /**
     * Created during construction, before onCreate registers it with ThemeManager.
     */
    private ThemeManager.ThemeListener connectionListener = new OptionPageStateListener(this);

    /**
     * Adds the view to the current activity's decor view and remembers it as floatingView. Nothing
     * is shown when there is no live activity or the chart activity is on its "news" view, and
     * notices are recorded only for non-zero ids.
     */
    public void showImportantNewsFloat(View view, int noticeId) {
        try {
            if (currentActivity != null && !currentActivity.isFinishing()) {

                if (currentActivity instanceof WatchChartTakeOrderActivity) {
                    if (((WatchChartTakeOrderActivity) currentActivity).getCurrentViewTag().equals("news")) {
                        return;
                    }
                }
                ViewGroup decorView = (ViewGroup) currentActivity.getWindow().getDecorView();

                decorView.addView(view);
                if (noticeId != 0)
                    NoticeManager.saveNoticeRecord(noticeId, 1, "true");
                floatingView = view;
            }
            // Logged even when no view was added because the activity was missing or finishing.
            AppLogger.enqueueLog("App", "News", "显示-重要新闻推送浮动窗,公告ID:" + noticeId);
        } catch (Exception e) {
            AppLogger.logException("重要新闻推送浮动窗弹出异常", e, false);
        }
    }

    /**
     * The floating view and PushNewsHelper's reference are cleared only when the view is found in
     * the current activity's decor view; otherwise floatingView keeps its value.
     */
    public void removeFloatingView(View view) {

        try {
            if (currentActivity != null && !currentActivity.isFinishing()) {
                ViewGroup decorView = (ViewGroup) currentActivity.getWindow().getDecorView();
                if (decorView.indexOfChild(view) != -1) {
                    decorView.removeView(view);
                    floatingView = null;
                    if (PushNewsHelper.floatingNewsView != null)
                        PushNewsHelper.floatingNewsView = null;
                }
            }
            AppLogger.enqueueLog("App", "News", "隐藏-重要新闻推送浮动窗");
        } catch (Exception e) {
            AppLogger.logException("重要新闻推送浮动窗隐藏异常", e, false);
        }
    }

    /**
     * Only resume and pause matter for the floating view; the remaining callbacks are empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
