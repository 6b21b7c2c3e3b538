package app.common.base;

import android.content.SharedPreferences;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

/**
 * 主设置文件的读写；sharedPreferences 为网页交互数据（web_interaction_data），mainPrefs 为命令配置（commands）。
 */
public class AppPreferences extends AppUtils {
    public static SharedPreferences preferences = ServerIpSelector.appPrefs;
    public static SharedPreferences sharedPreferences = ServerIpSelector.cachePrefs2;
    public static SharedPreferences mainPrefs = ServerIpSelector.mainPrefs;
}
