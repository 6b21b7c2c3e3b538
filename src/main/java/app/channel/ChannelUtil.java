/*
 * Reads the channel name that the build puts in the application's manifest meta-data, and holds
 * two fixed channel name constants for other code to compare against.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.common.log.AppLogger;

public class ChannelUtil {
    public static String googlePlayChannel = "GooglePlay";
    public static String futuresChannel;

    static {
        futuresChannel = "FuturesSimulation";
    }

    /***
     * 从manifest文件里获取bugly渠道号
     */
    public static String getChannelName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the BUGLY_APP_CHANNEL key is absent, so callers
            // must handle a null channel.
            String channel = applicationInfo.metaData.getString("BUGLY_APP_CHANNEL");
            return channel;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logException("\u83b7\u53d6Bugly\u6e20\u9053\u53f7\u9519\u8bef", e, false);
        }
        // This line is reached only when the package lookup throws NameNotFoundException, after a
        // fixed error message is logged.
        return null;
    }
}
