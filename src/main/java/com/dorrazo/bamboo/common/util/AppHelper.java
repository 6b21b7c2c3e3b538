/*
 * Collects static helpers used across the app: device and ROM checks whose answers are cached in
 * static int flags, risk and FAQ prompts, and launchers that open web pages by putting a URL extra
 * on an Intent for OpenAccountActivity and passing it to AppForegroundUtil.startActivitySafely.
 * Several launchers build a query string, run it through TradeUtils.getNormalizedText and then
 * TradeUtils.swapCharPairs, and send the result as the mt parameter. The FAQ dialog is kept in a
 * static field so a later call can cancel the earlier one before creating another. A group of
 * methods near the end only forward to AppUtils under other names.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.BuildProp;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.base.greendao.news.bean.NewsCaption;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.core.common.AppPrefs;
import app.common.log.AppLogger;
import app.trade.login.TradeServiceManager;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppHelper {
    private static final String TAG = AppHelper.class.getSimpleName();
    /**
     * Each flag caches one check for the life of the process: -1 means not yet checked, 0 means no
     * and 1 means yes.
     */
    private static int miuiFlag = -1;
    private static int zukFlag = -1;
    private static int smartBarFlag = -1;
    /**
     * Static so that showFaqDialog can cancel the dialog it built last time before building a new
     * one.
     */
    public static CustomDepthDialog faqDialog;
    /**
     * Set by showFaqDialog: true while fewer than four earlier pops were recorded, false from then
     * on.
     */
    public static boolean faqShouldShow = true;

    public static boolean isBlackShark() {
        if ("blackshark".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasSmartBar() {
        if (smartBarFlag != -1) {
            return smartBarFlag > 0;
        }
        // Class.getMethod throws NoSuchMethodException rather than returning null when Build has
        // no hasSmartBar, so on such devices the catch is what records 0.
        try {
            // 通过反射检查是否存在Build.hasSmartBar()
            Method method = Build.class.getMethod("hasSmartBar");
            if (method != null) {
                smartBarFlag = 1;
            } else {
                smartBarFlag = 0;
            }
        } catch (Exception e) {
            smartBarFlag = 0;
        }
        return smartBarFlag > 0;
    }

    public static boolean isMiui() {
        if (miuiFlag != -1) {
            return miuiFlag > 0;
        }
        if (Build.MANUFACTURER != null && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            miuiFlag = 1;
            return true;
        }
        // A Xiaomi manufacturer answers at once; otherwise the device counts as MIUI if any one of
        // the three build properties below is present.
        boolean exists = false;
        String[] buildProps = {"ro.miui.ui.version.code",
                "ro.miui.ui.version.name", "ro.miui.internal.storage"};
        try {
            BuildProp prop = BuildProp.getInstance();
            for (String buildProp : buildProps) {
                if (prop.getProperty(buildProp) != null) {
                    exists = true;
                    break;
                }
            }
        } catch (IOException e) {
            // A failure reading the properties counts as not MIUI and is cached as 0, so it is not
            // retried on later calls.
            exists = false;
        }
        if (exists) {
            miuiFlag = 1;
        } else {
            miuiFlag = 0;
        }
        return miuiFlag > 0;
    }

    public static boolean isEmulator(Context context) {
        // Three checks run in order, each skipped once an earlier one has said yes: no light
        // sensor, build strings typical of emulators, then cpuinfo text naming intel or amd.
        // Nothing is cached, so every call that reaches the last check starts a process.
        boolean suooirted = false;
        SensorManager sensor = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A device without a default light sensor is reported as an emulator on this check alone.
        if (sensor.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            suooirted = true;
        }
        if (!suooirted) {
            if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys") || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)) {
                suooirted = true;
            }
        }
        if (!suooirted) {
            // Stays empty if the process cannot be started or read, which makes the final check
            // false.
            String cpuInfo = "";
            String[] ABI = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(ABI);
            Process process = null;
            BufferedReader responseReader = null;
            try {
                process = cmd.start();
                StringBuffer sb = new StringBuffer();
                String readLine = "";
                responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
                while ((readLine = responseReader.readLine()) != null) {
                    // Lines are joined without separators; only substring checks follow, so the
                    // joins do not matter.
                    sb.append(readLine);
                }
                // Closed here and again in finally; closing an already closed BufferedReader has
                // no effect.
                responseReader.close();
                cpuInfo = sb.toString().toLowerCase();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (responseReader != null) {
                    try {
                        responseReader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (process != null) {
                    // Destroying the process makes sure the cat child does not outlive this call.
                    process.destroy();
                }
            }
            if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {
                suooirted = true;
            }
        }
        return suooirted;
    }

    public static boolean isUnsupported() {
        return false;
    }

    public static boolean isZuk() {
        // Cached in zukFlag after the first call, in the same way as isMiui.
        if (zukFlag != -1) {
            return zukFlag > 0;
        }
        if ("ZUK".equalsIgnoreCase(Build.MANUFACTURER)) {
            zukFlag = 1;
        } else {
            zukFlag = 0;
        }
        return zukFlag > 0;
    }

    /**
     * 风险提示
     */
    public static void showRiskWarnings() {
        boolean needDialog = false;
        boolean warning = WarningManager.hasUnregisteredWarning();
        boolean condition = TradeDataManager.hasPendingStopLoss();
        boolean takeOrder = TradeServiceManager.getInstance().getService().hasMatchingOrder();
        boolean changePrice = TradeServiceManager.getInstance().getService().hasInsertOrders();
        String disableInbackground = AppUtils.getAppString(R.string.prompt_warning_disabled_inback);
        String context = "";

        String risk = "";
        // The prompt is needed as soon as any one of the four gathered conditions is true.
        if (takeOrder || changePrice || warning || condition) {
            needDialog = true;
        }

        // Fragments are added in a fixed order: take-order, change-price, condition, warning. Each
        // one after the first is formatted with the text so far plus the separator, so with
        // takeOrder and warning both true the result holds the take-order text, the separator and
        // then the warning text, as the resource formats place them.
        if (takeOrder) {
            risk = AppUtils.getAppResString(R.string.takeOrderFanShou, AppUtils.newStringBuilder(risk));
        }
        if (changePrice) {
            if (!risk.equals("")) {
                risk = AppUtils.getAppResString(R.string.change_price, AppUtils.newStringBuilderPair(risk, "、"));
            } else {
                risk = AppUtils.getAppResString(R.string.change_price, AppUtils.newStringBuilder(risk));
            }
        }
        if (condition) {
            if (!risk.equals("")) {
                risk = AppUtils.getAppResString(R.string.condition_bg, AppUtils.newStringBuilderPair(risk, "、"));
            } else {
                risk = AppUtils.getAppResString(R.string.condition_bg, AppUtils.newStringBuilder(risk));
            }
        }
        if (warning) {
            if (!risk.equals("")) {
                risk = AppUtils.getAppResString(R.string.warning_bg, AppUtils.newStringBuilderPair(risk, "、"));
            } else {
                risk = AppUtils.getAppResString(R.string.warning_bg, AppUtils.newStringBuilder(risk));
            }
        }

        if (!risk.equals("")) {
            // The final message wraps the disabled-in-background text and the joined fragments in
            // one more resource format.
            context = AppUtils.getAppResString(R.string.prompt_warning_disabled_limit, AppUtils.newStringBuilderPair(disableInbackground, risk));
        }

        if (needDialog) {
            TradeUtils.showMinMessage(0, MyApplication.getAppContext(), context, 5000, 0);
        }
    }

    /**
     * 弹出FAQ对话框
     */
    public static void showFaqDialog() {
        // 防止重复生成多个
        if (faqDialog != null) {
            faqDialog.cancel();
        }
        AppLogger.enqueueLog("App", "Other", "弹出常见问常见问题教程对话框");
        // Every string and the dialog itself come from BambooTradingService.currentContext, which
        // must be set before this runs.
        String nevershow = BambooTradingService.currentContext.getString(R.string.dialog_canle);
        // The stored count picks the left button: while fewer than four pops are recorded it shows
        // the cancel label, from the fifth pop on the never-show label. For example, count 3 still
        // gives cancel and count 4 gives never-show.
        if (AppPrefs.getInt("time_of_faqdialogpop", 0) < 4) {
            nevershow = BambooTradingService.currentContext.getString(R.string.dialog_canle);
            faqShouldShow = true;
        } else {
            nevershow = BambooTradingService.currentContext.getString(R.string.nevershow);
            faqShouldShow = false;
        }

        faqDialog = CustomDepthDialog.createStringDialogWithTwoButtons(BambooTradingService.currentContext,
                BambooTradingService.currentContext.getString(R.string.custom_dialog_commontitle),
                BambooTradingService.currentContext.getString(R.string.faq_tip),
                1,
                nevershow,
                BambooTradingService.currentContext.getString(R.string.look_right),
                new NeverShowFaqDialogListener(),
                new ClearTradeDialogListener());
        faqDialog.setCancelable(false);
        faqDialog.showWithDepth();
        // Counted after showing, so the first call reads 0 and stores 1.
        AppPrefs.putInt("time_of_faqdialogpop", AppPrefs.getInt("time_of_faqdialogpop", 0) + 1);
    }

    /**
     * @brief 打开系统的应用设置
     */
    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri mUri = Uri.fromParts("package", AppConstants.PACKAGE_NAME, null);
            intent.setData(mUri);
            context.startActivity(intent);
        } catch (Exception e) {
            // If the system details screen cannot be opened, the repair page is shown instead with
            // source "2".
            openRepairPage(context, "2");
        }
    }

    public static void openRepairPage(Context context, String source) {
        AppLogger.enqueueLog("Web", "Command|", source + context.getString(R.string.gotofaq));
        TradeConditionSync.logFuncTimes(78);
        Intent intent = new Intent();
        intent.setClass(context, OpenAccountActivity.class);
        // Device, theme, version and screen fields are gathered into one query string, and source
        // is sent as fromWhere.
        String deviceQuery = "uuid=" + TradeUtils.getDeviceInfo(context) + "&os=android&theme=" + ThemePrefs.getIntValue("theme", 1) + "&mac=" + DeviceInfo2.getMacAddress3(context) + "&imei=" + DeviceInfo2.getImei(context) + "&manufacturer=" + DeviceInfo2.getManufacturer() + "&model=" + DeviceInfo2.getModel() + "&osver=" + DeviceInfo2.getOsVersion() + "&versionName=" + TradeUtils.getFullVersion() + "&versionCode=" + TradeUtils.getVersionCodeText() + "&fromWhere=" + source + "&screenSize" + DeviceInfo2.getScreenSize(DeviceInfo2.displayMetrics) + "&screenwpx=" + DeviceInfo2.displayMetrics.widthPixels + "&screenhpx" + DeviceInfo2.displayMetrics.heightPixels + "&screendensity=" + DeviceInfo2.displayMetrics.densityDpi + "&screendensityx" + DeviceInfo2.displayMetrics.xdpi + "&screendensityy=" + DeviceInfo2.displayMetrics.ydpi + "&androidid=" + DeviceInfo2.getAndroidId();
        // mt carries only what is in deviceQuery, after getNormalizedText and swapCharPairs. A new field
        // must be appended to deviceQuery before these calls to reach the page.
        String mt = TradeUtils.swapCharPairs(TradeUtils.getNormalizedText(deviceQuery));
        // Version name and code travel both inside mt and again in plain form.
        intent.putExtra("URL", "https://m.vendor.example/fix/index.asp?mt=" + mt + "&version=" + TradeUtils.getFullVersion() + "&versionCode=" + TradeUtils.getVersionCodeText());
        AppForegroundUtil.startActivitySafely(context, intent, false);
    }

    public static long minutesBetween(String starttime, String endtime) {
        // Both strings must match yyyy-MM-dd HH:mm:ss; on a parse failure the result stays 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long minutes = 0;
        try {
            Date d1 = sdf.parse(starttime);
            Date d2 = sdf.parse(endtime);
            // The value is start minus end, cut toward zero: start 10:30:00 and end 10:00:00 on
            // the same day give 30, and swapping them gives -30.
            minutes = (d1.getTime() - d2.getTime()) / (60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minutes;
    }

    public static void openPrivacyPolicy(Context context, boolean needAgree) {
        AppLogger.enqueueLog("Web", "Command|", context.getString(R.string.goto_privacy_policy));

        Intent intent = new Intent(context, OpenAccountActivity.class);
        intent.putExtra("URL", "https://m.vendor.example/help/privacy.html");
        // needAgree is passed as the PRIVACY extra for the web activity to read.
        intent.putExtra("PRIVACY", needAgree);
        AppForegroundUtil.startActivitySafely(context, intent, false);
    }

    // 检查通知权限是否开启；Android O 及以上的 Lenovo/ZUK 设备直接返回 true
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ("Lenovo".equalsIgnoreCase(DeviceInfo2.getManufacturer())
                || "ZUK".equalsIgnoreCase(DeviceInfo2.getManufacturer()))) {
            return true;
        }


        // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; the result is false
        // only when the op mode differs from MODE_ALLOWED.
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = Class.forName(android.app.AppOpsManager.class.getName());

            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, Integer.valueOf(value), Integer.valueOf(uid), pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Throwable e) {
            AppLogger.enqueueLog("Exception", "Setting", context.getString(R.string.getNotifitionSwiftError) + e);
        }
        // Any failure on the reflective path is logged and then treated as enabled.
        return true;
    }

    public static void openF10(Context context, String gcode, int option, String nmi, String theme, String title) {
        Intent intent = new Intent(context, OpenAccountActivity.class);
        // The market id is read from a static field on WatchChartTakeOrderActivity, and the
        // buildParams output is appended before the whole string is encoded into mt.
        String tempString = "marketid=" + WatchChartTakeOrderActivity.marketId + "&gcode=" + gcode + "&nameid=" + nmi + "&option=" + option + "&theme=" +
                theme + HttpConnector.buildParams(1, true);
        String url = "https://m-f10.vendor.example/home/symbol?mt=" +
                TradeUtils.swapCharPairs(TradeUtils.getNormalizedText(tempString));
        intent.putExtra("URL", url);
        intent.putExtra("f10Title", title);
        intent.putExtra("ACTIVITY_FLAG", "F10");
        AppForegroundUtil.startActivitySafely(context, intent, false);
        // The usage counter is recorded after the launch is requested.
        TradeConditionSync.logFuncTimes(40);
    }

    public static void openHistoryList(Context context, String theme, String title, String appLoggerFlag, int isPeak) {
        StringBuilder sb = new StringBuilder().append("https://m.vendor.example/update/HistoryList?mt=");
        // Only the buildParams output is encoded into mt; os, theme and params2, which carries
        // isPeak, follow unencoded.
        sb.append(TradeUtils.swapCharPairs(TradeUtils.getNormalizedText(HttpConnector.buildParams(1, false))));
        sb.append("&os=0&theme=");
        sb.append(theme);
        sb.append("&params2=").append(isPeak);

        Intent intent = AppUtils.createIntentWithString(context, OpenAccountActivity.class, "URL", sb.toString());
        intent.putExtra("Title", title);
        intent.putExtra("ACTIVITY_FLAG", appLoggerFlag);
        AppForegroundUtil.startActivitySafely(context, intent, false);
    }

    public static void openRiskManagement(Context context, String source) {
        AppLogger.enqueueLog("Web", "Command|", source + context.getString(R.string.goto_management_risk));
        // Source "1" is counted under 217 and every other source under 79. source must not be
        // null, because it is dereferenced at the "15" check below.
        if ("1".equals(source)) {
            TradeConditionSync.logFuncTimes(217);
        } else {
            TradeConditionSync.logFuncTimes(79);
        }
        Intent intent = new Intent(context, OpenAccountActivity.class);
        // mkey is concatenated straight after the source value, with no separator added here.
        String mkey = HttpConnector.buildMkey(false);
        if (source.equals("15")) {
            String themeStr;
            // Theme value 1, which is also the default, maps to black and any other value maps to
            // white; only source "15" sends bgcolor.
            if (ThemePrefs.getIntValue("theme", 1) == 1)
                themeStr = "black";
            else
                themeStr = "white";
            intent.putExtra("URL", "https://m-risk.vendor.example/risk/Index?fromwhere="
                    + source + mkey + "&bgcolor=" + themeStr);
        } else {
            intent.putExtra("URL", "https://m-risk.vendor.example/risk/Index?fromwhere="
                    + source + mkey);
        }
        AppForegroundUtil.startActivitySafely(context, intent, false);
    }

    public static void shareText(Context context, String shareContent) {
        try {
            // Null or empty text shows a short message and a log entry instead of sharing.
            if ((shareContent != null) && (!("").equals(shareContent))) {
                AppLogger.enqueueLog("Other", "Other", context.getResources().getString(R.string.shareto_content)
                        + shareContent);
                Intent tempIntent = new Intent();
                tempIntent.setAction(Intent.ACTION_SEND);
                tempIntent.setType("text/plain");
                tempIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                List<ResolveInfo> mResolveInfos = context.getPackageManager().queryIntentActivities(tempIntent, 0);
                // context must be an Activity; otherwise the cast throws and the outer catch logs
                // it.
                PackageManager packageManager = ((Activity) context).getApplication().getPackageManager();

                if (mResolveInfos != null && !mResolveInfos.isEmpty()) {
                    List<Intent> targetIntents = new ArrayList<Intent>();
                    for (ResolveInfo tempInfo : mResolveInfos) {
                        Intent inten = new Intent(Intent.ACTION_SEND);
                        inten.setType("text/plain");
                        ActivityInfo tempActivity = tempInfo.activityInfo;
                        // 排除微信、QQ和微博
                        if (!tempActivity.packageName.contains("com.tencent.mm") && !tempActivity.packageName.contains("com.tencent.mobileqq") && !tempActivity.packageName.contains("com.sina.weibo")) {
                            // Only activities outside the three excluded package names get the
                            // text and an explicit component.
                            inten.putExtra(Intent.EXTRA_TEXT, shareContent);
                            inten.setPackage(tempActivity.packageName);
                            inten.setClassName(tempActivity.packageName, tempActivity.name);
                            // Each kept target is inserted at index 0, so the list ends up in
                            // reverse resolve order, each wrapped in a LabeledIntent with that
                            // target's label and icon.
                            targetIntents.add(0, new LabeledIntent(inten, tempActivity.packageName, tempInfo.loadLabel(packageManager), tempInfo.icon));
                        }
                    }
                    // The first entry becomes the chooser's main intent and the rest go in
                    // EXTRA_INITIAL_INTENTS. If every resolved activity was excluded, the list is
                    // empty, remove(0) throws, and the outer catch logs it.
                    Intent chooser = Intent.createChooser(targetIntents.remove(0), context.getResources().getString(R.string.shareto));
                    if (null == chooser) {
                        return;
                    }
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[]{}));
                    context.startActivity(chooser);
                }
            } else {
                TradeUtils.showMinMessage(0, context, context.getString(R.string.shareto_nothave_content_error), 2000, 0);
                AppLogger.enqueueLog("Other", "Other", context.getResources().getString(R.string.shareto_nothave_content));
            }

        } catch (Exception e) {
            AppLogger.logException(context.getResources().getString(R.string.shareto_error), e, true);
        }
    }

    public static void openOutSyncList(Context context) {
        AppLogger.enqueueLog("Web", "Command|", context.getString(R.string.goto_privacy_policy));
        Intent intent = new Intent(context, OpenAccountActivity.class);
        // Theme value 1, also the default, selects themeBlack; any other value selects themeWhite.
        intent.putExtra("URL", "https://m.vendor.example/update/OutSyncList?theme=" + (ThemePrefs.getIntValue("theme", 1) != 1 ? "themeWhite" : "themeBlack"));
        AppForegroundUtil.startActivitySafely(context, intent, false);
    }

    public static void openUrlWithFlag(Context context, String httpUrl, String appLoggerFlag) {
        // httpUrl is passed as given, without the mt encoding that the other launchers apply.
        Intent intent = AppUtils.createIntentWithString(context, OpenAccountActivity.class, "URL", httpUrl);
        intent.putExtra("ACTIVITY_FLAG", appLoggerFlag);
        AppForegroundUtil.startActivitySafely(context, intent, false);
    }

    // ---- 与 AppUtils 同义的辅助方法 ----

    public static boolean getBoolean(String key, boolean def) {
        // From here through toNewsItem each method forwards its arguments unchanged to one
        // AppUtils call and returns its result.
        return AppUtils.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        AppUtils.putBoolean(key, value);
    }

    public static String getAppString(int resId) {
        return AppUtils.getAppString(resId);
    }

    public static String appendIntAndSuffix(StringBuilder sb, int value, String suffix) {
        return AppUtils.appendIntAndSuffix(sb, value, suffix);
    }

    public static String appendActivityString(Activity activity, int resId, StringBuilder sb, String suffix) {
        return AppUtils.appendActivityString(activity, resId, sb, suffix);
    }

    public static float parseFloatWithFlag(boolean up, float price, float tick) {
        return AppUtils.parseFloatWithFlag(up, price, tick);
    }

    public static StringBuilder newMessageBuilder(OrderListCacheJsonBean bean, String text) {
        // newMessageBuilder and prepareMessageSubmit map to AppUtils methods with different names,
        // writeCurrentTime and appendSumAndGetLogManager.
        return AppUtils.writeCurrentTime(bean, text);
    }

    public static TradingLogManager prepareMessageSubmit(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return AppUtils.appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static MobileNewsCaptionBeanJson toNewsItem(NewsCaption caption) {
        return AppUtils.captionToBean(caption);
    }

    public static void openHelpPage(Context context, String source) {
        // openHelpPage and showHelpPage are both plain aliases for openRepairPage.
        openRepairPage(context, source);
    }

    public static void showHelpPage(Context context, String source) {
        openRepairPage(context, source);
    }

    /**
     * 悬浮窗权限：Android 6.0 起需用户授予
     */
    public static boolean hasOverlayPermission() {
        // Below API 23 there is no runtime overlay grant, so the permission is reported as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(MyApplication.getAppContext());
    }
}
