/*
 * Runs one-time process setup from the Application. It keeps the application and its application
 * context in static fields and prefixes the broadcast action names and the futures ring login key
 * with the package name. It then sets up the quote connection monitor and theme preferences, opens
 * the SharedPreferences files into ServerIpSelector's static fields, and caches the display
 * metrics. init must run before getContext, getApplication or any of those fields are read, since
 * they stay null until then. It should run only once per process, because each call prepends the
 * package name again.
 */
package app.init;

import android.app.Application;
import android.content.Context;

import app.connect.handler.QuoteConnectionMonitor;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.FuturesRingConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;

public class AppInitializer {
    /**
     * Holds the application context rather than an Activity, so keeping it in a static field does
     * not hold on to any screen.
     */
    private static Context context;
    private static Application application;

    /**
     * The fields are set first because every helper below reads context. The action names are
     * prefixed before the quote monitor and the rest are set up.
     */
    public static void init(Application application) {
        AppInitializer.application = application;
        context = application.getApplicationContext();
        initBroadcastActions();
        initQuoteConstants();
        ThemePrefs.initPrefs(context, "wenhuathemes");
        initSharedPreferences();
        initDisplayMetrics();
    }

    // 给各常量加上包名前缀
    private static void initBroadcastActions() {
        // Each action string is rewritten in place as the package name followed by its old value.
        // For example, package P and action A become PA, and a second call would turn that into
        // PPA.
        AppConstants.packageName = TradeUtils.getPackageName2();

        AppConstants.broadcastAction1 = AppConstants.packageName + AppConstants.broadcastAction1;
        AppConstants.broadcastAction2 = AppConstants.packageName + AppConstants.broadcastAction2;
        AppConstants.broadcastAction3 = AppConstants.packageName + AppConstants.broadcastAction3;
        AppConstants.broadcastAction4 = AppConstants.packageName + AppConstants.broadcastAction4;
        AppConstants.broadcastAction5 = AppConstants.packageName + AppConstants.broadcastAction5;
        AppConstants.broadcastAction6 = AppConstants.packageName + AppConstants.broadcastAction6;
        AppConstants.broadcastAction7 = AppConstants.packageName + AppConstants.broadcastAction7;
        AppConstants.broadcastAction8 = AppConstants.packageName + AppConstants.broadcastAction8;
        AppConstants.broadcastAction9 = AppConstants.packageName + AppConstants.broadcastAction9;
        AppConstants.broadcastAction10 = AppConstants.packageName + AppConstants.broadcastAction10;
        AppConstants.broadcastAction11 = AppConstants.packageName + AppConstants.broadcastAction11;
        AppConstants.broadcastAction12 = AppConstants.packageName + AppConstants.broadcastAction12;
        AppConstants.broadcastAction13 = AppConstants.packageName + AppConstants.broadcastAction13;
        AppConstants.broadcastAction14 = AppConstants.packageName + AppConstants.broadcastAction14;
        AppConstants.broadcastAction15 = AppConstants.packageName + AppConstants.broadcastAction15;
        AppConstants.broadcastAction16 = AppConstants.packageName + AppConstants.broadcastAction16;
        AppConstants.broadcastAction17 = AppConstants.packageName + AppConstants.broadcastAction17;
        AppConstants.broadcastAction18 = AppConstants.packageName + AppConstants.broadcastAction18;
        AppConstants.broadcastAction19 = AppConstants.packageName + AppConstants.broadcastAction19;
        AppConstants.broadcastAction20 = AppConstants.packageName + AppConstants.broadcastAction20;
        AppConstants.broadcastAction21 = AppConstants.packageName + AppConstants.broadcastAction21;
        AppConstants.broadcastAction22 = AppConstants.packageName + AppConstants.broadcastAction22;
        AppConstants.broadcastAction23 = AppConstants.packageName + AppConstants.broadcastAction23;
        AppConstants.broadcastAction24 = AppConstants.packageName + AppConstants.broadcastAction24;
        AppConstants.broadcastAction25 = AppConstants.packageName + AppConstants.broadcastAction25;
        AppConstants.broadcastAction26 = AppConstants.packageName + AppConstants.broadcastAction26;
        AppConstants.broadcastAction27 = AppConstants.packageName + AppConstants.broadcastAction27;

        AppConstants.broadcastAction28 = AppConstants.packageName + AppConstants.broadcastAction28;
        AppConstants.broadcastAction29 = AppConstants.packageName + AppConstants.broadcastAction29;
        AppConstants.broadcastAction30 = AppConstants.packageName + AppConstants.broadcastAction30;
        AppConstants.broadcastAction31 = AppConstants.packageName + AppConstants.broadcastAction31;
        AppConstants.broadcastAction32 = AppConstants.packageName + AppConstants.broadcastAction32;
        AppConstants.broadcastAction33 = AppConstants.packageName + AppConstants.broadcastAction33;
        AppConstants.broadcastAction34 = AppConstants.packageName + AppConstants.broadcastAction34;
        AppConstants.broadcastAction35 = AppConstants.packageName + AppConstants.broadcastAction35;
        AppConstants.broadcastAction36 = AppConstants.packageName + AppConstants.broadcastAction36;
        AppConstants.broadcastAction37 = AppConstants.packageName + AppConstants.broadcastAction37;
        AppConstants.broadcastAction38 = AppConstants.packageName + AppConstants.broadcastAction38;
        AppConstants.broadcastAction39 = AppConstants.packageName + AppConstants.broadcastAction39;
        // The futures ring login key gets the same prefix as the actions.
        FuturesRingConstants.futuresRingLoginKey = AppConstants.packageName + FuturesRingConstants.futuresRingLoginKey;

        AppConstants.broadcastAction40 = AppConstants.packageName + AppConstants.broadcastAction40;
    }

    private static void initQuoteConstants() {
        // Receives the application context stored in init.
        QuoteConnectionMonitor.init(context);
    }

    private static void initSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE. Each call opens or creates the named file, and the
        // returned object is kept in ServerIpSelector for shared use. Field names and file names
        // do not match, so check the file name here before changing either.
        ServerIpSelector.appPrefs = context.getSharedPreferences("screen.activity.LogoActivity", 0);
        ServerIpSelector.debugPrefs = context.getSharedPreferences("adInfomation", 0);
        ServerIpSelector.addressPrefs = context.getSharedPreferences("ip_list", 0);
        ServerIpSelector.extraPrefs = context.getSharedPreferences("localUUID", 0);
        ServerIpSelector.backupPrefs = context.getSharedPreferences("ks_specail_cids", 0);
        ServerIpSelector.addressBackupPrefs = context.getSharedPreferences("founction_prompt", 0);
        ServerIpSelector.connectPrefs = context.getSharedPreferences("drawline_out_notice", 0);
        ServerIpSelector.cachePrefs = context.getSharedPreferences("others", 0);
        ServerIpSelector.updatePrefs = context.getSharedPreferences("update", 0);
        ServerIpSelector.loginPrefs = context.getSharedPreferences("account_info", 0);
        ServerIpSelector.quotePrefs = context.getSharedPreferences("temp_data", 0);
        ServerIpSelector.modePrefs = context.getSharedPreferences("tradeAuthTipName", 0);
        ServerIpSelector.configPrefs2 = context.getSharedPreferences("verify_info", 0);
        ServerIpSelector.quotePrefs2 = context.getSharedPreferences("news_last_real_time", 0);
        // Opens or creates the file but keeps no reference to it; the same holds for
        // importantNews_info below.
        context.getSharedPreferences("cloud_msg", 0);
        ServerIpSelector.configPrefs = context.getSharedPreferences("stock_msg", 0);
        ServerIpSelector.zonePrefs = context.getSharedPreferences("noticeInfomation", 0);
        ServerIpSelector.mainPrefs = context.getSharedPreferences("commands", 0);// 命令配置文件
        ServerIpSelector.cachedPrefsD = context.getSharedPreferences("start_count", 0);
        context.getSharedPreferences("importantNews_info", 0);
        // The file name is read from AppConstants.prefsFileName at run time instead of a literal.
        ServerIpSelector.cachedPrefs = context.getSharedPreferences(AppConstants.prefsFileName, 0);
        ServerIpSelector.cachedPrefsJ = context.getSharedPreferences("function_new", 0);
        ServerIpSelector.fallbackPrefs = context.getSharedPreferences("mainMenu_info", 0);
        ServerIpSelector.historyPrefs = context.getSharedPreferences("push_set_info", 0);
        ServerIpSelector.breedConcernPrefs = context.getSharedPreferences("breedConcern_info", 0);
        ServerIpSelector.ipListPrefs = context.getSharedPreferences("trade_ip", 0);
        ServerIpSelector.cachePrefs2 = context.getSharedPreferences("web_interaction_data", 0);
        ServerIpSelector.spotCommodityPrefs = context.getSharedPreferences("spot_commodity_data", 0);
    }

    private static void initDisplayMetrics() {
        // An earlier assignment is kept; only a null value is filled from the application
        // resources.
        if (DeviceInfo2.displayMetrics == null) {
            DeviceInfo2.displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * Null until init has run, as is getApplication's result.
     */
    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

}
