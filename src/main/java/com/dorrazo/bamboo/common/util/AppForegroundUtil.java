/*
 * Tracks whether the app is in the foreground and reacts when that changes. A
 * ForegroundCheckThread posts a check every second through postForegroundCheck, which collapses
 * calls into one delayed message on checkHandler. updateForegroundState compares a freshly sampled
 * state with the static foreground flag and, only on a change, resumes or releases quote
 * subscriptions and then notifies secondaryListener and foregroundListener. goBackground and
 * startTradingForeground start service requests when the app is left or returned to.
 * isAppInBackground and clearStaleActivityData judge the state from the activity stack kept by
 * CrashHandler. Other helpers check the app's signing certificate against a stored key and start
 * activities only through BaseActivity.
 */
package com.dorrazo.bamboo.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.sets.reminder.MotionReminder;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

import app.draw.util.common.AppUtils;
import app.core.common.PrefUtils;
import com.dorrazo.advanced.trading.TradeState;
import app.trade.login.TraderManager;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

public class AppForegroundUtil {
    /**
     * Notified second on every foreground change; updateForegroundState checks it for null, so
     * setting it to null stops these notifications.
     */
    public static AppForegroundUtil.ForegroundListener foregroundListener = new LoginStateListener();
    /**
     * Notified before foregroundListener on each change, and skipped when null.
     */
    public static AppForegroundUtil.ForegroundListener secondaryListener = new NetworkStateListener();
    /**
     * Receives the what-0 check messages queued by postForegroundCheck; refreshForegroundState
     * cancels any that are pending.
     */
    private static Handler checkHandler = new UiHandler();
    /**
     * When true, goBackground does nothing at all.
     */
    public static boolean suppressBackgroundHandling = false;
    /**
     * Counts checkSignature calls made outside LogoActivity; the post-increment test lets only the
     * values 1, 2 and 3 through, so at most three checks run per process.
     */
    private static int alertCount = 1;
    /**
     * Last state seen by updateForegroundState; because it starts at true, the first change it can
     * report is a move to the background.
     */
    public static boolean foreground = true;
    /**
     * Hex ciphertext of the mismatch dialog title, decrypted in checkSignature; if decryption
     * fails, the hex itself is shown.
     */
    private static String encryptedTitle = "1A65F3463EE4D9560089F662ACDE2587";
    private static String encryptedMessage = "F043081FD21C94D7958A4B3747F1220283B06C2D681A677E6D6C8C7D414FCC8854BB5457C37A14658F1E546C5A782612";
    private static String encryptedButton = "60A00DD9246F7AED8D3669928CA197C4";

    public AppForegroundUtil() {
    }

    /**
     * Any pending what-0 message is dropped and a fresh one is queued 100 ms later, so a burst of
     * calls within 100 ms yields a single check.
     */
    public static void postForegroundCheck() {
        if (checkHandler.hasMessages(0)) {
            checkHandler.removeMessages(0);
        }

        Message m = new Message();
        m.what = 0;
        checkHandler.sendMessageDelayed(m, 100L);
    }

    /**
     * Skipped for LogoActivity and after the third counted call. It hashes the first signing
     * certificate with digestToHex, uppercases the hex, encrypts it with a literal key and
     * compares the result case-insensitively with R.string.app_key. Only a mismatch shows a
     * non-cancelable dialog, whose button is handled by DialogOptionClickListener.
     */
    public static void checkSignature(Context context) {
        if(!(context instanceof LogoActivity)) {
            if(alertCount++ <= 3) {
                String str;
                boolean equals;
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageInfo(context.getPackageName(), 64);
                    str = digestToHex(info.signatures[0].toByteArray()).toUpperCase();
                    String mAppKey = AesEcryption.encryptKeyed("AES_KEY_PLACEHOLDER", str);
                    equals = mAppKey.equalsIgnoreCase(context.getString(R.string.app_key));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    equals = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    equals = true;
                }

                if(!equals) {
                    str = encryptedTitle;
                    String mEncryptedMessage = encryptedMessage;
                    String mEncryptedButton = encryptedButton;

                    // Strings decrypted before a failure keep their plain text, and the rest stay
                    // as hex.
                    try {
                        str = AesEcryption.decryptAesHex("AES_KEY_PLACEHOLDER", encryptedTitle);
                        mEncryptedMessage = AesEcryption.decryptAesHex("AES_KEY_PLACEHOLDER", encryptedMessage);
                        mEncryptedButton = AesEcryption.decryptAesHex("AES_KEY_PLACEHOLDER", encryptedButton);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new AlertDialog.Builder(context).setTitle(str).setMessage(mEncryptedMessage).setNegativeButton(mEncryptedButton, new DialogOptionClickListener(context)).setCancelable(false).create().show();
                }
            }
        }
    }

    /**
     * Runs only when suppressBackgroundHandling is false. It records the moment of leaving in the
     * backgroundTime preference as epoch milliseconds, hides red envelope UI, saves contract times
     * and starts BambooDorrazoService with request 11. It then stops motion listening and finally
     * starts BambooTradingService with startForeground 1.
     */
    public static void goBackground(Context context) {
        if (!suppressBackgroundHandling) {
            AppLogger.logOperate("GoBackgroundActUtil onHomeKeyEvent 切换到后台运行！");
            AppLogger.enqueueLog("Other", "Other", DeviceInfo2.getMemoryInfo(context));
            RedEnvelopeManager.getInstance().hideOnBackground();
            PrefUtils.saveLongPref("backgroundTime", (new Date()).getTime());
            BreedsUploadManager.getInstance().saveContractTimes();
            AppLogger.enqueueLog("Other", "Other", "clear_isBackGroud");
            Intent result = new Intent(context, BambooDorrazoService.class);
            result.putExtra("request", 11);
            context.startService(result);
            NotificationUtil.clearConnectionToast(context);
            // The ring is stopped only when BaseActivity.clickHome is set and a condition send is
            // pending.
            if (BaseActivity.clickHome && TradeConditionSync.pendingSend) {
                NotificationUtil.stopRing(context);
                AppLogger.enqueueLog("Other", "Other", "stopRing_homeToBackGround");
            }

            MotionReminder.stopListening();
            Intent i = new Intent(context, BambooTradingService.class);
            i.putExtra("startForeground", 1);
            context.startService(i);
        }

    }

    /**
     * Asks BambooTradingService with startForeground 2 (goBackground uses 1), then broadcasts
     * AppConstants.tradingForegroundAction; it always returns true.
     */
    public static boolean startTradingForeground(Context context) {
        Intent i = new Intent(context, BambooTradingService.class);
        i.putExtra("startForeground", 2);
        context.startService(i);
        Intent trading = new Intent();
        trading.setAction(AppConstants.tradingForegroundAction);
        context.sendBroadcast(trading);
        return true;
    }

    /**
     * The context must be an Activity, since it is cast to name the thread. checking is set before
     * start so that the thread's loop runs.
     */
    public static void startForegroundCheck(Context context) {
        ForegroundCheckThread.checking = true;
        Thread t = new ForegroundCheckThread();
        t.setName(((Activity) context).getLocalClassName() + "判断前后台线程");
        t.start();
    }

    /**
     * Returns true for a null or empty CrashHandler stack and whenever the screen is off.
     * Otherwise it returns true only if every BaseActivity on the stack reports status 4; entries
     * of other types are ignored. from is only written to the log.
     */
    @SuppressLint({"NewApi"})
    public static boolean isAppInBackground(String from) {
        PowerManager pm = NotificationUtil.getPowerManager();
        List activityStack = CrashHandler.activityStack;
        boolean result = true;
        if (activityStack != null && activityStack.size() != 0) {
            boolean isAllActStop = true;

            // Example: a stack of A with status 4 and B with status 2 gives false, while A alone
            // with status 4 gives true.
            for(int sdk = 0; sdk < activityStack.size(); ++sdk) {
                if (activityStack.get(sdk) instanceof Activity && activityStack.get(sdk) instanceof BaseActivity) {
                    BaseActivity act = (BaseActivity)activityStack.get(sdk);
                    if (act.getStatus() == 4) {
                        isAllActStop &= true;
                    } else {
                        isAllActStop &= false;
                    }
                }
            }

            // Below SDK level 7 the screen state is not read, and the activity statuses alone
            // decide.
            if (DeviceInfo2.getSdkVersion() >= 7) {
                if (pm != null) {
                    if (!pm.isScreenOn()) {
                        // with the screen off the app always counts as in background
                        AppLogger.enqueueLog("Other", "Other", "Running Background ? isScreenOn = false  isAllActStop=" + isAllActStop + "  from=" + from);
                        return result;
                    } else {
                        result = isAllActStop;
                        AppLogger.enqueueLog("Other", "Other", "Running Background ? isScreenOn = true  isAllActStop=" + isAllActStop + "  from=" + from);
                    }
                } else {
                    result = isAllActStop;
                    AppLogger.enqueueLog("Other", "Other", "Running Background ? PowerManager = null  isAllActStop=" + isAllActStop + "  from=" + from);
                }
            } else {
                result = isAllActStop;
            }
        }

        return result;
    }

    /**
     * With refresh true nothing is sampled and the app is taken as foreground. From SDK 21, the
     * process whose name equals the package name decides: it is background unless its importance
     * is IMPORTANCE_FOREGROUND, and no match or a null list keeps foreground. Below 21, the
     * package of the top task's top activity decides, and an empty task list means background.
     * BambooTradingService.currentContext must be set.
     */
    static void updateForegroundState(boolean refresh) {
        boolean foregroundTemp = true;
        Context svc = BambooTradingService.currentContext;
        ActivityManager am;
        if (!refresh) {
            am = (ActivityManager)svc.getSystemService("activity");
            if (DeviceInfo2.getSdkVersion() >= 21) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo pi : processes) {
                        if (pi.processName.equals(svc.getPackageName())) {
                            if (pi.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                foregroundTemp = false;
                            }
                            break;
                        }
                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName cn = taskInfo.get(0).topActivity;
                    foregroundTemp = cn.getPackageName().equals(svc.getPackageName());
                } else {
                    foregroundTemp = false;
                }
            }
        }

        // Nothing happens unless the sampled state differs from foreground, so repeated checks in
        // the same state do nothing.
        if (foregroundTemp != foreground) {
            foreground = foregroundTemp;
            if (!foregroundTemp) {
                // The quote connection is flagged for reconnect only when there are no warning
                // contracts, no pending or active condition orders, no stop-loss entries and no
                // logged-in trader.
                if ((WarningManager.contractBeans == null || WarningManager.contractBeans.size() == 0) && TradeDataManager.pendingConditionList.size() == 0 && TradeDataManager.activeConditionList.size() == 0 && (TradeDataManager.stopLossByContractMap == null || TradeDataManager.stopLossByContractMap.size() == 0)) {
                    boolean loggedIn = TradeState.loggedIn;
                    if (!loggedIn) {
                        QuoteConnectionMonitor.reconnectScheduled = true;
                    }
                }
            }

            // On return it fires deferred reconnects, re-requests option subscriptions and
            // re-reads whether the device has an IPv6 address.
            if (foregroundTemp) {
                QuoteConnectionMonitor.fireDeferredReconnects();
                QuoteCache.reRequestOptionSubscribe();
                AppLogger.logOperate("GoFront?_GTF:" + BambooTradingService.currentContext.getClass().getName());
                RedEnvelopeManager.getInstance().recoverOnForeground();
                Context context = MyApplication.getAppContext();
                AppConstants.ipv6Enabled = DeviceInfo2.hasIpv6Address(context);
            } else {
                // Applies the same idle test as above; when it holds, it marks option quotes for
                // re-request and sends request 66 to cancel the option subscription, logging any
                // failure without rethrowing it.
                if ((WarningManager.contractBeans == null || WarningManager.contractBeans.size() == 0) && TradeDataManager.pendingConditionList.size() == 0 && TradeDataManager.activeConditionList.size() == 0 && (TradeDataManager.stopLossByContractMap == null || TradeDataManager.stopLossByContractMap.size() == 0)) {
                    boolean loggedIn = TradeState.loggedIn;
                    if (!loggedIn) {
                        QuoteCache.pendingReRequest = true;

                        try {
                            Intent intent = new Intent();
                            intent.putExtra("request", 66);
                            OptionManager.getInstance().handleRequest(intent, "cancelOptionSubscribe");
                        } catch (Exception e) {
                            AppLogger.logException("cancelOptionSubscribe错误", e, true);
                        }
                    }
                }

                // Positions are uploaded on going to the background only while the trader is
                // reconnecting.
                if (TraderManager.isReconnecting) {
                    TradeDataManager.uploadPositions();
                }

                AppLogger.logOperate(AppUtils.newStringBuilder("GoBackground?_GTB:").append(BambooTradingService.currentContext.getClass().getName()).toString());
            }

            // Both listeners receive the new value, which is already stored in foreground.
            if (secondaryListener != null) {
                secondaryListener.onForegroundChanged(foreground);
            }

            if (foregroundListener != null) {
                foregroundListener.onForegroundChanged(foreground);
            }
        }
    }

    /**
     * Calls BambooUtil.exitApp with 6 when the app is in the background and every BaseActivity on
     * the CrashHandler stack reports status 4; a null or empty stack counts as all stopped.
     */
    public static void clearStaleActivityData(Context context) {
        List activityStack = CrashHandler.activityStack;
        int n = 0;
        if (activityStack != null) {
            n = activityStack.size();
        }

        boolean isAllActStop = true;

        for(int i = 0; i < n; ++i) {
            if (activityStack.get(i) instanceof Activity && activityStack.get(i) instanceof BaseActivity) {
                BaseActivity act = (BaseActivity)activityStack.get(i);
                if (act.getStatus() == 4) {
                    isAllActStop &= true;
                } else {
                    isAllActStop &= false;
                }
            }
        }

        if (isAllActStop && !foreground) {
            AppLogger.enqueueLog("Other", "Other", "后台运行时用户/或者系统清理了当前Activity在内存中的数据");
            BambooUtil.exitApp(context, 6);
        }

    }

    /**
     * Cancels any pending check and forces the foreground state at once through
     * updateForegroundState(true).
     */
    public static void refreshForegroundState() {
        if (checkHandler.hasMessages(0)) {
            checkHandler.removeMessages(0);
        }

        updateForegroundState(true);
    }

    /**
     * Digests data with the algorithm whose name is decrypted from a hex constant and returns
     * lowercase hex, two characters per byte. A decryption failure propagates, and an unknown
     * algorithm becomes a RuntimeException.
     */
    public static String digestToHex(byte[] data) throws Exception {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance(AesEcryption.decryptAesHex("AES_KEY_PLACEHOLDER", "E5D92ECF140D2CECCAEAB47B8405234D"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, NoSuchAlgorith should be supported?", e);
        }

        byte[] digest = md5.digest(data);
        StringBuilder sb = new StringBuilder(digest.length * 2);

        for (byte b : digest) {
            // Masking maps the signed byte to 0..255, and the zero pad keeps each byte two
            // characters wide: byte -1 gives 255, "ff", and byte 10 gives "0a".
            int i = b & 255;
            if (i < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(i));
        }

        return sb.toString();
    }

    /**
     * Starts the intent only through BaseActivity.startActivtyImpl; for any other context it is
     * silently dropped.
     */
    public static void startActivitySafely(Context context, Intent intent, boolean isFinish) {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.startActivtyImpl(intent, isFinish);
        }
    }

    /**
     * Follows the same rule as startActivitySafely, for result-returning starts.
     */
    public static void startActivityForResultSafely(Context context, Intent intent, int requestCode) {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.startActivityForResultImpl(intent, requestCode);
        }
    }

    /**
     * Scans all running tasks and returns the class name of the top activity of the first task
     * owned by this package, or null if there is none.
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(2147483647);
        if (!taskInfo.isEmpty()) {
            for(ActivityManager.RunningTaskInfo ti : taskInfo) {
                if (context.getPackageName().equals(ti.topActivity.getPackageName())) {
                    return ti.topActivity.getClassName();
                }
            }
        }

        return null;
    }

    /**
     * Called only when the foreground state actually flips.
     */
    public interface ForegroundListener {
        void onForegroundChanged(boolean isForeground);
    }

    /**
     * Posts a foreground check every second while checking stays true; clearing checking ends the
     * loop after the current sleep.
     */
    public static class ForegroundCheckThread extends Thread {
        public static boolean checking;
        public static boolean running;

        public ForegroundCheckThread() {
        }

        public void run() {
            ForegroundCheckThread.running = true;
            while(checking) {
                AppForegroundUtil.postForegroundCheck();

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
