package com.dorrazo.bamboo.trans.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import core.android.app.ui.DialogUtils;
import core.platform.base.AppUtils;
import app.quote.bean.BundleRequest;
import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestState;
import app.market.option.HiddenMarketFilter;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.update.ApkDownloader;
import app.update.UpdateManager;
import app.update.UpgradeFileTask;
import app.update.UpgradeStatistics;
import app.dialog.ConditionPopup;
import app.dialog.CustomDepthDialog;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.BindEventBus;
import com.dorrazo.bamboo.screen.activity.CondiLoseBeforeActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderTouchActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoADActivity;
import com.dorrazo.bamboo.screen.activity.DorrazoAboutActivity;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class BambooTradingService extends Service {
    /**
     * 广告页面显示期间触发的预警
     */
    public static ArrayList<PriceWarningHasDoneBean> adWarnings = new ArrayList<PriceWarningHasDoneBean>();

    private static BambooTradingService instance;

    boolean isStarted = false;

    private ConditionPopup changeAccountDialog;
    CustomDepthDialog alertDialog;
    static boolean initialized = false;
    /**
     * Target for every dialog, notification and screen refresh this service triggers; may be null.
     */
    public static Context currentContext;
    Handler handler = new UnlockImposeHandler(this);
    Thread workerThread = null;
    /**
     * Posted on handler; stopWorkThread removes it.
     */
    Runnable delayedTask = new UnblockRequestTask(this);
    public static int activeCount;

    public static boolean isOptionSession = false;

    /**
     * 每次返回的行情数据都走到此处
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdateEvent(DynamicHolder _event) {
        // Only events named AppConstants.Ff with revision 5 are processed; all others are ignored.
        if (_event.getName().equals(AppConstants.Ff) && _event.getRevision() == 5) { // 行情回调
            try {
                int warningMode = WarningManager.getWarningMode();
                ArrayList<PriceWarningHasDoneBean> warningsList = new ArrayList<>();
                if (WarningManager.contractBeans == null && warningMode == 0)
                    WarningManager.reloadContractWarnings();

                boolean hasWarnings = WarningManager.contractBeans.size() > 0;
                boolean hasContractNames = TradeDataManager.contractNameCache.size() > 0;
                boolean hasStocklose = !(TradeDataManager.stopLossByContractMap == null || TradeDataManager.stopLossByContractMap
                        .size() <= 0);

                // Nothing to check against, so the per-contract loop is skipped.
                if (!hasWarnings && !hasContractNames && !hasStocklose)
                    return;
                boolean needRefreshStopLose = false;
                for (DynamicResBeanBox eachDynamic : _event.getDynamics()) {
                    // Both ids are turned into strings and joined as "marketId,contractCode", the
                    // key format used by contractMap and contractNameCache.
                    String marketId = "" + eachDynamic.getPosition();
                    String contractCode = "" + eachDynamic.getCount();

                    /* 行情预警检查 */
                    if (warningMode == 0 && hasWarnings) {
                        // Markets in the hidden filter list never raise quote warnings.
                        if (!(HiddenMarketFilter.getInstance().getMarketIdList().contains(marketId))) {
                            WarningContractBean mWarningContractBean = WarningManager.contractMap
                                    .get(marketId + "," + contractCode);
                            if (mWarningContractBean != null) {
                                for (DynamicMiniBean eachMiniDynamic : eachDynamic.getDynamics()) {
                                    if (eachMiniDynamic.getIndex() == 3) {
                                        // addAll(0, ...) prepends, so batches from later mini
                                        // dynamics end up ahead of earlier ones in warningsList.
                                        warningsList.addAll(0, checkPriceWarnings(marketId, contractCode,
                                                mWarningContractBean, eachMiniDynamic.getValue()));
                                    } else if (eachMiniDynamic.getIndex() == 18) {
                                        // 特殊合约的数值需除以100
                                        boolean isHais = TradeUtils.isSpecialCode(Integer.parseInt(marketId), Integer.parseInt(contractCode));
                                        // For special codes, a raw value of 12345 is checked as
                                        // 123.45; other codes use the raw value.
                                        float value = isHais ? eachMiniDynamic.getValue() / 100.0F :
                                                eachMiniDynamic.getValue();
                                        warningsList.addAll(0, checkScaledWarnings(marketId, contractCode,
                                                mWarningContractBean, value));
                                    } else if (eachMiniDynamic.getIndex() == 19) {
                                        warningsList.addAll(0, checkAlarmWarnings(marketId, contractCode,
                                                mWarningContractBean, eachMiniDynamic.getValue()));
                                    } else if (eachMiniDynamic.getIndex() == 37) {
                                        // Index 37 uses the same check as index 19, but only for
                                        // markets where isCancellable is true.
                                        if (TradeUtils.isCancellable(Integer.parseInt(marketId))) {
                                            warningsList.addAll(0, checkAlarmWarnings(marketId, contractCode,
                                                    mWarningContractBean, eachMiniDynamic.getValue()));
                                        }
                                    } else if (eachMiniDynamic.getIndex() == 71) {
                                        warningsList.addAll(0, collectPriceWarnings(marketId, contractCode,
                                                mWarningContractBean, eachMiniDynamic.getValue()));
                                    }
                                }
                            }
                        }
                    }

                    // Runs regardless of warning mode. Quotes are applied to the cache before the
                    // local condition and quote warning checks run.
                    if (hasContractNames && TradeDataManager.contractNameCache.containsKey(marketId + "," + contractCode)) {
                        TradeDataManager.applyDynamicQuotes(marketId + "," + contractCode, eachDynamic.getDynamics());
                        for (DynamicMiniBean eachMiniDynamic : eachDynamic.getDynamics()) {
                            if (eachMiniDynamic.getIndex() == 3) {
                                checkLocalConditions(marketId, contractCode, eachMiniDynamic.getValue());
                                checkQuoteWarnings(marketId, contractCode, eachMiniDynamic.getValue());
                            }
                        }
                    }

                    /* 更新跟踪止损价格 */
                    if (hasStocklose) {
                        boolean sucess = updateTrackingStopLoss(marketId, contractCode, eachDynamic);
                        // The flag stays true once any contract's tracking stop loss updated in
                        // this event.
                        if (!needRefreshStopLose && sucess)
                            needRefreshStopLose = true;
                    }
                }

                if (warningsList.size() > 0) {
                    if (WarningManager.triggeredList == null)
                        WarningManager.triggeredList = new ArrayList<>();
                    // While the triggered list is loading, new warnings go to pendingTriggeredList
                    // instead of triggeredList; saving and reminders run either way.
                    if (WarningManager.triggeredLoading)
                        WarningManager.pendingTriggeredList.addAll(0, warningsList);
                    else {
                        WarningManager.triggeredList.addAll(0, warningsList);
                    }
                    WarningManager.saveTriggeredWarnings();
                    MotionReminder.startListening();
                    startWarningReminder();
                    // While the ad page is current, warnings are stored in adWarnings and no
                    // warning dialog or chart refresh happens.
                    if (currentContext instanceof DorrazoADActivity)
                        BambooTradingService.adWarnings.addAll(warningsList);
                    else {
                        if (currentContext instanceof BaseActivity)
                            ((BaseActivity) currentContext).showWarningDialog(warningsList);
                        if (currentContext instanceof WatchChartTakeOrderActivity) {
                            ((WatchChartTakeOrderActivity) currentContext).refreshWarningLine();
                        }
                    }

                    // A system notification is sent only when the screen is locked.
                    boolean isLocked = NotificationUtil.getInstance().checkScreenLocked(0);
                    if (isLocked) {
                        /*屏幕锁定时推送消息*/
                        Bundle bundle = new Bundle();
                        // Only one warning is pushed: the last list element. Because each batch
                        // was prepended, it comes from the first batch collected in this event.
                        PriceWarningHasDoneBean priceWarningDoneBean = warningsList.get(warningsList.size() - 1);
                        bundle.putSerializable("PriceWarning", priceWarningDoneBean);
                        NotificationUtil.notifyPriceWarning(currentContext, 17, bundle);
                    }
                }

                if (needRefreshStopLose) {
                    // Refresh events are posted only when a stop-loss screen is current. Both
                    // stop-loss order screens get he and ge; CondiLoseBeforeActivity gets only he.
                    // Both events share one bundle.
                    if (currentContext instanceof StopLossOrderActivity || currentContext instanceof StopLossOrderTouchActivity || currentContext instanceof CondiLoseBeforeActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromDynamic", true);
                        RequestState requestState = new RequestState(AppConstants.he, 52);
                        requestState.setBundle(bundle);
                        EventBus.getDefault().post(requestState);
                        if (currentContext instanceof StopLossOrderActivity || currentContext instanceof StopLossOrderTouchActivity) {
                            RequestState requestStateTouch = new RequestState(AppConstants.ge, 52);
                            requestStateTouch.setBundle(bundle);
                            EventBus.getDefault().post(requestStateTouch);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception abandons the rest of the event, including warnings already
                // collected but not yet stored.
                AppLogger.logException("全局监听器处理数据报错:", e, false);
            }
        }
    }

    @TargetApi(26)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int r = super.onStartCommand(intent, flags, startId);
        boolean res = false;
        try {
            // A null intent or one with startServiceInitReceiver set skips the foreground handling
            // and goes to TraderManager.
            if (intent != null && !intent.getBooleanExtra("startServiceInitReceiver", false)) {
                int startForeground = intent.getIntExtra("startForeground", -1);
                // Value 1 enters the foreground, 2 leaves it and removes the notification,
                // anything else falls through to TraderManager. With value 1 and no
                // currentContext, nothing happens at all.
                if (startForeground != -1) {
                    res = true;
                    if (startForeground == 1) {// 前台
                        if (currentContext != null) {
                            if (NotificationUtil.isOreoOrLater()) {
                                Notification notification = NotificationUtil.buildKeepAliveNotificationCompat(currentContext);
                                // Both branches use notification id 1, so the same notification is
                                // replaced rather than duplicated.
                                startForeground(1, notification);
                            } else {
                                Notification notification = NotificationUtil.buildKeepAliveNotification(currentContext);
                                startForeground(1, notification);
                            }
                        }
                    } else if (startForeground == 2) {// 后台
                        stopForeground(true);
                    } else {
                        res = false;
                    }
                } else {
                    res = false;
                }
            }
            if (!res) {
                TraderManager.getInstance().handleIntent(intent);
            }
        } catch (Exception e) {
            AppLogger.logException("前台服务器调起提示后台运行的通知显示错误:", e, false);
        }
        // The value from super is returned even when handling threw.
        return r;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataReceived(BundleRequest req) {
        if (!req.getName().equals(AppConstants.ye))
            return;
        switch (req.getCode()) {
            case 0:
                // Requires currentContext to be a BaseActivity; the cast has no type check.
                if (((BaseActivity) currentContext).showUpdateDialog) {
                    UpdateManager.getInstance().checkUpdate(currentContext);
                }
                break;
            case 2:
                AppLogger.enqueueLog("App", "Updata", "用户选择升级");
                // 下载新版本
                ApkDownloader.startDownload(UpdateManager.downloadUrl);
                // The download dialog is shown only outside patch mode and when the upgrade is
                // mandatory or may be neglected.
                if (!UpdateManager.patchMode && (UpdateManager.mustUpgrade || UpdateManager.allowNeglect)) {
                    UpdateManager.getInstance().showDownloadDialog(currentContext);
                }
                break;
            case 11:
            case 15:
            case 16:
            case 25:
                if (currentContext instanceof LogoActivity) {
                    ((LogoActivity) currentContext).noticeLogoActivity(req);
                }
                break;
            case 27:
                AppLogger.enqueueLog("App", "Updata", "开始自动更新补丁");
                ApkDownloader.startDownload(UpdateManager.downloadUrl);
                break;
            case 22:
                AppLogger.enqueueLog("Other", "Updata", "下载安装包失败, 重新下载");
                ApkDownloader.startDownload(UpdateManager.downloadUrl);
                break;
            case 23:
                if (((BaseActivity) currentContext).showUpdateDialog) {
                    AppLogger.enqueueLog("App", "Updata", "仅在wifi下自动下载apk");
                    ApkDownloader.startDownload(UpdateManager.downloadUrl);
                }
                break;
            case 32: {
                AppLogger.enqueueLog("Quote", "Other", "BambooTradingService交易登录查询行情收费权限延时显示提示");
                Bundle bundle = new Bundle();
                bundle.putInt("AutoTipTradeType", 11);
                BambooUtil.showNeedLoginDialog(currentContext, bundle);
                break;
            }
            case 13: {
                Bundle bundle = req.getBundle();
                // When the config file was obtained, parse errors are only logged and the version
                // comparison still runs on whatever UpdateManager holds.
                if (bundle.getBoolean("getFileResult")) {
                    try {
                        AppUtils.parseUpgradeConfig();
                    } catch (Exception e) {
                        AppLogger.enqueueLog("Other", "Updata", "解析升级配置文件出错!");
                    }
                    if (UpdateManager.compareLatestVersion() > 0) {
                        dismissStopLossDialog();
                        // 下载新版本
                        ApkDownloader.startDownload(UpdateManager.downloadUrl);
                        if (currentContext instanceof MarketOptionActivity)
                            UpdateManager.getInstance().dismissDialog();
                        // On the about page the download starts without showing the download
                        // dialog.
                        if (currentContext instanceof DorrazoAboutActivity)
                            return;
                        UpdateManager.getInstance().showDownloadDialog(currentContext);
                        AppLogger.enqueueLog("Other", "Updata", "低版本，用户选择升级");
                        return;
                    }
                    CustomDepthDialog customDepthDialog = CustomDepthDialog.createTextDialog(currentContext,
                            getString(R.string.custom_dialog_commontitle), getString(R.string.is_new_version),
                            1, new OutDateUpgradeDialogListener(this));
                    customDepthDialog.showWithDepth();
                    return;
                }
                dismissStopLossDialog();
                // Not cancelable, so the user must go through ReconnectDialogListener's buttons.
                CustomDepthDialog failedDialog = CustomDepthDialog.createTextDialog(currentContext, getString(R.string.upgradeGetConfigFileFailedTitle),
                        getString(R.string.upgradeGetConfigFileFailed), 1,
                        new ReconnectDialogListener(this));
                failedDialog.setCancelable(false);
                failedDialog.showWithDepth();
                break;
            }
            case 4:
                AppLogger.enqueueLog("Other", "Updata", "开始下载新版本,apk包总大小：" + UpdateManager.progressMax);
                break;
            case 10:
                AppLogger.enqueueLog("App", "Updata", "下载过程中出现错误, 自动重新下载");
                break;
            case 5:
                UpdateManager.getInstance().updateProgress();
                break;
            case 6:
                AppLogger.enqueueLog("Other", "Updata", "下载结束，关闭进度条对话框");
                UpdateManager.getInstance().onDownloadComplete(currentContext);
                break;
            case 7:
                if (UpdateManager.installApk()) {
                    UpgradeStatistics.updateLevel();
                    // The process is killed after launching the install only below Android Q.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        TradeUtils.killAppProcess(currentContext);
                    }
                }
                break;
            case 8: {
                // Non-mandatory upgrades only show a 2000 ms notice and reset upgradeDialogShown
                // so the dialog can appear again; mandatory ones install at once.
                if (!UpdateManager.mustUpgrade) {
                    DialogUtils.showDialogWithRes(R.string.downloadFinish_pleaseAboutInstall,
                            0, MyApplication.getAppContext(), 2000, 0);
                    UpdateManager.upgradeDialogShown = false;
                } else {
                    if (UpdateManager.installApk()) {
                        UpgradeStatistics.updateLevel();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            TradeUtils.killAppProcess(currentContext);
                        }

                    }
                }
            }
            break;
            case 14: {
                int upgradeMode = UpdateManager.upgradeMode;
                if (upgradeMode == 2) {
                    // When preferences are not ready the flag defaults to true and the refuse
                    // dialog is shown; mode 3 always shows it.
                    if (AppUtils.isPrefsReady() ? AppUtils.readBooleanFlag(AppConstants.Z, true) : true) {
                        UpdateManager.getInstance().showRefuseDialog(2, currentContext);
                    }
                } else if (upgradeMode == 3) {
                    UpdateManager.getInstance().showRefuseDialog(3, currentContext);
                }
            }
            break;
        }
    }

    final void showVersionExpiredDialog() {
        try {
            // 通过反射将 Dialog 的 mShowing 置为 false
            Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(alertDialog, false);

            alertDialog.getButton(2).setText(MyApplication.getAppContext().getResources().getString(R.string.obtainUpgradeFile));
            // Button 2 stays disabled and relabeled until UpgradeFileTask(0) finishes or something
            // else re-enables it.
            alertDialog.getButton(2).setEnabled(false);

            UpgradeFileTask nciqtask = new UpgradeFileTask(0);
            String name = MyApplication.getAppContext().getResources().getString(R.string.lowEditionLimit);
            nciqtask.start(new String[]{name});
        } catch (Exception e) {
            AppLogger.logException("版本过期对话框,设置对话框不能取消出错!", e, false);
        }
    }

    /**
     * Callable repeatedly. The thread reference is cleared only if it was not already interrupted,
     * but the pending delayedTask and isStarted are always reset.
     */
    final void stopWorkThread() {
        if (null != workerThread && !workerThread.isInterrupted()) {
            workerThread.interrupt();
            workerThread = null;
        }
        handler.removeCallbacks(delayedTask);
        isStarted = false;
    }
}
